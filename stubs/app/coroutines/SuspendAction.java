package app.coroutines;

import kotlin.coroutines.Continuation;

/** Stand-in for kotlinx-coroutines' FlowCollector: takes each value of a flow. */
public interface SuspendAction {
    Object apply(Object value, Continuation continuation);
}
