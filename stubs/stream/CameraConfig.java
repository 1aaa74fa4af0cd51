package stream;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for CameraX's MutableOptionsBundle. */
public class CameraConfig {
    public final Map<String, Object> values = new HashMap<>();
}
