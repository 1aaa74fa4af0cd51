package scheduling;

/** Stand-in for datatransport's WorkInitializer: the event store and the upload scheduler. */
public class UploadScheduler {
    public final Object store;
    public final Object uploader;

    public UploadScheduler(Object store, Object uploader) {
        this.store = store;
        this.uploader = uploader;
    }
}
