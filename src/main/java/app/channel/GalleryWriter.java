/*
 * Copies finished app videos into the device gallery and remembers each result so a video is saved
 * only once. saveToGallery holds a lock shared by every instance. It first asks findSavedUri
 * whether a recorded Uri still opens, and only then checks permission and the file before picking
 * a path. Android Q and later insert through MediaStore with a pending flag; older versions copy
 * into the public Movies/SingSongs folder and then index the file. The resulting Uri is stored in
 * SharedPreferences under the video's file name, which findSavedUri reads back on later calls.
 */
package app.channel;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

import com.google.common.base.Preconditions;
import kotlin.io.ByteStreamsKt;
import kotlin.io.FilesKt;

/** 将应用内已保存的视频复制进系统相册。 */
public final class GalleryWriter {
    /**
     * The lock is static, so saves from all GalleryWriter instances in the process run one at a
     * time, and concurrent saves of the same file cannot both insert.
     */
    public static final Object LOCK = new Object();

    public final Context context;
    public final ContentResolver resolver;
    /**
     * Maps a video's file name to the gallery Uri string it was saved as. Two videos with the same
     * name share one entry.
     */
    public final SharedPreferences prefs;

    public GalleryWriter(Context context) {
        this.context = context;
        resolver = context.getContentResolver();
        prefs = context.getSharedPreferences("recording_gallery", Context.MODE_PRIVATE);
    }

    public boolean hasStoragePermission() {
        // From Android Q on, MediaStore inserts need no storage permission, so this returns true
        // without checking.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** 已记录且仍可打开的相册视频不再重复保存。 */
    public void saveToGallery(File videoFile) throws IOException {
        synchronized (LOCK) {
            // The already-saved check comes before the permission check, so re-saving a recorded
            // video succeeds even without permission.
            if (findSavedUri(videoFile) != null) {
                return;
            }
            if (!hasStoragePermission()) {
                throw new IllegalStateException("请允许存储权限后再保存到相册");
            }
            if (!videoFile.isFile() || videoFile.length() <= 0L) {
                throw new IllegalStateException("视频文件不存在或尚未保存完成");
            }
            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? insertScoped(videoFile)
                    : insertLegacy(videoFile);
            // commit writes synchronously, so the mapping is persisted before the lock is released
            // and the next caller's findSavedUri sees it.
            prefs.edit().putString(videoFile.getName(), uri.toString()).commit();
        }
    }

    public Uri insertScoped(File videoFile) throws IOException {
        Uri collection = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
        String relativePath = "Movies/SingSongs/";
        String selection = "_display_name=? AND relative_path=?";
        String[] selectionArgs = {videoFile.getName(), relativePath};
        try (Cursor cursor = resolver.query(
                collection,
                new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.IS_PENDING},
                selection,
                selectionArgs,
                null
        )) {
            // A finished entry with the same name and path is reused. Entries still marked pending
            // are deleted before a new insert.
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Uri existing = Uri.withAppendedPath(collection, String.valueOf(cursor.getLong(0)));
                    if (cursor.getInt(1) == 0) {
                        return existing;
                    }
                    resolver.delete(existing, null, null);
                }
            }
        }

        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.RELATIVE_PATH, relativePath);
        values.put(MediaStore.Video.Media.DATE_TAKEN, Long.valueOf(videoFile.lastModified()));
        // The entry stays pending while bytes are copied and only becomes visible once IS_PENDING
        // is reset to 0 below.
        values.put(MediaStore.Video.Media.IS_PENDING, 1);
        Uri target = resolver.insert(collection, values);
        if (target == null) {
            // checkState(false, ...) always throws IllegalStateException with this message, so the
            // return below is never reached.
            Preconditions.checkState(false, "无法创建相册视频");
            return null;
        }
        try {
            try (OutputStream output = resolver.openOutputStream(target, "w")) {
                if (output == null) {
                    throw new IllegalStateException("无法写入相册");
                }
                try (FileInputStream input = new FileInputStream(videoFile)) {
                    ByteStreamsKt.copyTo(input, output, 8192);
                }
            }
            ContentValues ready = new ContentValues();
            ready.put(MediaStore.Video.Media.IS_PENDING, 0);
            // Exactly one row must be updated; otherwise the save counts as failed and the catch
            // block removes the entry.
            if (resolver.update(target, ready, null, null) != 1) {
                throw new IllegalStateException("无法完成相册保存");
            }
            return target;
        } catch (Exception error) {
            try {
                resolver.delete(target, null, null);
            } catch (Exception ignored) {
            }
            throw error;
        }
    }

    public Uri insertLegacy(File videoFile) throws IOException {
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "SingSongs");
        if (!directory.isDirectory() && !directory.mkdirs()) {
            Preconditions.checkState(false, "无法创建相册目录");
            return null;
        }
        File target = new File(directory, videoFile.getName());
        Uri collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        try (Cursor cursor = resolver.query(
                collection,
                new String[]{MediaStore.Video.Media._ID},
                MediaStore.Video.Media.DATA + "=?",
                new String[]{target.getPath()},
                null
        )) {
            if (cursor != null && cursor.moveToFirst()) {
                // An existing index row is reused only if the file on disk is present and has the
                // source's length.
                if (target.isFile() && target.length() == videoFile.length()) {
                    return Uri.withAppendedPath(collection, String.valueOf(cursor.getLong(0)));
                }
            }
        }
        // Copying goes to a hidden ".name.pending" file that is renamed into place, so the target
        // name only appears once the copy is complete.
        File partial = new File(directory, "." + videoFile.getName() + ".pending");
        try {
            // An existing target is never overwritten. It is accepted only if its length matches
            // the source, and a mismatch is reported as a name clash.
            if (!target.exists()) {
                FilesKt.copyTo(videoFile, partial, false, 8192);
                if (!partial.renameTo(target)) {
                    throw new IllegalStateException("相册视频保存失败");
                }
            }
            if (target.length() != videoFile.length()) {
                throw new IllegalStateException("相册中存在同名文件，请保留应用内视频后重试");
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, target.getPath());
            values.put(MediaStore.Video.Media.DISPLAY_NAME, target.getName());
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.SIZE, target.length());
            values.put(MediaStore.Video.Media.DATE_TAKEN, Long.valueOf(videoFile.lastModified()));
            Uri uri = resolver.insert(collection, values);
            if (uri == null) {
                throw new IllegalStateException("视频已复制，但相册索引创建失败，请重试");
            }
            return uri;
        } finally {
            // After a successful rename the partial file no longer exists, so this delete only
            // matters when copying or renaming failed.
            partial.delete();
        }
    }

    /** 返回已记录且仍可打开的相册 Uri，否则返回 null。 */
    public Uri findSavedUri(File videoFile) {
        // An unrecorded file returns null. A recorded Uri that can no longer be opened, for
        // example because it was deleted from the gallery, also returns null, so the next save
        // writes a new copy.
        String uriString = prefs.getString(videoFile.getName(), null);
        if (uriString == null) {
            return null;
        }
        Uri uri = Uri.parse(uriString);
        try (Closeable descriptor =
                     resolver.openAssetFileDescriptor(uri, "r")) {
            return descriptor == null ? null : uri;
        } catch (Exception error) {
            return null;
        }
    }
}
