package androidx.lifecycle;

/** Stand-in for androidx LiveData's Observer (AAR-only, not served). */
public interface Observer {
    void onChanged(Object value);
}
