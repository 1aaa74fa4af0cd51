package media;

/** Stand-in for the output sink a SourceListener is told about (outside code, not identified). */
public interface OutputSink {
}
