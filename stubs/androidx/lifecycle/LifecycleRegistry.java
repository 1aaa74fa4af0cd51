package androidx.lifecycle;

import java.util.ArrayList;

/**
 * Stand-in for androidx LifecycleRegistry (AAR-only, not served): keeps the observers and tells
 * them each lifecycle event, through lifecycle-common's {@link Lifecycling} adapters.
 */
public final class LifecycleRegistry extends Lifecycle {
    /** Stand-in for the registry's observer map; {@code g} removes an observer. */
    public static final class ObserverMap {
        final ArrayList<Object> observers = new ArrayList<>();
        final ArrayList<LifecycleEventObserver> adapters = new ArrayList<>();

        public void g(Object observer) {
            int i = observers.indexOf(observer);
            if (i >= 0) {
                observers.remove(i);
                adapters.remove(i);
            }
        }
    }

    public final LifecycleOwner owner;
    public final ObserverMap b = new ObserverMap();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    /** addObserver. */
    public void a(Object observer) {
        if (!b.observers.contains(observer)) {
            b.observers.add(observer);
            b.adapters.add(Lifecycling.lifecycleEventObserver(observer));
        }
    }

    /** enforceMainThreadIfNeeded: the stand-in runs on the caller's thread. */
    public void c(String methodName) {}

    /** handleLifecycleEvent: moves to the event's state and tells every observer. */
    public void d(Event event) {
        state = event.getTargetState();
        for (LifecycleEventObserver observer : new ArrayList<>(b.adapters)) {
            observer.onStateChanged(owner, event);
        }
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        a(observer);
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        b.g(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }
}
