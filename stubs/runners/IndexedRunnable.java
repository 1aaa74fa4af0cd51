package runners;

import adapters.Completer;

import camera.FetchRequest;

/** Stand-in for the CameraX task that runs a fetch request for a completer. */
public class IndexedRunnable implements Runnable {
    public IndexedRunnable(int kind, FetchRequest request, Completer completer) {
    }

    @Override
    public void run() {
    }
}
