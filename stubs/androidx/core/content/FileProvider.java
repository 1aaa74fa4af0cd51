// Stand-in for androidx.core.content.FileProvider (AndroidX core, an AAR that is not served here).
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for AndroidX's FileProvider. It shares files of the app's files and cache folders as
 * content URIs ("files" and "cache" roots); serving the files themselves is not stood in for.
 */
public class FileProvider extends ContentProvider {

    /** content://authority/root/relative-path for a file inside the files or cache folder. */
    public static Uri getUriForFile(Context context, String authority, File file) {
        String path;
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot resolve " + file);
        }
        String[] names = {"files", "cache"};
        File[] roots = {context.getFilesDir(), context.getCacheDir()};
        for (int i = 0; i < roots.length; i++) {
            String root;
            try {
                root = roots[i].getCanonicalPath();
            } catch (IOException e) {
                continue;
            }
            if (path.startsWith(root + File.separator)) {
                String relative = path.substring(root.length() + 1);
                return new Uri.Builder().scheme("content").authority(authority)
                        .encodedPath("/" + names[i] + "/" + Uri.encode(relative, "/")).build();
            }
        }
        throw new IllegalArgumentException("Not inside the files or cache folder: " + path);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
