/*
 * Holds the MainActivity, the export currently waiting for a reply, and two shared name-validation
 * patterns.
 */
package app.channel;

import com.example.singsongs.MainActivity;

import kotlin.text.Regex;

public final class RecordingFiles {
    public final MainActivity activity;
    public PendingResult pending;
    /**
     * wavNamePattern matches 64 lowercase hex characters followed by .wav, and numericPattern
     * matches 1 to 20 decimal digits.
     */
    public static final Regex wavNamePattern = new Regex("[a-f0-9]{64}\\.wav");
    public static final Regex numericPattern = new Regex("[0-9]{1,20}");

    public RecordingFiles(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
