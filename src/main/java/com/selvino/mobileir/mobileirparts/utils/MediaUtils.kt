/*
 * Fire-and-forget media scan of a single file through the static MediaScannerConnection helper.
 */
package com.selvino.mobileir.mobileirparts.utils

import android.content.Context
import android.media.MediaScannerConnection

class MediaUtils {
    init {
        // Throwing here blocks construction, so the class is used only through its companion.
        throw AssertionError("cannot be instantiated")
    }

    companion object {
        fun noticeMediaScanner(ctx: Context, filePath: String?) {
            if (filePath == null) {
                return
            }
            // The completion callback ignores path and URI, so callers get no notice when scanning
            // ends.
            MediaScannerConnection.scanFile(ctx, arrayOf<String>(filePath), null) { _, _ -> }
        }
    }
}
