/*
 * Reads the comparison key named by selector: 0 reads a PrioritizedTask's priority, 1 its
 * timestamp, 2 a HandSummary's score, and any other value its index. The object is cast without
 * checking, so the selector must match the argument's type.
 */
package app.channel;

import kotlin.jvm.functions.Function1;
import handdata.HandSummary;

public final class KeyExtractor implements Function1 {
    public final int selector;

    public KeyExtractor(int selector) {
        this.selector = selector;
    }

    @Override
    public Object invoke(Object obj) {
        switch (selector) {
            case 0:
                PrioritizedTask task = (PrioritizedTask) obj;
                return task.priority;
            case 1:
                task = (PrioritizedTask) obj;
                return task.timestamp;

            case 2 :
                HandSummary hand = (HandSummary) obj;
                return hand.score;

            default:
                hand = (HandSummary) obj;
                return hand.index;
        }
    }
}
