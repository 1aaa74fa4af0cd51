package s0;

/** Stand-in for CameraX PreviewView.ImplementationMode. */
public enum f_2 {
    COMPATIBLE
}
