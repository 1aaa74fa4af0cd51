package androidx.lifecycle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for androidx LiveData (AAR-only, not served): observers tied to an owner get the value
 * while the owner is at least STARTED.
 */
public class LiveData {
    private final LinkedHashMap<Observer, LifecycleOwner> observers = new LinkedHashMap<>();
    private Object value;
    private boolean set;

    public void observe(LifecycleOwner owner, Observer observer) {
        observers.put(observer, owner);
        if (set && active(owner)) {
            observer.onChanged(value);
        }
    }

    /** removeObserver. */
    public void i(Observer observer) {
        observers.remove(observer);
    }

    public void setValue(Object newValue) {
        value = newValue;
        set = true;
        for (Map.Entry<Observer, LifecycleOwner> entry : new LinkedHashMap<>(observers).entrySet()) {
            if (active(entry.getValue())) {
                entry.getKey().onChanged(newValue);
            }
        }
    }

    private static boolean active(LifecycleOwner owner) {
        return owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }
}
