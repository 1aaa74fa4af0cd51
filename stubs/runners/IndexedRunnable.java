package runners;

import adapters.Completer;

import camera.FetchRequest;

/** Stand-in for the CameraX task that runs a fetch request for a completer. */
public class IndexedRunnable implements Runnable {
    public final FetchRequest request;
    public final Completer completer;

    public IndexedRunnable(int kind, FetchRequest request, Completer completer) {
        this.request = request;
        this.completer = completer;
    }

    @Override
    public void run() {
    }
}
