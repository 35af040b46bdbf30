/*
 * Shows infrared frames on a SurfaceView in one of two ways: it draws a Bitmap straight onto the
 * surface canvas, or it passes raw frame bytes to a native PreviewRecordCore renderer that is
 * bound to the surface. surfaceCreated sets isPrepare and builds the core. The core's
 * renderer-ready callback sets mPreviewRecordCorestate to 1, and only then do byte frames get
 * through. While recording, the core also renders into a MediaEncodeManager surface, and each
 * frame carries an overlay Bitmap supplied by the callback. A photo request is armed by
 * setNextDrawTakePhoto, fired on the next byte frame, and returned through captured. setViewSize
 * must run before setImgParam, and setPictureSize must run before the surface is created, because
 * the core is initialised from these fields.
 */
package com.selvino.mobileir.mobileirparts.view.widget

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.hardware.SensorManager
import android.util.AttributeSet
import android.util.Log
import android.view.OrientationEventListener
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.valvatec.OutputType
import com.valvatec.common.CommonNativeCore
import com.valvatec.previewrecordcore.jni.CaptureListener
import com.valvatec.previewrecordcore.jni.CaptureType
import com.valvatec.previewrecordcore.jni.ImageBuffer
import com.valvatec.previewrecordcore.jni.ImageMode
import com.valvatec.previewrecordcore.jni.ImageType
import com.valvatec.previewrecordcore.jni.OverlayData
import com.valvatec.previewrecordcore.jni.PreviewRecordCore
import com.valvatec.previewrecordcore.jni.RendererEventListener
import com.valvatec.previewrecordcore.jni.TextureEventListener
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.manager.MediaEncodeManager
import java.util.concurrent.atomic.AtomicInteger

class IrYuvSurfaceView : SurfaceView, SurfaceHolder.Callback, CaptureListener {

    /**
     * Shared by both doDraw(Bitmap) and drawBlack. It holds the canvas from lockCanvas until that
     * canvas is posted.
     */
    private var mCanvas: Canvas? = null
    private var mHolder: SurfaceHolder? = null

    /**
     * Holds 0 for portrait or 2 for reverse portrait. It starts at 0, so a first reading near 0°
     * does not re-request portrait.
     */
    private var mLastOrientation = 0

    private var mOrientationEventListener: OrientationEventListener? = null

    private var paint: Paint? = null

    private var mCtx: Context? = null


    constructor(context: Context) : super(context) {
        mCtx = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mCtx = context
        init()
    }

    private fun initOrientationEventListener() {
        mOrientationEventListener = object : OrientationEventListener(mCtx, SensorManager.SENSOR_DELAY_NORMAL) {
            override fun onOrientationChanged(orientation: Int) {
                var result = 0
                if (orientation == -1) {
                    // 表示无法检测方向，不做操作
                    return
                }
                // Only readings within 10° of a right angle count; anything between those bands
                // returns unchanged, so a reading of 45 does nothing. This keeps the screen from
                // flipping while the device is held near a diagonal.
                if (orientation > 350 || orientation < 10) {
                    result = 0
                } else if (orientation > 80 && orientation < 100) {
                    result = 90
                } else if (orientation > 170 && orientation < 190) {
                    result = 180
                } else if (orientation > 260 && orientation < 280) {
                    result = 270
                } else {
                    return
                }
                // Only results 0 and 180 change state; 90 and 270 fall through. Rotate degree 1
                // pairs with portrait and 3 with reverse portrait. The cast requires the view's
                // context to be an Activity.
                if (result == 0 && mLastOrientation != 0) {
                    mLastOrientation = 0
                    MainApp.setRotateDegree(1)
                    (mCtx as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    Log.d(TAG, "orientation = rotateType = 1")
                } else if (result == 180 && mLastOrientation != 2) {
                    mLastOrientation = 2
                    MainApp.setRotateDegree(3)
                    (mCtx as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    Log.d(TAG, "orientation = rotateType = 3")
                }
            }
        }
    }


    /**
     * Uses the same 1/3 mapping as the listener, but reads the display's current rotation instead
     * of the sensor. Rotations 90 and 270 leave the degree as it was.
     */
    private fun rotateIrSurfaceView() {
        val display = (mCtx as Activity).display!!
        when (display.rotation) {
            Surface.ROTATION_0 -> {
                MainApp.setRotateDegree(1)
                Log.d(TAG, "init = rotateType = 1")
            }
            Surface.ROTATION_180 -> {
                //旋转180
                MainApp.setRotateDegree(3)
                Log.d(TAG, "init = rotateType = 3")
            }
        }
    }

    private fun init() {
        mHolder = holder
        mHolder?.addCallback(this)
        // A transparent pixel format lets pixels cleared in doDraw show whatever lies beneath the
        // view.
        mHolder?.setFormat(PixelFormat.TRANSPARENT)
        mainBgColor = ContextCompat.getColor(mCtx!!, R.color.main_bg)
        paint = Paint()
        paint!!.alpha = 255
        mMatrix = Matrix()
        mMatrix!!.setScale(1f, 1f)
        takePhotoWidth = ScreenUtils.getScreenWidth()
        // Sized for a 4:3 portrait photo; a 1080 px screen width gives 1080x1440.
        takePhotoHeight = ScreenUtils.getScreenWidth() * 4 / 3
        drawBlack()
        initOrientationEventListener()
        // The listener is enabled only when the sensor can report orientation.
        // onDetachedFromWindow and onDestroyed disable it under the same condition.
        if (mOrientationEventListener?.canDetectOrientation() == true) {
            mOrientationEventListener?.enable()
        }
    }

    /**
     * While true, doDraw(Bitmap) drops every frame, so the last posted image stays on screen.
     */
    @Volatile
    private var isLockImage = false
    fun setIsLockImage(isLock: Boolean) {
        isLockImage = isLock
    }

    /**
     * True from surfaceCreated until surfaceDestroyed, and both doDraw overloads check it. It is
     * written under the same lock that the draws use.
     */
    @Volatile
    private var isPrepare = false

    /**
     * @param bitmap
     * @param shutterFlag Shutter Flag 值 (0x0) Non-uniformity; (0x01) Shutter
     */
    fun doDraw(bitmap: Bitmap?, shutterFlag: Int) {
        // Locks on the view, as do doDraw(ByteArray), initPreviewRecordCore, surfaceDestroyed and
        // onDestroyed. This keeps a canvas draw from interleaving with a core rebuild or a surface
        // teardown.
        synchronized(this) {
            if (isLockImage || !isPrepare || bitmap == null) {
                return
            }
            if (shutterFlag == 0x01) {
                //快门不处理
                return
            }
            // lockCanvas can return null when the surface is not available. In that case nothing
            // is drawn, and the finally block skips posting.
            mCanvas = mHolder?.lockCanvas()
            try {
                if (mCanvas != null) {
                    //清除画布
                    //清除背景,全透明
                    mCanvas!!.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    //重点位置注意，可能出现mcanvas 为null的bug，考虑进行判空
                    if (mCanvas != null) mCanvas!!.drawBitmap(bitmap, mMatrix!!, paint)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Posting only when a canvas was locked and the surface is still valid keeps each
                // unlockCanvasAndPost paired with a successful lockCanvas.
                val surface = mHolder!!.surface
                if (mCanvas != null && mHolder != null && surface != null && surface.isValid) {
                    try {
                        mHolder?.unlockCanvasAndPost(mCanvas)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    private var isRecording = false
    private var callback: IrYuvSurfaceViewCallBack? = null

    private var lastRecordingStamp: Long = 0

    private var mPreviewRecordCore: PreviewRecordCore? = null
    private var mMatrix: Matrix? = null

    /**
     * Frames are dropped until the surface is prepared and the core has reported ready (state 1).
     * After that the steps run in order: any pending capture, the rotation/flip transform, the
     * overlay, and then the buffer hand-off.
     */
    fun doDraw(dstData: ByteArray, rotateType: Int, isFlipy: Boolean) {
        synchronized(this) {
            if (!isPrepare) {
                Log.i(TAG, "!isPrepare")
                return
            }
            if (mPreviewRecordCorestate.get() == 0) {
                Log.i(TAG, "mPreviewRecordCorestate.get() == 0")
                return
            }
            // The flag is consumed before this frame is drawn. The RGBA result arrives later
            // through captured.
            if (nextDrawTakePhoto) {
                nextDrawTakePhoto = false
                mPreviewRecordCore!!.capture()
            }
            // The background transform is rebuilt only when the rotation or flip changes.
            // mRotateType starts at -1 and is reset on release, so the first frame on a new core
            // always applies it. For example, rotateType 3 gives identity, then 270°, then a y
            // scale of -1 if the image is flipped.
            if (mSupportRotate && (mRotateType != rotateType || isFlipy != mFlipy)) {
                //第一次需要执行
                if (mPreviewRecordCore != null) mPreviewRecordCore!!.identityBg()
                if (rotateType == 1) {
                    mPreviewRecordCore?.rotateBg(90f, 0.0f, 0.0f, 1.0f)
                } else {
                    mPreviewRecordCore?.rotateBg(270f, 0.0f, 0.0f, 1.0f)
                }
                mRotateType = rotateType
                mPreviewRecordCore?.scaleBg(1.0f, if (isFlipy) -1.0f else 1f, 1.0f)
                mFlipy = isFlipy
            }
            // Each recorded frame asks the callback to fill praseBitmap, converts the result to
            // RGBA and commits it as an overlay at (0,0). A null result leaves the previous
            // overlays in place. When not recording, overlays are cleared on every frame.
            if (isRecording) {
                if (callback != null) {
                    val bitmap = callback!!.recordGetIrPreBitmap(praseBitmap)
                    if (bitmap != null) {
                        mPreviewRecordCore!!.commitOverlays(arrayListOf(OverlayData(bitmap.width, bitmap.height, bitmapToRgba(bitmap), 0, 0)))
                    }
                }
            } else {
                mPreviewRecordCore?.clearOverlays()
            }
            // Frames shorter than 147456 bytes (256*192*3) are treated as small. For RGB input,
            // the frame is scaled from mWidth x mHeight up to 256x192, or to 192x256 without
            // rotation, in minRGBSizeBuffer, and the ImageBuffer is rebuilt if its size differs.
            if (dstData.size < minRGBSizeBuffer.size) {
                if (mImageType == ImageType.RGB) {
                    val updateWidth = if (mSupportRotate) 256 else 192
                    val updateHeight = if (mSupportRotate) 192 else 256
                    if (mYuvBuffer!!.imageBuf.size != minRGBSizeBuffer.size) {
                        mYuvBuffer = ImageBuffer(mImageType, updateWidth, updateHeight, null)
                    }
                    CommonNativeCore.rgb2Scale(dstData, mWidth, mHeight, minRGBSizeBuffer, updateWidth, updateHeight)
                } else {
                    //YUV 暂时不支持放大的功能
                    Log.d(TAG, "暂不支持YUV 小于90 时放大的功能 ，库不支持非8倍数的问题，在3.0将会修复")
                }
                mYuvBuffer!!.imageBuf = minRGBSizeBuffer
            } else {
                // Frames at least as large as minRGBSizeBuffer are handed to the core as they are.
                mYuvBuffer!!.imageBuf = dstData
            }
            if (mPreviewRecordCore != null) mPreviewRecordCore!!.draw(mYuvBuffer, null)
        }
    }

    /**
     * 0 means not ready or being released, and 1 means the renderer is ready. It is set inside the
     * RendererEventListener rather than under the view lock, and initPreviewRecordCore and
     * onDestroyed reset it to 0 before releasing.
     */
    private val mPreviewRecordCorestate = AtomicInteger()
    /**
     * Format handed to the core's init. It stays UYVY until setImgParam replaces it.
     */
    private var mImageType = ImageType.UYVY
    private var mPictureWidth = 0
    private var mPictureHeight = 0
    private var mShowWidth = 0
    private var mShowHeight = 0
    /**
     * Must be created by setImgParam before any recorded frame arrives; otherwise reading this
     * lateinit property throws.
     */
    private lateinit var praseBitmap: Bitmap

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (mOrientationEventListener != null && mOrientationEventListener!!.canDetectOrientation()) {
            mOrientationEventListener!!.disable()
        }
    }

    /**
     * The core is rebuilt on every new surface. The callback is told only after init has been
     * called, which can be before the core reports ready.
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        Log.d(TAG, "holder onSurfaceCreated======$this")
        isPrepare = true
        initPreviewRecordCore()
        if (callback != null) {
            callback!!.onSurfaceCreated()
        }
    }

    /**
     * Any existing core is first marked not ready and released, so byte frames stop before it goes
     * away. The texture listener does nothing. Capture type and capture listener are set only once
     * the renderer reports ready. mYuvBuffer starts with an empty array that doDraw replaces on
     * each frame.
     */
    private fun initPreviewRecordCore() {
        synchronized(this) {
            if (mPreviewRecordCore != null) {
                mPreviewRecordCorestate.set(0)
                Log.i(TAG, "mPreviewRecordCorestate.set(0)1$this")
                releasePreviewRecordCore()
            }
            mPreviewRecordCore = PreviewRecordCore()
            val textureEventListener: TextureEventListener = object : TextureEventListener {
                override fun bgTextureIdAvail(bgTextureId: Int) {}
                override fun releaseBgTexImage() {}
                override fun updateBgTexImage() {}
                override fun fgTextureIdAvail(fgTextureId: Int) {}
                override fun releaseFgTexImage() {}
                override fun updateFgTexImage() {}
            }

            mPreviewRecordCore?.init(ImageMode.SINGLE, mImageType, ImageType.NONE, mPictureWidth, mPictureHeight, mShowWidth, mShowHeight, mHolder!!.surface,
                    textureEventListener, RendererEventListener {
                mPreviewRecordCorestate.set(1)
                Log.i(TAG, "mPreviewRecordCorestate.set(1)$this")
                mPreviewRecordCore?.setCaptureType(CaptureType.RGBA)
                mPreviewRecordCore?.setCaptureListener(this@IrYuvSurfaceView)
            })
            Log.i(TAG, "mShowWidth = $mShowWidth ====== mShowHeight =  $mShowHeight     mImageType = $mImageType")
            Log.i(TAG, "mWidth = $mWidth ====== mHeight =  $mHeight")
            mYuvBuffer = ImageBuffer(mImageType, mWidth, mHeight, ByteArray(0))
        }
    }

    /**
     * Must run before setImgParam, which derives mWidth and mHeight from these values.
     */
    fun setViewSize(width: Int, height: Int) {
        mShowWidth = width
        mShowHeight = height
    }

    /**
     * 纵向显示宽度
     */
    private var mWidth = 0

    /**
     * 纵向显示高度
     */
    private var mHeight = 0
    private var mSupportRotate = true
    private var mainBgColor = 0xFF000000.toInt()
    /**
     * Returns early, changing nothing, when there is no device config. Both output types map to
     * BGRA. With rotation, the shown size is swapped: showing 256x192 gives mWidth 192 and mHeight
     * 256. The sizes must be positive, or createBitmap throws.
     */
    fun setImgParam(supportRotate: Boolean) {
        val baseDeviceConfig = MainApp.getDeviceConfig()
        baseDeviceConfig ?: return
        val firstOutputType = baseDeviceConfig.supportOutputTypes[0]
        mImageType = when (firstOutputType) {
            OutputType.UYVY -> ImageType.BGRA
            OutputType.RGB -> ImageType.BGRA
        }
        if (supportRotate) {
            mWidth = mShowHeight
            mHeight = mShowWidth
        } else {
            mWidth = mShowWidth
            mHeight = mShowHeight
        }
        mSupportRotate = supportRotate
        praseBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888)
    }

    /**
     * Read only when initPreviewRecordCore runs, so a change takes effect on the next surface
     * creation.
     */
    fun setPictureSize(width: Int, height: Int) {
        mPictureWidth = width
        mPictureHeight = height
    }

    fun setIfrCamOpenOverCallback(callback: IrYuvSurfaceViewCallBack) {
        this.callback = callback
    }

    private var mYuvBuffer: ImageBuffer? = null
    /**
     * The core is not rebuilt when the surface size changes.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        Log.d(TAG, "holder surfaceChanged======$this")
    }

    /**
     * Only stops drawing. The core lives on until the next surfaceCreated or onDestroyed releases
     * it.
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        Log.d(TAG, "holder destroyed======$this")
        synchronized(this) {
            isPrepare = false
        }
    }

    /**
     * Called with the view lock held. Resetting mRotateType and mFlipy forces the next core to
     * reapply its transform on the first frame.
     */
    private fun releasePreviewRecordCore() {
        mPreviewRecordCore?.setCaptureListener(null)
        mPreviewRecordCore?.release()
        mPreviewRecordCore = null
        mRotateType = -1
        mFlipy = false
        mYuvBuffer = null
    }

    private var mFlipy = false

    private val mBeforeRotateMatrixValues = FloatArray(9)

    /**
     * -1 no init
     */
    private var mRotateType = -1
    /**
     * Consumed by the next doDraw(ByteArray) that passes its readiness checks.
     */
    fun setNextDrawTakePhoto() {
        nextDrawTakePhoto = true
    }

    private var takePhotoWidth = 0
    private var takePhotoHeight = 0

    private var nextDrawTakePhoto = false

    private var mMediaEncodeManager: MediaEncodeManager? = null
    /**
     * Returns false when there is no device config, the path is empty, or no core exists. The core
     * starts rendering into the encoder's surface before the encoder starts; if the encoder fails
     * to start, core recording is stopped again and false is returned.
     */
    fun startRecord(path: String): Boolean {
        if (MainApp.getDeviceConfig() == null) {
            return false
        }
        if (StringUtils.isEmpty(path)) {
            return false
        }
        if (mPreviewRecordCore == null) {
            return false
        }
        mMediaEncodeManager = MediaEncodeManager(path,
                MainApp.getDeviceConfig()!!.videoWidth, MainApp.getDeviceConfig()!!.videoHeight,
                MainApp.getDeviceConfig()!!.frameRate, false)
        if (mPreviewRecordCore != null) {
            mPreviewRecordCore?.startRecord(mMediaEncodeManager!!.getSurface(), MainApp.getDeviceConfig()!!.videoWidth,
                    MainApp.getDeviceConfig()!!.videoHeight)
        }
        isRecording = mMediaEncodeManager!!.start()
        if (!isRecording) {
            mPreviewRecordCore?.stopRecord()
        }
        Log.i(TAG, "boolRecording1 = $isRecording")
        return isRecording
    }

    /**
     * Safe to call when not recording: only the flag is reset. Otherwise the encoder is stopped
     * before core recording.
     */
    fun stopRecord() {
        Log.i(TAG, "boolRecording2 = $isRecording")
        if (isRecording) {
            if (mMediaEncodeManager != null) {
                mMediaEncodeManager!!.stop()
            }
            Log.i(TAG, "boolRecording3 = $isRecording")
            if (mPreviewRecordCore != null) {
                mPreviewRecordCore!!.stopRecord()
            }
        }
        isRecording = false
        Log.i(TAG, "boolRecording4 = $isRecording")
    }

    /**
     * Releases the core only once it has reported ready. The surface is painted with the
     * background colour only while it is still prepared.
     */
    fun onDestroyed() {
        synchronized(this) {
            if (mPreviewRecordCore != null && mPreviewRecordCorestate.get() == 1) {
                Log.i(TAG, "mPreviewRecordCorestate.set(0)2$this")
                mPreviewRecordCorestate.set(0)
                releasePreviewRecordCore()
            }
        }
        if (isPrepare) {
            drawBlack()
        }
        if (mOrientationEventListener != null && mOrientationEventListener!!.canDetectOrientation()) {
            mOrientationEventListener!!.disable()
        }
    }

    /**
     * The RGBA frame from the core is turned into an ARGB Bitmap and handed to the callback.
     */
    override fun captured(frameWidth: Int, frameHeight: Int, frameData: ByteArray, frameDataSize: Int) {
        Log.i(TAG, "frameWidth = $frameWidth , frameHeight = $frameHeight , frameDataSize = $frameDataSize")
        val picBitmap = createBitmapFromRgba(frameWidth, frameHeight, frameData)
        if (callback != null) callback?.takePhotoCallback(picBitmap!!)
    }

    /**
     * Packs each group of 4 bytes, in R,G,B,A order, into one ARGB int. For example, 10,20,30,255
     * becomes 0xFF0A141E. The byte count must cover width*height pixels for setPixels.
     */
    private fun createBitmapFromRgba(width: Int, height: Int, bytes: ByteArray): Bitmap? {
        val pixels = IntArray(bytes.size / 4)
        var i = 0
        var pixelIndex = 0
        while (pixelIndex < pixels.size) {
            val r = bytes[i].toInt() and 0xFF
            val g = bytes[i + 1].toInt() and 0xFF
            val b = bytes[i + 2].toInt() and 0xFF
            val a = bytes[i + 3].toInt() and 0xFF
            pixels[pixelIndex++] = a shl 24 or (r shl 16) or (g shl 8) or b
            i += 4
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    /**
     * The inverse of createBitmapFromRgba: 0xFF0A141E becomes the bytes 10,20,30,255, giving
     * width*height*4 bytes in all. Any config other than ARGB_8888 throws.
     */
    private fun bitmapToRgba(bitmap: Bitmap): ByteArray {
        if (bitmap.config != Bitmap.Config.ARGB_8888) {
            throw IllegalArgumentException("Bitmap must be in ARGB_8888 format")
        }
        var i = 0
        val pixels = IntArray(bitmap.width * bitmap.height)
        val bytes = ByteArray(pixels.size * 4)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        for (pixel in pixels) {
            bytes[i++] = (pixel shr 16 and 0xFF).toByte() // R
            bytes[i++] = (pixel shr 8 and 0xFF).toByte() // G
            bytes[i++] = (pixel and 0xFF).toByte() // B
            bytes[i++] = (pixel shr 24 and 0xFF).toByte() // A
        }
        return bytes
    }

    /**
     * Fills the surface with the main_bg colour, using the same lock/post pairing as doDraw. It
     * does not take the view lock itself.
     */
    private fun drawBlack() {
        mCanvas = mHolder?.lockCanvas()
        try {
            mCanvas?.drawColor(mainBgColor)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            val surface = mHolder!!.surface
            if (mCanvas != null && mHolder != null && surface != null && surface.isValid) {
                try {
                    mHolder?.unlockCanvasAndPost(mCanvas)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 256x192 pixels at 3 bytes each, or 147456 bytes. It is both the size threshold for small
     * frames and the target of upscaling.
     */
    private val minRGBSizeBuffer = ByteArray(256 * 192 * 3)

    /**
     * recordGetIrPreBitmap receives praseBitmap and returns the overlay to record, or null to skip
     * this frame.
     */
    interface IrYuvSurfaceViewCallBack {

        fun onSurfaceCreated()

        fun takePhotoCallback(bitmap: Bitmap)

        fun recordGetIrPreBitmap(praseBitmap: Bitmap): Bitmap?
    }

    companion object {
        private const val TAG = "IrYuvSurfaceView"
    }

}
