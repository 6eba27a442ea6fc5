package the.losers.lite.util;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Hands a saved file to the media scanner so that it shows in the gallery.
 */
public class MediaScanner {

    public static void scan(String path, Context context) {
        // With no MIME types and no callback, the scanner infers the type from the file, and the
        // caller isn't told when the scan ends.
        MediaScannerConnection.scanFile(context, new String[] {path}, null, null);
    }
}
