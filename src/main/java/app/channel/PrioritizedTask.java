/*
 * Runnable work item ordered by priority, then by timestamp; run simply invokes the wrapped
 * action.
 */
package app.channel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PrioritizedTask implements Runnable, Comparable {

    public final int priority;

    public final long timestamp;

    public final Function0 task;


    public PrioritizedTask(int priority, long timestamp, Function0 action) {
        this.priority = priority;
        this.timestamp = timestamp;
        this.task = action;
    }

    @Override
    public int compareTo(Object other) {
        PrioritizedTask that = (PrioritizedTask) other;

        Function1[] keyExtractors = new Function1[]{
                new KeyExtractor(0),
                new KeyExtractor(1)
        };

        for (int i = 0; i < 2; i++) {
            Function1 key = keyExtractors[i];

            int result;
            Comparable mine = ((Comparable) key.invoke(this));
            Comparable theirs = ((Comparable) key.invoke(that));
            // The identity check is only a shortcut for the same boxed key; unequal references
            // fall through to compareTo.
            if (mine == theirs) {
                result = 0;
            } else if (mine == null) {
                result = -1;
            } else {
                if (theirs == null) {
                    result = 1;
                } else {
                    result = mine.compareTo(theirs);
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
