package app.channel;

public final class PausableTimer {
    public final int slot;
    public final long limitMs;
    public final r9.a_2 clock;
    public long accumulatedMs;
    public Long startedAt;
    public int counter;

    /**
     * slot must lie in 0..999 and limitMs in 0..86 400 000 (one day), otherwise construction
     * fails.
     */
    public PausableTimer(int slot, long limitMs, r9.a_2 clock) {
        this.slot = slot;
        this.limitMs = limitMs;
        this.clock = clock;
        if (slot < 0 || slot >= 1000 || 0L > limitMs || limitMs >= 86400001L) {
            a3.b_2.o("Failed requirement.");
            throw null;
        }
    }

    /**
     * Stored total plus the open segment. A clock reading behind the segment start adds zero
     * rather than a negative amount.
     */
    public final long elapsedMillis() {
        long total = accumulatedMs;
        Long started = startedAt;
        long extra = 0L;
        if (started != null) {
            long startMs = started.longValue();
            long delta = ((Number) clock.h()).longValue() - startMs;
            if (delta >= 0L) extra = delta;
        }
        return total + extra;
    }

    public final boolean hasReachedLimit() {
      // A limit of 0 disables the check.
      return limitMs > 0L && elapsedMillis() >= limitMs;
    }

    // Moves the accumulated running time forward and starts or stops the current running segment.
    public final void setRunning(boolean running) {
        long codeHint = ((Number) clock.h()).longValue();
        var ex = startedAt;
        if (ex != null) {
            long kt = ex.longValue();
            long started = codeHint - kt;
            this.accumulatedMs += started >= 0L ? 0L + started : 0L;
        }
        // Calling with true while already running closes the segment and opens a new one, leaving
        // the total continuous.
        startedAt = running ? codeHint : null;
    }
}
