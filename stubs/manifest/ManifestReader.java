package manifest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stand-in for Media3's SmoothStreaming manifest parser: reads the whole document and gives the
 * root element's name.
 */
public class ManifestReader {
    public ManifestReader(String baseUri) {
    }

    public Object read(XmlPullParser parser) throws XmlPullParserException, IOException {
        String root = null;
        for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && root == null) {
                root = parser.getName();
            }
        }
        return root;
    }
}
