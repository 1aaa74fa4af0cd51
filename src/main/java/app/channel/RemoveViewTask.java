/*
 * Removes one view id from its factory's registry when invoked and returns Unit, as a Function0
 * needs.
 */
package app.channel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RemoveViewTask implements Function0 {
    public final RecordingViewFactory owner;

    public final int viewId;

    public RemoveViewTask(RecordingViewFactory owner, int viewId) {
        this.owner = owner;
        this.viewId = viewId;
    }

    @Override
    public Object invoke() {
        owner.views.remove(viewId);
        return Unit.INSTANCE;
    }
}
