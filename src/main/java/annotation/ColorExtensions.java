/*
 * Shares one static a2_2, built once at class load from the l4 constants STRING and MESSAGE and
 * the default ColorProto$Color instance.
 */
package annotation;

import com.google.mediapipe.util.proto.ColorProto$Color;
import com.google.protobuf.a2_2;
import com.google.protobuf.l4;

public abstract class ColorExtensions {
    public static final a2_2 defaultEntry = new a2_2(l4.STRING, "", l4.MESSAGE, ColorProto$Color.getDefaultInstance());
}
