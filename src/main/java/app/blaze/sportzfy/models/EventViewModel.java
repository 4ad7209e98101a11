package app.blaze.sportzfy.models;

import io.nn.lpop.Af0;
import io.nn.lpop.VO;
import io.nn.lpop.sH;

import java.util.List;

/**
 * Each getter returns the very holder object its setter writes through, so reads and writes always
 * share one instance per field.
 */
public class EventViewModel extends Af0 {
    private final VO liveEvents = new VO();
    private final VO sportsList = new VO();
    private final VO apiSports = new VO();
    private final VO baseUrl = new VO();
    private final VO noticeText = new VO();
    private final VO noticeURL = new VO();
    private final VO noticeVisibility = new VO();

    private final VO currentSportFilter = new VO(0); // Default filter


    // Methods for apiSports LiveData
    public sH getApiSports() {
        return apiSports;
    }
    public void setApiSports(List<Sport> apiSports) {
        this.apiSports.f(apiSports);
    }
    // Methods for baseUrl LiveData
    public sH getBaseUrl() {
        return baseUrl;
    }
    public void setBaseUrl(String baseUrl) {
        this.baseUrl.f(baseUrl);
    }
    /**
     * The setter writes the filter to the same holder as a String.
     */
    public sH getCurrentSportFilter() {
        return currentSportFilter;
    }
    public void setCurrentSportFilter(String filter) {
        currentSportFilter.f(filter);
    }

    // Methods for liveEvents LiveData
    public sH getLiveEvents() {
        return liveEvents;
    }

    public void setLiveEvents(List<Event> events) {
        liveEvents.f(events);
    }
    public sH getNoticeText() {
        return noticeText;
    }
    public void setNoticeText(String text) {
        noticeText.f(text);
    }
    public sH getNoticeURL() {
        return noticeURL;
    }
    public void setNoticeURL(String url) {
        noticeURL.f(url);
    }
    // Methods for sportsList LiveData
    public sH getSportsList() {
        return sportsList;
    }
    public void setSportsList(List<Sport> sports) {
        sportsList.f(sports);
    }
    // Methods for noticeVisibility LiveData
    public sH getNoticeVisibility() {
        return noticeVisibility;
    }
    public void setNoticeVisibility(Boolean isVisible) {
        noticeVisibility.f(isVisible);
    }
}
