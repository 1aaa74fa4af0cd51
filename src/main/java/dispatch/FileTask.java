package dispatch;

import java.io.File;

import app.channel.DispatchTask;
import app.channel.GalleryErrorTask;
import app.channel.RecordingController;
import common.CallResult;

/** Kind 20 (io thread): saves one recording to the gallery and answers on the main thread. */
public final class FileTask implements Runnable {
    public final RecordingController controller;
    public final File source;
    public final CallResult result;
    public final int kind;

    public FileTask(RecordingController controller, File source, CallResult result, int kind) {
        this.controller = controller;
        this.source = source;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            controller.galleryWriter.saveToGallery(source);
            controller.mainHandler.post(new DispatchTask(result, true, 0));
        } catch (Exception e) {
            controller.mainHandler.post(new GalleryErrorTask(result, e, 0));
        }
    }
}
