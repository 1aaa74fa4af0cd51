package s0;

/** Stand-in for CameraX PreviewView.ScaleType. */
public enum g_2 {
    FILL_CENTER,
    FIT_CENTER
}
