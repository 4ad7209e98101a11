/*
 * Builds a Server from eleven values in the same order and returns it typed as ServerInterface.
 * Outside this package, this is how a Server gets created.
 */
package app.blaze.sportzfy.models;

public class ServerFactory {
    public static ServerInterface createServer(String id, String name, String playbackURL, String parent, String playbackTime, String api, String apiType, String keyURL, String audio, Boolean forceLow,String video) {
        return new Server(id, name, playbackURL, parent, playbackTime, api, apiType, keyURL, audio, forceLow,video);
    }
}
