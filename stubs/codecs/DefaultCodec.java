package codecs;

/** Stand-in for Flutter's StandardMessageCodec; messages stay objects here, so it encodes nothing. */
public final class DefaultCodec {
    public static final DefaultCodec INSTANCE = new DefaultCodec();

    private DefaultCodec() {}
}
