/*
 * Read-only view of a playback source's settings, built through ServerFactory and implemented by
 * Server.
 */
package app.blaze.sportzfy.models;

public interface ServerInterface {
    String getId();
    String getName();
    String getParent();
    String getPlaybackURL();
    String getPlaybackTime();
    String getApi();
    String getApiType();
    String getAudio();
    String getKeyURL();

    boolean isForceLow();
    String getVideo();
}
