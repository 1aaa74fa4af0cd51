/*
 * Posted work that acts on a RecordingController according to its action code, either recording an
 * audio-processing failure or ending the recording.
 */
package app.channel;

/**
 * Action 0 stores a fixed message in audioFailure. Any other value calls stopRecording.
 */
public final class RecordingAction implements Runnable {
    public final RecordingController controller;
    public final int action;

    public RecordingAction(RecordingController recordingController, int action) {
        this.action = action;
        this.controller = recordingController;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // Only the field changes here; this action does not stop the recording itself.
                this.controller.audioFailure = "\u97f3\u9891\u5904\u7406\u8fc7\u6162";
                return;
            default:
                this.controller.stopRecording();
                return;
        }
    }
}
