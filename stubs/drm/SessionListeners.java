package drm;

/** Stand-in for Media3's DrmSessionEventListener.EventDispatcher. */
public class SessionListeners {
}
