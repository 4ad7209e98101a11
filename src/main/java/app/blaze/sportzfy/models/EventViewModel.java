/*
 * Keeps the state the event screens observe: the event list, two sport lists, a base URL, a
 * notice's text, URL and visibility, and the chosen sport filter. Each getter returns the field as
 * read-only LiveData, so observers can only change it through the matching setter. Every setter
 * calls setValue, which LiveData allows only on the main thread, and observers get each new value
 * at once. The filter starts as "All". The other fields hold no value until their first set.
 */
package app.blaze.sportzfy.models;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public class EventViewModel extends ViewModel {
    private final MutableLiveData<List<Event>> liveEvents = new MutableLiveData<>();
    private final MutableLiveData<List<Sport>> sportsList = new MutableLiveData<>();
    private final MutableLiveData<List<Sport>> apiSports = new MutableLiveData<>();
    private final MutableLiveData<String> baseUrl = new MutableLiveData<>();
    private final MutableLiveData<String> noticeText = new MutableLiveData<>();
    private final MutableLiveData<String> noticeURL = new MutableLiveData<>();
    private final MutableLiveData<Boolean> noticeVisibility = new MutableLiveData<>();

    /**
     * The filter string is compared against sport names elsewhere, so "All" stands for the
     * unfiltered state.
     */
    private final MutableLiveData<String> currentSportFilter = new MutableLiveData<>("All"); // Default filter


    // Methods for apiSports LiveData
    public LiveData<List<Sport>> getApiSports() {
        return apiSports;
    }
    public void setApiSports(List<Sport> apiSports) {
        // setValue replaces the whole list reference. Changing a list's contents in place does not
        // notify observers.
        this.apiSports.setValue(apiSports);
    }
    // Methods for baseUrl LiveData
    public LiveData<String> getBaseUrl() {
        return baseUrl;
    }
    public void setBaseUrl(String baseUrl) {
        this.baseUrl.setValue(baseUrl);
    }
    public LiveData<String> getCurrentSportFilter() {
        return currentSportFilter;
    }
    public void setCurrentSportFilter(String filter) {
        currentSportFilter.setValue(filter);
    }

    // Methods for liveEvents LiveData
    public LiveData<List<Event>> getLiveEvents() {
        return liveEvents;
    }

    public void setLiveEvents(List<Event> events) {
        liveEvents.setValue(events);
    }
    public LiveData<String> getNoticeText() {
        return noticeText;
    }
    public void setNoticeText(String text) {
        noticeText.setValue(text);
    }
    public LiveData<String> getNoticeURL() {
        return noticeURL;
    }
    public void setNoticeURL(String url) {
        noticeURL.setValue(url);
    }
    // Methods for sportsList LiveData
    public LiveData<List<Sport>> getSportsList() {
        return sportsList;
    }
    public void setSportsList(List<Sport> sports) {
        sportsList.setValue(sports);
    }
    // Methods for noticeVisibility LiveData
    public LiveData<Boolean> getNoticeVisibility() {
        return noticeVisibility;
    }
    /**
     * A boxed Boolean, so null can be posted and observers must allow for it.
     */
    public void setNoticeVisibility(Boolean isVisible) {
        noticeVisibility.setValue(isVisible);
    }
}
