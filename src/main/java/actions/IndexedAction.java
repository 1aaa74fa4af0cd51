package actions;

import android.media.MediaMetadataRetriever;

import java.io.IOException;

import app.channel.VideoSession;
import kotlin.jvm.functions.Function0;

/** Kind 2: releases a closed frame-editor session's retriever (a null session is fine). */
public final class IndexedAction implements Function0 {
    public final int kind;
    public final VideoSession session;

    public IndexedAction(int kind, VideoSession session) {
        this.kind = kind;
        this.session = session;
    }

    @Override
    public Object invoke() {
        try {
            release();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    private void release() throws IOException {
        if (session != null) {
            MediaMetadataRetriever retriever = session.retriever;
            session.retriever = null;
            session.frameTimes = new long[0];
            if (retriever != null) {
                retriever.release();
            }
        }
    }
}
