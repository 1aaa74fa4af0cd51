package rtsp;

/** Stand-in for Media3's RtspHeaders name table: a known RTSP header name in its standard spelling. */
public final class HeaderNames {
    private static final String[] STANDARD = {
        "Accept", "Allow", "Authorization", "Bandwidth", "Blocksize", "Cache-Control", "Connection",
        "Content-Base", "Content-Encoding", "Content-Language", "Content-Length", "Content-Location",
        "Content-Type", "CSeq", "Date", "Expires", "Location", "Proxy-Authenticate", "Proxy-Require",
        "Public", "Range", "RTP-Info", "RTCP-Interval", "Scale", "Session", "Speed", "Supported",
        "Timestamp", "Transport", "User-Agent", "Via", "WWW-Authenticate"
    };

    /** The standard spelling of a known name, matched ignoring case; other names unchanged. */
    public static String standardize(String name) {
        for (String standard : STANDARD) {
            if (standard.equalsIgnoreCase(name)) {
                return standard;
            }
        }
        return name;
    }
}
