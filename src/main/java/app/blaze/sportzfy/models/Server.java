/*
 * Holds the settings of one playback source: ids, names, playback and key URLs, API fields, audio
 * and video strings, and a force-low flag. Each field is final and set once in the constructor, so
 * an instance never changes after it is built. The class is package-private, so code outside this
 * package reaches it only through ServerFactory and the ServerInterface getters.
 */
package app.blaze.sportzfy.models;

final class Server implements ServerInterface {
    private final String id;
    private final String name;
    private final String playbackURL;
    private final String parent;
    private final String playbackTime;
    private final String api;
    private final String apiType;
    private final String keyURL;
    private final String audio;
    private final boolean forceLow;
    private final String video;

    /**
     * forceLow is taken as a boxed Boolean but stored as a primitive.
     */
    public Server(String id, String name, String playbackURL, String parent, String playbackTime, String api, String apiType, String keyURL, String audio, Boolean forceLow, String video) {
        this.id = id;
        this.name = name;
        this.playbackURL = playbackURL;
        this.parent = parent;
        this.playbackTime = playbackTime;
        this.api = api;
        this.apiType = apiType;
        this.keyURL = keyURL;
        this.audio = audio;
        // Auto-unboxing here throws NullPointerException if forceLow is null.
        this.forceLow = forceLow;
        this.video = video;
    }

    @Override
    public String getApi() {
        return api;
    }

    @Override
    public String getApiType() {
        return apiType;
    }

    @Override
    public String getAudio() {
        return audio;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getKeyURL() {
        return keyURL;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getParent() {
        return parent;
    }

    @Override
    public String getPlaybackTime() {
        return playbackTime;
    }

    @Override
    public String getPlaybackURL() {
        return playbackURL;
    }

    @Override
    public boolean isForceLow() {
        return forceLow;
    }

    @Override
    public String getVideo() {
        return video;
    }
}
