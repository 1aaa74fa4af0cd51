/*
 * Turns orientation sensor degrees into a rotation 0 to 3 for its controller, calling
 * updateRotation only when the value changes and only while this is still the controller's current
 * listener.
 */
package app.channel;

import android.view.OrientationEventListener;

import com.google.common.base.Preconditions;

public final class OrientationListener extends OrientationEventListener {
    public final GestureController controller;

    public OrientationListener(GestureController controller, platform.HostContext context) {
        super(context);
        this.controller = controller;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        GestureController controller = this.controller;
        // A listener replaced or dropped by startGesture or stopSession ignores late callbacks.
        if (controller.orientationListener != this) return;
        if (orientation == ORIENTATION_UNKNOWN) return;
        int rotation;
        Preconditions.checkArgument(orientation >= 0 && orientation <= 359, "%s is out of range of [%s, %s]", "orientation", 0, 359);
        // Each band spans 90 degrees around a right angle: 30 gives 0, 300 gives 1, 200 gives 2
        // and 100 gives 3.
        if (orientation >= 315 || orientation < 45) rotation = 0;
        else if (orientation >= 225) rotation = 1;
        else if (orientation >= 135) rotation = 2;
        else rotation = 3;
        Integer current = controller.rotation;
        if (current != null && current == rotation) return;
        controller.rotation = rotation;
        controller.updateRotation(rotation);
    }
}
