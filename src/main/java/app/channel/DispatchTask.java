package app.channel;

public final class DispatchTask implements Runnable {
    public final int mode;
    public final v7.i_2 result;
    public final Object value;

    public DispatchTask(
            v7.i_2 result,
            Object value,
            int mode
    ) {
        this.mode = mode;
        this.result = result;
        this.value = value;
    }

    @Override
    public void run() {
        // Mode 0 and every other mode take the same path, passing value to result.d.
        switch (mode){
            case 0:
                result.d(value);
                break;
            default:
                result.d(value);
                break;
        }
    }
}
