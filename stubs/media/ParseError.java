package media;

import java.io.IOException;

/** Stand-in for Media3's ParserException. */
public class ParseError extends IOException {
    public ParseError(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Drops Media3's content-is-malformed flag.
     */
    public static ParseError malformed(String message, Throwable cause) {
        return new ParseError(message, cause);
    }
}
