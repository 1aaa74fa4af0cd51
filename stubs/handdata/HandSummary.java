package handdata;

/** Stand-in for MediaPipe's top handedness Category of one hand; {@code index} is the hand's position. */
public final class HandSummary {
    public final float score;
    public final int index;

    public HandSummary(float score, int index, String label) {
        this.score = score;
        this.index = index;
    }
}
