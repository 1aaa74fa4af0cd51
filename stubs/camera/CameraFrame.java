package camera;

import android.graphics.Bitmap;

/** Stand-in for CameraX ImageProxy: one camera image made from a Bitmap, with its rotation. */
public class CameraFrame implements AutoCloseable {
    public final ImageInfo imageInfo;
    private final Bitmap image;

    public CameraFrame(Bitmap image, int rotationDegrees) {
        this.image = image;
        this.imageInfo = new ImageInfo(rotationDegrees);
    }

    /** A new Bitmap with the image's pixels; the caller may recycle it. */
    public Bitmap toBitmap() {
        return image.copy(Bitmap.Config.ARGB_8888, true);
    }

    public void close() {
    }

    public static final class ImageInfo {
        private final int rotationDegrees;

        public ImageInfo(int rotationDegrees) {
            this.rotationDegrees = rotationDegrees;
        }

        public int rotationDegrees() {
            return rotationDegrees;
        }
    }
}
