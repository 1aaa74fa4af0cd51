package camera;

/** Stand-in for a CameraX request fetched on the background executor. */
public class FetchRequest {
}
