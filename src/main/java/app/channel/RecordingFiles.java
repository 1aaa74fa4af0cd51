package app.channel;

import com.example.singsongs.MainActivity;

public final class RecordingFiles {
    public final MainActivity activity;
    public PendingResult pending;
    /**
     * Matches exactly 64 lowercase hex characters followed by ".wav".
     */
    public static final s9.k_2 wavNamePattern = new s9.k_2("[a-f0-9]{64}\\.wav");
    /**
     * One to twenty digits.
     */
    public static final s9.k_2 numericPattern = new s9.k_2("[0-9]{1,20}");

    public RecordingFiles(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
