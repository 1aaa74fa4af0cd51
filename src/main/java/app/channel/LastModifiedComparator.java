package app.channel;

import java.io.File;
import java.util.Comparator;

public final class LastModifiedComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        File file = (File) obj;
        File file2 = (File) obj2;
        // The arguments are swapped so newer files sort first; for example, a file modified at 200
        // comes before one modified at 100.
        Long valueOf = Long.valueOf(file2.lastModified());
        Long valueOf2 = Long.valueOf(file.lastModified());
        if (valueOf == valueOf2) {
            return 0;
        }
        return valueOf.compareTo(valueOf2);
    }
}
