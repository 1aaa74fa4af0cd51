package o6;

import android.graphics.Bitmap;

/** Stand-in for MediaPipe BitmapImageContainer. */
public final class c_2 {
    public final Bitmap bitmap;

    public c_2(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
