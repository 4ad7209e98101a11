package app.blaze.sportzfy.models;

import io.nn.lpop.Af0;
import io.nn.lpop.VO;
import io.nn.lpop.sH;

import java.util.List;

/**
 * setHlsEvent and getHlsEvents differ in name but share the single HlsEvent holder.
 */
public class HlsViewModel extends Af0 {

    private final VO baseUrl = new VO();
    private final VO HlsEvent = new VO();

    public sH getBaseUrl(){
        return baseUrl;
    }

    public void setBaseUrl(String url){
        this.baseUrl.f(url);
    }

    public sH getHlsEvents(){
        return this.HlsEvent;
    }

    public void setHlsEvent(List<Hls> hls){
        this.HlsEvent.f(hls);
    }



}
