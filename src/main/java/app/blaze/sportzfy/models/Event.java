/*
 * Holds one listed match or entry: two team names and logo URLs, a start time in epoch
 * milliseconds, a numeric type code, a details string, a parents string and a league icon. Objects
 * are built through the constructor or fromApiResponse, which hands all nine arguments over in the
 * same order. Only getFormattedTime and getLocalTimestamp do any work, and both use one static
 * formatter set to the device's default time zone.
 */
package app.blaze.sportzfy.models;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class Event {
    private String team1_name;
    private String team1_logo_url;
    private String team2_name;
    private String team2_logo_url;
    /**
     * Epoch milliseconds, since getFormattedTime passes it straight to new Date(time).
     */
    private long time;
    private int type;
    private String details;
    private String parents;
    private String leagueIcon;
    /**
     * One formatter is shared by every Event. Its pattern keeps only hours, minutes, AM/PM and the
     * date, so seconds and milliseconds never survive formatting.
     */
    private final static SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm a dd/MM/yyyy", Locale.getDefault());
    private static final String TAG = "Eventing";
    /**
     * Codes stored in type. The constructor does not check that type matches one of them.
     */
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_VS = 0;
    public static final int TYPE_AD = 2;
    public static final int TYPE_WEB_AD = 3;

    private boolean isLive;
    public Event(String team1Name, String team2Name,
                  String team1LogoUrl, String team2LogoUrl,
                  long timestamp, int type, String details,
                  String parents, String leagueIcon) {
        this.team1_name = team1Name;
        this.team2_name = team2Name;
        this.team1_logo_url = team1LogoUrl;
        this.team2_logo_url = team2LogoUrl;
        this.time = timestamp;
        this.type = type;
        this.details=details;
        this.parents=parents;
        this.leagueIcon=leagueIcon;
    }
    public static Event fromApiResponse(String team1Name, String team2Name,
                                        String team1LogoUrl, String team2LogoUrl,
                                        long timestamp, int type, String details,
                                        String parents, String leagueIcon) {
        return new Event(team1Name, team2Name, team1LogoUrl, team2LogoUrl, timestamp, type, details,
                parents, leagueIcon);
    }
    public String getTeam1Name() {
        return team1_name;
    }
    public String getTeam2Name() { return team2_name;}
    public String getTeam1LogoUrl() {
        return team1_logo_url;
    }
    public String getTeam2LogoUrl() { return team2_logo_url;}
    public long getTimestamp() {
        return time;
    }
    public int getType() {
        return type;
    }
    public String getDetails(){
        return details;
    }
    public String getFormattedTime() {
        Date date = new Date(time);
        // The zone is set again on each call because the static formatter is shared with
        // getLocalTimestamp.
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(date);
    }
    public Long getLocalTimestamp() throws ParseException {
        dateFormat.setTimeZone(TimeZone.getDefault());
        // Formats and then parses back, which cuts the time down to the minute in the default
        // zone: 12:34:56.789 comes back as 12:34:00.000. A string the pattern cannot read throws
        // ParseException.
        return dateFormat.parse(getFormattedTime()).getTime();
    }
    public boolean isLive() {
        return isLive;
    }
    public String getParents() {
        return parents;
    }
    public String getLeagueIcon(){
        return leagueIcon;
    }
}
