/*
 * Measures running time across pause and resume with an injected clock that returns milliseconds.
 * accumulatedMs holds closed segments and startedAt marks the open one. elapsedMillis adds the
 * live part of the open segment, hasReachedLimit compares the sum with limitMs, and setRunning
 * folds the open segment into the total before opening or closing one.
 */
package app.channel;

import com.google.common.base.Preconditions;

import kotlin.jvm.functions.Function0;

public final class PausableTimer {
    public final int slot;
    /**
     * 0 means no limit: hasReachedLimit is then always false.
     */
    public final long limitMs;
    public final Function0 clock;
    public long accumulatedMs;
    /**
     * Clock reading when the current running segment began; null while paused.
     */
    public Long startedAt;
    public int completedCount;

    public PausableTimer(int slot, long limitMs, Function0 clock) {
        this.slot = slot;
        this.limitMs = limitMs;
        this.clock = clock;
        // Accepts slot 0–999 and limitMs from 0 to 86 400 000 (one day); anything else throws
        // IllegalArgumentException.
        if (slot < 0 || slot >= 1000 || 0L > limitMs || limitMs >= 86400001L) {
            Preconditions.checkArgument(false, "Failed requirement.");
            throw null;
        }
    }

    public final long elapsedMillis() {
        long total = accumulatedMs;
        Long started = startedAt;
        long extra = 0L;
        if (started != null) {
            long startMs = started.longValue();
            long delta = ((Number) clock.invoke()).longValue() - startMs;
            // A clock reading earlier than the start counts as 0 rather than reducing the total.
            if (delta >= 0L) extra = delta;
        }
        return total + extra;
    }

    public final boolean hasReachedLimit() {
      // Example: limit 60 000, 50 000 accumulated, running for 10 000 more gives 60 000, so the
      // result is true.
      return limitMs > 0L && elapsedMillis() >= limitMs;
    }

    // Moves the accumulated running time forward and starts or stops the current running segment.
    public final void setRunning(boolean running) {
        long now = ((Number) clock.invoke()).longValue();
        var start = startedAt;
        if (start != null) {
            long startMs = start.longValue();
            long elapsed = now - startMs;
            // Example: started at 1 000, now 4 000, adds 3 000. Calling setRunning(true) while
            // already running closes and reopens the segment without losing time.
            this.accumulatedMs += elapsed >= 0L ? 0L + elapsed : 0L;
        }
        startedAt = running ? now : null;
    }
}
