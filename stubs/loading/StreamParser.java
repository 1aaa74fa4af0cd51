package loading;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/** Stand-in for Media3's ParsingLoadable.Parser. */
public interface StreamParser {
    Object parse(Uri uri, InputStream input) throws IOException;
}
