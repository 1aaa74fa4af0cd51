package com.google.mediapipe.framework.image;

/** Stand-in for MediaPipe MPImage. */
public final class MPImage {
    public final BitmapImageContainer container;
    public boolean closed;

    /**
     * Width and height are ignored here; MediaPipe's MPImage keeps them.
     */
    public MPImage(BitmapImageContainer container, int width, int height) {
        this.container = container;
    }

    public void close() {
        closed = true;
    }
}
