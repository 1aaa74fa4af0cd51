package b4;

import java.util.Optional;

/** Stand-in for MediaPipe BaseOptions.Builder; {@code n} is the model asset path. */
public final class h0_2 {
    public Optional<String> n = Optional.empty();

    /** build. */
    public w6.a_2 a() {
        return new w6.a_2(n);
    }
}
