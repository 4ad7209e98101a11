/*
 * Model of one item from the highlights endpoint. The Gson converter fills the three private
 * fields, and the class exposes getters only.
 */
package app.blaze.sportzfy.models;

/**
 * One highlight: its title, thumbnail image and the URL that plays it.
 */
public class Hls {
    private String title;
    private String thumbnail;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }
}
