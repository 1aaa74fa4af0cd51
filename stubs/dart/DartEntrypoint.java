package dart;

/** Stand-in for Flutter's DartExecutor.DartEntrypoint: which Dart function of which bundle runs. */
public final class DartEntrypoint {
    public final String libraryPath;
    public final String functionName;

    public DartEntrypoint(String pathToBundle, String functionName) {
        this.libraryPath = null;
        this.functionName = functionName;
    }
}
