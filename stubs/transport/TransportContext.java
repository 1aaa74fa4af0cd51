package transport;

import common.TransportContextBuilder;

/** Stand-in for datatransport's TransportContext. */
public class TransportContext {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    /**
     * Accepts a null name or priority, which datatransport rejects.
     */
    public TransportContext(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public static TransportContextBuilder builder() {
        return new TransportContextBuilder();
    }
}
