/*
 * Reports an exception to a platform call on whichever thread the task is posted to, always under
 * the error code gallery.
 */
package app.channel;

public final class GalleryErrorTask implements Runnable {
    public final common.CallResult callback;
    public final Exception error;
    public final int kind;

    public GalleryErrorTask(common.CallResult callback, Exception error, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.error = error;
    }

    /**
     * Kind 0 prefixes the message with fixed explanatory text, so a null message appears as the
     * word null. Other kinds pass the message unchanged, and it may be null. FileListTask uses
     * kind 1.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                callback.error(
                        "gallery",
                        "视频保留在应用内；相册保存失败：" + error.getMessage(),
                        null);
                return;
            default:
                callback.error("gallery", error.getMessage(), null);
                return;
        }
    }
}
