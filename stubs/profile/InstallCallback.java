package profile;

/** Stand-in for ProfileInstaller's DiagnosticsCallback. */
public interface InstallCallback {
    void onResultReceived(int code, Object data);

    void onProfileCompressed();
}
