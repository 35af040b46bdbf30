// Stand-in for the maker's SDK class com.valvatec.infrared.temp.t664.MediaUtils: tells the media scanner about a file.
package com.valvatec.infrared.temp.t664;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaUtils {
    public static void noticeMediaScanner(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
