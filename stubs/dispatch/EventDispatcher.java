package dispatch;

import android.os.Handler;

import java.util.ArrayList;

/** Stand-in for Media3's audio renderer EventDispatcher: its handler, and the values delivered. */
public final class EventDispatcher {
    public Handler handler;
    public final ArrayList<Long> delivered = new ArrayList<>();
}
