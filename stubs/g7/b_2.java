package g7;

import java.util.Optional;

import holistic.LandmarkerOptions;

/** Stand-in for MediaPipe GestureRecognizerOptions.Builder. */
public final class b_2 {
    public w6.a_2 a;
    public int b;
    public Optional<Integer> c = Optional.empty();
    public Optional<Float> d = Optional.empty();
    public Optional<Float> e = Optional.empty();
    public Optional<Float> f = Optional.empty();

    /** build. */
    public LandmarkerOptions a() {
        return new LandmarkerOptions(this);
    }
}
