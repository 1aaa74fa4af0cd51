package handdata;

/** Stand-in for a MediaPipe gesture Category. */
public final class GestureScore {
    public final float score;
    public final String label;

    public GestureScore(float score, String label) {
        this.score = score;
        this.label = label;
    }
}
