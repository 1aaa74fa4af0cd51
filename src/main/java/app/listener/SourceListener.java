/*
 * Callback contract with two hooks: onAttach receives a context, a stream source and an output
 * sink, and onDetach receives the sink alone.
 */
package app.listener;

import android.content.Context;
import media.OutputSink;
import media.StreamSource;



public interface SourceListener {
    void onDetach(OutputSink outputSink);

    void onAttach(Context context, StreamSource source, OutputSink outputSink);
}
