/*
 * Holds a result callback, a value and a mode so that posting this Runnable to another thread
 * delivers the value through result.success on the thread that runs it.
 */
package app.channel;

public final class DispatchTask implements Runnable {
    public final int mode;
    public final common.CallResult result;
    public final Object value;

    public DispatchTask(
            common.CallResult result,
            Object value,
            int mode
    ) {
        this.mode = mode;
        this.result = result;
        this.value = value;
    }

    @Override
    public void run() {
        // Mode 0 and every other mode take the same path, passing value to result.success.
        switch (mode){
            case 0:
                result.success(value);
                break;
            default:
                result.success(value);
                break;
        }
    }
}
