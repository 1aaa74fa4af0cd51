package app.channel;

import functions.Selector;
import handdata.HandSummary;

public final class KeyExtractor implements Selector {
    public final int selector;

    public KeyExtractor(int selector) {
        this.selector = selector;
    }

    @Override
    public Object select(Object obj) {
        // Selectors 0 and 1 expect a PrioritizedTask; 2 and every other value expect a
        // HandSummary. Any other object type throws ClassCastException.
        switch (selector) {
            case 0:
                PrioritizedTask task = (PrioritizedTask) obj;
                return task.priority;
            case 1:
                task = (PrioritizedTask) obj;
                return task.timestamp;

            case 2 :
                HandSummary landmarkIndex = (HandSummary) obj;
                return landmarkIndex.score;

            default:
                landmarkIndex = (HandSummary) obj;
                return landmarkIndex.index;
        }
    }
}
