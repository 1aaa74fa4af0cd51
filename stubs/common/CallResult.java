package common;

/** Stand-in for Flutter's MethodChannel.Result: how a method call is answered. */
public interface CallResult {
    void success(Object result);

    void error(String errorCode, String errorMessage, Object errorDetails);

    void notImplemented();
}
