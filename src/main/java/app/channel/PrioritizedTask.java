package app.channel;

import functions.Action;
import functions.Selector;

public final class PrioritizedTask implements Runnable, Comparable {

    public final int priority;

    public final long timestamp;

    public final Action task;


    public PrioritizedTask(int priority, long timestamp, Action action) {
        this.priority = priority;
        this.timestamp = timestamp;
        this.task = action;
    }

    /**
     * Orders by priority, then by timestamp, both ascending, so tasks with equal priority keep
     * arrival order. Comparing with any other type throws ClassCastException.
     */
    @Override
    public int compareTo(Object other) {
        PrioritizedTask prioritizedTask = (PrioritizedTask) other;

        Selector[] keyExtractors = new Selector[]{
                new KeyExtractor(0),
                new KeyExtractor(1)
        };

        for (int i = 0; i < 2; i++) {
            Selector key = keyExtractors[i];

            int result;
            Comparable a = ((Comparable) key.select(this));
            Object b = ((Comparable) key.select(prioritizedTask));
            // Identical references are equal. A null key sorts first; equal boxed values fall
            // through to compareTo.
            if (a == b) {
                result = 0;
            } else if (a == null) {
                result = -1;
            } else {
                if (b == null) {
                    result = 1;
                } else {
                    result = a.compareTo((Comparable) b);
                }
            }

            if (result != 0) {
                return result;
            }
        }

        return 0;
    }

    @Override
    public void run() {
        task.invoke();
    }
}
