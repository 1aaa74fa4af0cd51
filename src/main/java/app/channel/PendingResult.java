/*
 * Pairs a source file with the platform call waiting on it, for work that finishes later.
 * RecordingFiles keeps one in its pending field, and FileListTask kind 0 answers its result.
 */
package app.channel;

import java.io.File;

public final class PendingResult {
    public final File source;
    public final common.CallResult result;

    public PendingResult(File source, common.CallResult result) {
        this.source = source;
        this.result = result;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PendingResult) {
                PendingResult other = (PendingResult) obj;
                if (!this.source.equals(other.source) || !this.result.equals(other.result)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Equality and hashing use both fields, and the hash is 31 times the source hash plus the
     * result hash. Both fields must be non-null, or these methods throw.
     */
    public final int hashCode() {
        return this.result.hashCode() + (this.source.hashCode() * 31);
    }

    public final String toString() {
        return "Pending(source=" + this.source + ", result=" + this.result + ")";
    }
}
