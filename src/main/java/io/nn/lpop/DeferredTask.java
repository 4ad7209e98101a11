/*
 * Runnable for an executor thread. It calls the repository's fetchConfig on that thread, then uses
 * DataLoader.deliver to move the result, null included, to the main thread.
 */
package io.nn.lpop;

/**
 * Fetches the remote config off the main thread and hands it to the callback on the main thread.
 */
public class DeferredTask implements Runnable {
    private final SportsRepository repository;
    private final DataLoader.Callback callback;

    public DeferredTask(SportsRepository repository, DataLoader.Callback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void run() {
        DataLoader.deliver(callback, repository.fetchConfig());
    }
}
