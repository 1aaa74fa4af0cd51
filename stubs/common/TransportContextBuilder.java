package common;

import transport.Priority;
import transport.TransportContext;

/** Stand-in for datatransport's TransportContext.Builder. */
public class TransportContextBuilder {
    public String backendName;
    public Priority priority;
    public byte[] extras;

    public TransportContextBuilder setBackendName(String backendName) {
        this.backendName = backendName;
        return this;
    }

    /**
     * Unlike datatransport, this build skips the required-field check.
     */
    public TransportContext build() {
        return new TransportContext(backendName, extras, priority);
    }
}
