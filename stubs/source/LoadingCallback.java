package source;

/** Stand-in for Media3's SequenceableLoader.Callback. */
public interface LoadingCallback {
    void onContinueLoadingRequested(ContinuousLoader loader);
}
