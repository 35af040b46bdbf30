/*
 * Runs a one-shot media scan over a list of paths and reports once, when all have finished.
 * Construction connects at once; on connection every path is queued, an atomic counter holding the
 * path count is decremented by each completion callback, and reaching zero disconnects and calls
 * the listener.
 */
package com.selvino.mobileir.mobileirparts.utils

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import java.util.concurrent.atomic.AtomicInteger

/**
 * 刷新指定路径的文件
 */
class MediaScannerHelper(context: Context, private val mFilePaths: Array<String>?, private val listener: ScanListener) :
    MediaScannerConnection.MediaScannerConnectionClient {
    private val mMs: MediaScannerConnection
    private val count: AtomicInteger

    private fun connect() {
        mMs.connect()
    }

    private fun disconnect() {
        mMs.disconnect()
    }

    override fun onMediaScannerConnected() {
        // A null or empty list disconnects and finishes at once, since no completion callback
        // would ever arrive to do it.
        if(mFilePaths == null || mFilePaths.isEmpty()) {
            disconnect()
            listener.onScanFinish()
            return
        }
        // The counter is set before any scan starts, so an early completion cannot drive it to
        // zero too soon.
        count.set(mFilePaths.size)
        for(r in mFilePaths) {
            mMs.scanFile(r, null)
        }
    }

    override fun onScanCompleted(path: String, uri: Uri?) {
        if(count.decrementAndGet() == 0) {
            disconnect()
            listener.onScanFinish()
        }
    }

    /**
     * The connection is started only after mMs and count are assigned, so the callbacks never see
     * them uninitialised.
     */
    init {
        mMs = MediaScannerConnection(context, this)
        count = AtomicInteger(0)
        connect()
    }

    interface ScanListener {
        fun onScanFinish()
    }
}
