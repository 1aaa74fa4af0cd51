package app.bridge;

/** Stand-in for Media3's SeiReader / UserDataReader: the caption track outputs. */
public class SampleOutputs {
    public Object[] outputs;
}
