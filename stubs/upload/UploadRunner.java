package upload;

import java.util.ArrayList;
import java.util.List;

import transport.TransportContext;

/** Stand-in for datatransport's WorkScheduler: records each upload it is asked to schedule. */
public class UploadRunner {
    public final List<TransportContext> enqueued = new ArrayList<>();

    public void enqueue(TransportContext context, int attemptNumber, boolean force) {
        enqueued.add(context);
    }
}
