package com.google.mediapipe.framework.image;

import android.graphics.Bitmap;

/** Stand-in for MediaPipe BitmapImageContainer. */
public final class BitmapImageContainer {
    public final Bitmap bitmap;

    public BitmapImageContainer(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
