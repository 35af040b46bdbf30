/*
 * Encodes what is drawn into an input surface as AVC and muxes it into MP4. start opens the muxer,
 * starts the codec and launches a drain thread; that thread adds the track on the format change,
 * then copies samples until end of stream. stop signals that end, waits for the thread and
 * releases codec, surface and muxer, so an instance records only once.
 */
package com.selvino.mobileir.mobileirparts.manager

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import android.util.Log
import android.view.Surface

/**
 * Records an H.264 MP4 at path from what is drawn into getSurface(). The surface exists from
 * construction, so a renderer may attach before start(). withAudio is taken for the callers'
 * form; only the video track is written.
 */
class MediaEncodeManager(private val path: String, width: Int, height: Int, frameRate: Int, private val withAudio: Boolean) {
    private val encoder: MediaCodec = MediaCodec.createEncoderByType(MIME)
    private val surface: Surface
    private var muxer: MediaMuxer? = null
    private var track = -1
    private var drainThread: Thread? = null

    init {
        val format = MediaFormat.createVideoFormat(MIME, width, height)
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
        // Two bits per pixel per frame: 640 x 480 at 25 fps asks for 15,360,000 bit/s.
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * frameRate * 2)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
        // One key frame per second.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        surface = encoder.createInputSurface()
    }

    fun getSurface(): Surface = surface

    fun start(): Boolean = try {
        muxer = MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        encoder.start()
        drainThread = Thread({ drain() }, TAG).apply { start() }
        true
    } catch (e: Exception) {
        Log.e(TAG, "start failed: $path", e)
        release()
        false
    }

    fun stop() {
        // Only a successful start sets drainThread, and it is cleared here, so a second stop does
        // nothing.
        val thread = drainThread ?: return
        drainThread = null
        try {
            encoder.signalEndOfInputStream()
            // Waits up to 3 s for drain to reach end of stream before the codec is released.
            thread.join(3000)
        } catch (e: Exception) {
            Log.e(TAG, "stop failed", e)
        }
        release()
    }

    private fun drain() {
        val info = MediaCodec.BufferInfo()
        try {
            while (true) {
                val index = encoder.dequeueOutputBuffer(info, 10_000)
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The encoder's final format arrives here before any sample; the track must be
                    // added before the muxer starts, and the muxer must start before any write.
                    track = muxer!!.addTrack(encoder.outputFormat)
                    muxer!!.start()
                } else if (index >= 0) {
                    // Config data is already part of the format given to addTrack, so these
                    // buffers are sized to zero and skipped.
                    if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) info.size = 0
                    if (info.size > 0 && track >= 0) muxer!!.writeSampleData(track, encoder.getOutputBuffer(index)!!, info)
                    encoder.releaseOutputBuffer(index, false)
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "encode failed", e)
        }
    }

    @Synchronized
    private fun release() {
        try {
            // Errors are ignored so that codec, surface and muxer still get released.
            encoder.stop()
        } catch (e: Exception) {
        }
        encoder.release()
        surface.release()
        try {
            // track is set just before the muxer starts, so a muxer that never got a track is only
            // released.
            if (track >= 0) muxer?.stop()
        } catch (e: Exception) {
            Log.e(TAG, "muxer stop failed", e)
        }
        muxer?.release()
        muxer = null
        track = -1
    }

    companion object {
        private const val TAG = "MediaEncodeManager"
        private const val MIME = MediaFormat.MIMETYPE_VIDEO_AVC
    }
}
