package media;

/** Stand-in for the source a SourceListener is told about (outside code, not identified). */
public interface StreamSource {
}
