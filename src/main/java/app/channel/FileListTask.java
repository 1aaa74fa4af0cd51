/*
 * Runs one of two background jobs, each of which ends by answering a platform call. Kind 0
 * completes the export stored in RecordingFiles.pending, and flag decides between success and
 * failure. Any other kind lists the .mp4 recordings in the controller's recordings directory,
 * newest first, and may save each one to the gallery. It builds one map per file and posts the
 * reply to the controller's main handler through DispatchTask, or through GalleryErrorTask kind 1
 * on an exception.
 */
package app.channel;

import android.os.Handler;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import common.CallResult;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.FilesKt;

public final class FileListTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object extra;
    public final boolean flag;
    public FileListTask(int kind, Object owner, Object extra, boolean flag) {
        this.kind = kind;
        this.owner = owner;
        this.flag = flag;
        this.extra = extra;
    }
    @Override
    public final void run() {
        switch(this.kind) {
            case 0:
                RecordingFiles recordingFiles = (RecordingFiles) this.owner;
                PendingResult pending = (PendingResult) this.extra;
                // pending is cleared before the reply is sent, so RecordingFiles holds no export
                // in flight by the time the result is delivered.
                recordingFiles.pending = null;
                if (this.flag) {
                    pending.result.success(true);
                    return;
                } else {
                    pending.result.error("export_failed", "录音导出失败", null);
                    return;
                }
            default:
                RecordingController controller = (RecordingController) this.owner;
                // Listing, sorting and gallery saving run on the thread executing this task; only
                // the final reply is posted to mainHandler.
                Handler mainHandler = controller.mainHandler;
                GalleryWriter helper = controller.galleryWriter;
                CallResult callback = (CallResult) this.extra;
                try {
                    File[] files = controller.recordingsDir.listFiles();
                    // listFiles returns null for a missing or unreadable directory; the callback
                    // then receives an empty list.
                    if (files == null) {
                        mainHandler.post(new DispatchTask(callback, CollectionsKt.emptyList(), 1));
                        return;
                    }
                    ArrayList recordings = new ArrayList();
                    for (File file : files) {
                        // Only files whose extension is "mp4" and whose name does not start
                        // with a dot are listed.
                        if (FilesKt.getExtension(file).equals("mp4")) {
                            String name = file.getName();
                            if (!name.startsWith(".")) {
                                recordings.add(file);
                            }
                        }
                    }
                    // Newest recordings first.
                    LastModifiedComparator comparator = new LastModifiedComparator();
                    Iterable sorted;
                    // A list of zero or one file needs no sorting and is copied as it is. Larger
                    // lists are sorted as an array by LastModifiedComparator, which puts larger
                    // lastModified values first.
                    if (recordings.size() <= 1) {
                        sorted = CollectionsKt.toList(recordings);
                    } else {
                        Object[] array = recordings.toArray(new Object[0]);
                        if (array.length > 1) {
                            Arrays.sort(array, comparator);
                        }
                        sorted = Arrays.asList(array);
                    }
                    // Each recording becomes a map with the keys name, bytes (the file length),
                    // modified (lastModified), gallerySaved and galleryError. For example, a
                    // 2048-byte file that has a saved gallery entry yields bytes 2048 and
                    // gallerySaved true.
                    ArrayList entries = new ArrayList(CollectionsKt.collectionSizeOrDefault(sorted, 10));
                    for (Object item : sorted) {
                        File file2 = (File) item;
                        String message = "";
                        // A gallery save is attempted only when flag is set, storage permission is
                        // granted and prefs has no key equal to the file name. A failed save is
                        // recorded in galleryError as the exception message, or as a fixed text
                        // when there is none, and listing continues with the next file.
                        if (this.flag && helper.hasStoragePermission()) {
                            if (!helper.prefs.contains(file2.getName())) {
                                try {
                                    helper.saveToGallery(file2);
                                } catch (Exception e) {
                                    String m = e.getMessage();
                                    if (m != null) {
                                        message = m;
                                    } else {
                                        message = "相册保存失败";
                                    }
                                }
                            }
                        }
                        String name2 = file2.getName();
                        Long valueOf = Long.valueOf(file2.length());
                        Long valueOf2 = Long.valueOf(file2.lastModified());
                        boolean gallerySaved = true;
                        // gallerySaved is computed after the save attempt, from whether
                        // findSavedUri returns a non-null value for the file.
                        if (helper.findSavedUri(file2) == null) {
                            gallerySaved = false;
                        }
                        entries.add(MapsKt.mapOf(new Pair[] {new Pair("name", name2), new Pair("bytes", valueOf), new Pair("modified", valueOf2), new Pair("gallerySaved", Boolean.valueOf(gallerySaved)), new Pair("galleryError", message)}));
                    }
                    mainHandler.post(new DispatchTask(callback, entries, 1));
                    return;
                } catch (Exception e) {
                    mainHandler.post(new GalleryErrorTask(callback, e, 1));
                    return;
                }
        }
    }
}
