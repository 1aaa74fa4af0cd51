/*
 * Discards the audio side of a recording attempt by releasing the controller's AAC encoder,
 * clearing the reference and deleting the given file. RecordingStartTask queues it on the record
 * executor when a start is refused or fails.
 */
package app.channel;

import java.io.File;

public final class FileCleanupTask implements Runnable {
    public final RecordingController controller;
    public final File file;
    public final int kind;

    public FileCleanupTask(RecordingController recordingController, File file, int kind) {
        this.kind = kind;
        this.controller = recordingController;
        this.file = file;
    }

    /**
     * Kind 0 and every other kind run identical steps. The field is nulled even when no encoder
     * existed. The result of delete is ignored, so a missing file is not treated as an error.
     */
    @Override // java.lang.Runnable
    public final void run() {
        File file = this.file;
        RecordingController recorder = this.controller;
        switch (kind) {
            case 0:
                AacEncoder encoder = recorder.audioEncoder;
                if (encoder != null) {
                    encoder.release();
                }
                recorder.audioEncoder = null;
                file.delete();
                return;
            default:
                AacEncoder audioEncoder = recorder.audioEncoder;
                if (audioEncoder != null) {
                    audioEncoder.release();
                }
                recorder.audioEncoder = null;
                file.delete();
                return;
        }
    }
}
