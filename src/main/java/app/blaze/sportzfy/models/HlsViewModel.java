/*
 * Keeps a base URL and a list of Hls entries as LiveData for observers. Each setter uses setValue,
 * so it must be called on the main thread.
 */
package app.blaze.sportzfy.models;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public class HlsViewModel extends ViewModel {

    private final MutableLiveData<String> baseUrl = new MutableLiveData<>();
    private final MutableLiveData<List<Hls>> HlsEvent = new MutableLiveData<>();

    public LiveData<String> getBaseUrl(){
        return baseUrl;
    }

    public void setBaseUrl(String url){
        this.baseUrl.setValue(url);
    }

    public LiveData<List<Hls>> getHlsEvents(){
        return this.HlsEvent;
    }

    public void setHlsEvent(List<Hls> hls){
        this.HlsEvent.setValue(hls);
    }



}
