/*
 * Describes one sport category by name, icon URL and event count. All fields can be changed
 * through setters.
 */
package app.blaze.sportzfy.models;

public class Sport {
    /**
     * Leaves name and iconUrl null and eventCount 0 until the setters fill them in.
     */
    public Sport() {
    }
    private String name;
    private String iconUrl;
    private int eventCount;



    public Sport(String name, String iconUrl) {
        this.name = name;
        this.iconUrl = iconUrl;
        // A sport made with only a name and an icon starts with zero events until setEventCount is
        // called.
        this.eventCount = 0;
    }
    public Sport(String name, String iconUrl, int eventCount) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.eventCount = eventCount;
    }


    public int getEventCount() {
        return eventCount;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }
}
