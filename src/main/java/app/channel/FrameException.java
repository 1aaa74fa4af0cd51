/*
 * Checked exception that pairs a short reason key, such as "index" or "decode", with the
 * user-facing message, which getMessage returns from its own field.
 */
package app.channel;

public final class FrameException extends Exception {

    public final String reason;

    public final String message;

    public FrameException(String reason, String message) {
        super(message);
        this.reason = reason;
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
