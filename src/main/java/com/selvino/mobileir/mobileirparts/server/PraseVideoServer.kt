/*
 * Runs an Android service that drives a USB infrared camera and turns its raw frames into bitmaps
 * and Y16 data for bound clients. On bind or a start command it spawns a thread. That thread
 * probes the device, loads calibration tables (over USB, or from bundled assets when
 * MainApp.innerMozuDevice is set), starts NativeCore, and then starts RawEngine. RawEngine pulls
 * frames through readIrUsbDevice and hands each to handleFrameAfter, which renders, reports to the
 * PraseVideoInterface listener, and every 25th frame re-selects the calibration segment and feeds
 * ShutterHandler. isStratRawSuccess moves from READY to STARTING to STARTED and back to READY in
 * stopRaw. The start thread and stopRaw lock the same service monitor, so a stop can abandon a
 * setup that is still running.
 */
package com.selvino.mobileir.mobileirparts.server

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log

import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.engine.RawEngine
import com.selvino.mobileir.mobileirparts.engine.model.DetectorRegister
import com.selvino.mobileir.mobileirparts.engine.model.FixedParamLine
import com.selvino.mobileir.mobileirparts.engine.model.ParamLine
import com.selvino.mobileir.mobileirparts.model.enumeration.Palette
import com.selvino.mobileir.mobileirparts.jni.NativeCore
import com.selvino.mobileir.mobileirparts.manager.USBIrDeviceManager
import com.selvino.mobileir.mobileirparts.other.ShutterHandler
import com.selvino.mobileir.mobileirparts.utils.protocol.UsbIrDeviceCommand
import com.selvino.mobileir.mobileirparts.utils.ByteUtils
import com.selvino.mobileir.mobileirparts.utils.IrUtils
import com.selvino.mobileir.mobileirparts.utils.OtherUtils
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class PraseVideoServer : Service() {
    companion object {
        private var TAG = PraseVideoServer::class.java.simpleName
    }

    /**
     * States held in isStratRawSuccess. READY (0) means nothing is starting or running.
     * startThreadPraseData sets STARTING before its thread exists, and STARTED is set only once
     * RawEngine.start has been called.
     */
    private val THREAD_STARTING = 1
    private val THREAD_STARTED = 2
    private var THREAD_READY = 0

    private var mUSBIrDeviceManager: USBIrDeviceManager? = null
    private var mRawEngine: RawEngine? = null
    private var mNativeCore = NativeCore()

    @Volatile
    private var isBindInit = false
    @Volatile
    private var isFindUsb = false
    @Volatile
    private var isShuttering = false

    /**
     * Holds 256 colour entries. changePalette replaces the whole array, and handleFrameAfter reads
     * it on every frame, so a palette change shows from the next frame.
     */
    private var mPaletteArray = IntArray(256)
    private var mCurrPaletteIndex = 0

    /**
     * Overwritten to 3.0 in init. It sizes mBitmap and is passed to NativeCore.start.
     */
    private var mDefaultScale = 1.0f

    private var mBitmap: Bitmap? = null


    private var mDetectorRegister = DetectorRegister()
    private var mFixedParamLine = FixedParamLine()


    @Volatile
    private var isStratRawSuccess = THREAD_READY

    /**
     * Used only by clearRead as a throwaway landing buffer while draining pending device data.
     */
    private val mOnePageBuff = ByteArray(1024 * 2)

    /**
     * -1 means no segment has been chosen yet. The first changeR call therefore always differs
     * from it and loads a block and sends the change command. The start thread and a status-0
     * command reset it.
     */
    private var mCurrChangeRIndex = -1

    /**
     * Counts frames up to 25, then resets to 0, so the periodic block in handleFrameAfter runs on
     * every 25th frame.
     */
    private var mFrameCount = 0

    /**
     * Sensor frame size, 120 x 92 = 11040 pixels. This is one block of mAllKArray and the size of
     * mCurrKArray.
     */
    private var mSrcW = 120
    private var mSrcH = 92

    // 顶部无效的行数
    private var mRefH = 2

    init {
        mDefaultScale = 3.0f
    }


    /**
     * Holds mJwbNumber blocks of mSrcW * mSrcH shorts, one per table segment. Block n starts at n
     * * 11040, and changeR copies one block into mCurrKArray.
     */
    private var mAllKArray: ShortArray? = null

    /**
     * onCreate fills it with 8192 before any table is read. initDeviceParam then overwrites it
     * with block 0.
     */
    private var mCurrKArray: ShortArray = ShortArray(mSrcW * mSrcH)


    /**
     * Holds mJwbNumber curves of 1700 shorts each. Curve n starts at n * 1700, which
     * getTwoCurveAndJwbShortArray relies on.
     */
    private var mAllCurveShortArray: ShortArray? = null


    /**
     * Ascending segment boundaries that changeR compares with realtimeFpaTemp * 100. mJwbNumber is
     * both its length and the number of blocks and curves.
     */
    private var mJwtTabArrShort: ShortArray? = null
    private var mJwbNumber: Short = 0


    // Y16数据
    private var mY16Array: ShortArray = ShortArray(mSrcW * (mSrcH - mRefH))

    private var mPraseVideoInterface: PraseVideoInterface? = null
    private var mShutterHandler: ShutterHandler? = null

    /**
     * Builds the device manager before register needs it. It also builds RawEngine and
     * ShutterHandler and loads the default palette. mBitmap stays null here; the start thread
     * creates it before RawEngine starts.
     */
    override fun onCreate() {

        Log.d(TAG, "server onCreate")

        super.onCreate()
        mUSBIrDeviceManager = USBIrDeviceManager(this)
        this.register()

        initRawEngine()

        val count = mSrcW * mSrcH
        for (i in 0 until count) {
            mCurrKArray[i] = 8192
        }
        changePalette(Palette.IRON_RED)
        initShutterHandler()

    }

    /**
     * Starts the worker only from READY, so binding while a start is in progress or running spawns
     * no second thread. Each call returns a new LocalBinder.
     */
    override fun onBind(intent: Intent?): IBinder {
        this.isBindInit = false
        Log.d(TAG, "server  onBind isStratRawSuccess = $isStratRawSuccess")
        if (this.isStratRawSuccess == THREAD_READY) {
            this.startThreadPraseData()
        }
        return LocalBinder()
    }


    override fun onUnbind(intent: Intent): Boolean {
        Log.d(TAG, "onUnbind")
        this.isBindInit = false
        return super.onUnbind(intent)
    }

    override fun onRebind(intent: Intent) {
        Log.d(TAG, "onRebind")
        super.onRebind(intent)
    }

    /**
     * Gives in-process clients the service object itself, so they can call the public methods and
     * set the listener directly.
     */
    inner class LocalBinder : Binder() {
        fun getService(): PraseVideoServer {
            return this@PraseVideoServer
        }
    }


    /**
     * The "status" extra defaults to 1, so an intent without it starts streaming. A null intent
     * gives a null status, which runs neither branch and only does the foreground setup. On API 26
     * and later, every call creates the channel and calls startForeground with id 1.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val status = intent?.getIntExtra("status", 1)
        Log.d(TAG, "onStartCommand status = $status")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val chan = NotificationChannel(
                "access_log_channel",
                "channel_1", NotificationManager.IMPORTANCE_DEFAULT
            )
            val manager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(chan)

            val notification = Notification.Builder(this)
                .setChannelId("access_log_channel")
                .build()
            startForeground(1, notification)
        }


        if (status != null && status == 1) {

            if (this.isStratRawSuccess == THREAD_READY) {
                Log.d(TAG, "startThreadPraseData")
                this.startThreadPraseData()
            }


        } else if (status != null && status == 0) {
            Log.d(TAG, "onStartCommand Constants.SERVER_STOP")
            // A status of 0 stops streaming. Resetting the index to -1 makes the next run reload a
            // block and resend the change command even if the segment is unchanged.
            this.stopRaw()
            this.isStratRawSuccess = THREAD_READY
            this.mCurrChangeRIndex = -1
        }

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Stops the stream while the device is still open, then closes the device, then unregisters
     * the manager.
     */
    override fun onDestroy() {
        Log.d(TAG, "onDestroy")
        this.stopRaw()
        this.closeIrUsbDevice()
        this.unregister()
        super.onDestroy()
    }

    fun setPraseVideoInterface(praseVideoInterface: PraseVideoInterface) {
        this.mPraseVideoInterface = praseVideoInterface
    }

    fun setBindInit() {
        this.isBindInit = false
    }

    /**
     * Builds the engine that reads 25-frequency frames of 120 x 92 with a 120 x 1 head line. Its
     * read callback goes straight to the USB manager. isInitParam is cleared so the first periodic
     * pass starts the shutter timer.
     */
    fun initRawEngine() {
        this.isInitParam = false
        mRawEngine = RawEngine.Builder(object : RawEngine.RawInterface {
            override fun read(data: ByteArray): Int? {
                return readIrUsbDevice(data)
            }

            override fun handleFrameBefore() {
            }

            @Throws(IOException::class)
            override fun handleFrameAfter(lineData: ParamLine, frame: ShortArray) {
                // 处理参数行
                mFixedParamLine = lineData.fixedParamLine
                // getDetectorRegister and getFixedParamLine return these latest per-frame objects,
                // or the defaults made at construction before any frame arrives.
                mDetectorRegister = mFixedParamLine.detectorRegister

                // Renders the frame into mBitmap with the current palette and MainApp's flip and
                // rotation settings. getCurrentY16 is called after this, for the same frame.
                mNativeCore.convertXToImage(
                    frame,
                    mBitmap,
                    mPaletteArray,
                    MainApp.isFlipy,
                    MainApp.rotateDegree
                )

                mNativeCore.getCurrentY16(mY16Array)

                // Frames with shutterFlag 1 go to updateB. Frames with shutterFlag 1 never reach
                // callBackBitmap, because that call requires shutterFlag 0.
                if (mFixedParamLine.shutterFlag == 1) {
                    Log.d("ShutterControl", "mFixedParamLine.shutterFlag =  1")
                    mNativeCore.updateB(frame)
                }

                mPraseVideoInterface?.callBackRecoderData(lineData)

                mFrameCount++
                if (mFrameCount % 25 == 0) {

                    mFrameCount = 0
                    mPraseVideoInterface?.callBackPraseFinsih(lineData, frame, mY16Array)

                    mPraseVideoInterface?.callBackInitFinish()

                    // Safe to index mJwtTabArrShort here because RawEngine starts only after
                    // initDeviceParam returned 0.
                    changeR(lineData)

                    // On the first periodic pass after each start, the handler fires a manual
                    // shutter and starts the timed shutter. Later passes only push the current
                    // temperatures and deltas to it.
                    if (isInitParam == false) {
                        isInitParam = true
                        mShutterHandler?.manualShutter(lineData.fixedParamLine.realtimeLenTemp)
                        mShutterHandler?.start(
                            true,
                            lineData.customParamLine.timingShutterTime,
                            lineData.fixedParamLine.realtimeLenTemp
                        )
                        Log.d(TAG, "mShutterHandler start")

                    } else {
                        mShutterHandler?.updateKeyParam2Control(
                            true,
                            lineData.customParamLine.timingShutterTime,
                            lineData.customParamLine.shutterFPATempDelta,
                            lineData.customParamLine.shutterWithoutNucFPATempDelta,
                            lineData.fixedParamLine.realtimeFpaTemp,
                            lineData.fixedParamLine.realtimeLenTemp,
                            lineData.fixedParamLine.realtimeShutterTemp
                        )
                    }
                }
                if (mBitmap != null && mFixedParamLine.shutterFlag == 0) {
                    mPraseVideoInterface?.callBackBitmap(mY16Array, mBitmap)
                }
            }

        })
            .setFrequency(25)
            .setRawHeadWidth(mSrcW)
            .setRawHeadHeight(1)
            .setRawWidth(mSrcW)
            .setRawHeight(mSrcH)
            .build()


    }


    /**
     * Picks the segment whose upper boundary first exceeds fpaTemp * 100, clamped to 0 below the
     * first entry and to mJwbNumber - 1 at or above the last. With the table 599, 1372, 2210, 3052
     * and fpaTemp 15.0, 1500 first falls below 2210, so i is 2. If the current index is 1, then
     * 1500 - 1372 = 128 is at least 50, so the result is 2. At 14.0, 1400 - 1372 = 28 keeps index
     * 1.
     */
    private fun changeR(line: ParamLine) {
        var tmpChange = 0

        val fpaTemp = line.fixedParamLine.realtimeFpaTemp
        val fpaTemp1 = fpaTemp * 100
        if (fpaTemp1 <= mJwtTabArrShort!![0]) {
            tmpChange = 0
        } else if (fpaTemp1 >= mJwtTabArrShort!![mJwbNumber - 1]) {
            tmpChange = mJwbNumber - 1
        } else {
            for (i in 1 until mJwbNumber) {
                if (fpaTemp1 < mJwtTabArrShort!![i]) {
                    // 在分段边界附近保持当前分段，避免来回切换
                    tmpChange = if (mCurrChangeRIndex == (i - 1)
                    ) {
                        if (fpaTemp1 - mJwtTabArrShort!![i - 1] < 50) {
                            i - 1
                        } else {
                            i
                        }
                    } else if (mCurrChangeRIndex == (i + 1)) {
                        if (mJwtTabArrShort!![i] - fpaTemp1 < 50) {
                            i + 1
                        } else {
                            i
                        }
                    } else {
                        i
                    }
                    break
                }
            }
        }
        // Runs only when the segment changes. It copies block tmpChange (offset tmpChange * 11040)
        // into mCurrKArray, hands it to NativeCore, sends the new index to the device and fires a
        // manual shutter.
        if (mCurrChangeRIndex != tmpChange) {
            System.arraycopy(
                mAllKArray,
                tmpChange * mSrcW * mSrcH,
                mCurrKArray,
                0,
                mSrcW * mSrcH
            )
            mNativeCore.setCurrentK(mCurrKArray)
            mCurrChangeRIndex = tmpChange
            this.writeIrUsbDevice(UsbIrDeviceCommand.getChangeRCmd(mCurrChangeRIndex))
            mShutterHandler?.manualShutter(line.fixedParamLine.realtimeLenTemp)
            Log.d(TAG, "ChangeR mCurrChangeRIndex = " + mCurrChangeRIndex)

        }

    }

    /**
     * Returns -1 until the first changeR call in a run has chosen a segment.
     */
    fun getCurrentChangeR(): Short {
        return mCurrChangeRIndex.toShort()
    }

    fun getUsbStatus(): Boolean {
        return isFindUsb
    }

    @Volatile
    private var isInitParam = false
    /**
     * Runs the whole device setup off the calling thread. Each failure path puts the state back to
     * READY so a later bind or start command can retry.
     */
    fun startThreadPraseData() {


        this.isInitParam = false
        // Set before the thread starts, so another start request already sees STARTING.
        isStratRawSuccess = THREAD_STARTING
        val thread = Thread(object : Runnable {
            override fun run() {
                mCurrChangeRIndex = -1
                openIrUsbDevice()
                // The SHUTTER_OFF write doubles as a presence probe. A null or negative result
                // marks the USB device as not found.
                val usbRes = writeIrUsbDevice(UsbIrDeviceCommand.SHUTTER_OFF)
                Log.d(TAG, "usbRes = $usbRes")

                if (usbRes != null && usbRes >= 0) {
                    isFindUsb = true
                    val ret = initDeviceParam()
                    if (ret == 0) {
                        // Locks the same monitor as the @Synchronized stopRaw, so a stop cannot
                        // interleave with native start or with engine start. A return here leaves
                        // the state as stopRaw set it.
                        synchronized(this@PraseVideoServer) {
                            // stopRaw may have run while this thread was reading the device.
                            if (isStratRawSuccess != THREAD_STARTING) return
                            mNativeCore.start(mSrcW, mSrcH, mRefH, mDefaultScale)
                            mNativeCore.realTimeMeasureInit(
                                mJwtTabArrShort!!,

                                mJwbNumber,
                                mAllCurveShortArray!!,
                                mJwbNumber,
                                1700
                            )
                        }
                        // Width comes from the usable rows and height from the columns: (92 - 2) *
                        // 3 = 270 by 120 * 3 = 360.
                        mBitmap = Bitmap.createBitmap(
                            ((mSrcH - 2) * mDefaultScale).toInt(),
                            (mSrcW * mDefaultScale).toInt(), Bitmap.Config.ARGB_8888
                        )
                        // Drains pending device reads until one returns -1, before START_X is
                        // sent.
                        clearRead()
                        synchronized(this@PraseVideoServer) {
                            // stopRaw may have reset the state, and stopped the native core, while this
                            // thread was setting up.
                            if (isStratRawSuccess != THREAD_STARTING) return
                            val res = writeIrUsbDevice(UsbIrDeviceCommand.START_X)
                            // Success here needs a positive write count, while the probe above
                            // accepts zero.
                            if (res != null && res > 0) {

                                Log.d(TAG, "startRaw succ")
                                // The engine start and the STARTED state are set together under
                                // the lock, so stopRaw either sees READY-to-skip before this or
                                // STARTED after it.
                                mRawEngine?.start()
                                isStratRawSuccess = THREAD_STARTED

                            } else {
                                isStratRawSuccess = THREAD_READY

                                Log.d(TAG, "startRaw fail")

                            }
                        }

                    } else {
                        isStratRawSuccess = THREAD_READY

                        Log.d(TAG, "get device initparam failed")
                    }

                } else {
                    isFindUsb = false
                    isStratRawSuccess = THREAD_READY

                    Log.d(TAG, "usb device find failed")
                }

            }

        })
        thread.start()
    }


    /**
     * Returns 0 once the segment table, K blocks and curves are all loaded, and -1 if any device
     * read fails. It sends STOP_X twice, 100 ms apart, and drains reads first, so table replies
     * are not mixed with frame data.
     */
    private fun initDeviceParam(): Int {
        writeIrUsbDevice(UsbIrDeviceCommand.STOP_X)
        OtherUtils.sleep(100)
        writeIrUsbDevice(UsbIrDeviceCommand.STOP_X)
        clearRead()
        if (MainApp.innerMozuDevice == false) {
            val start = System.currentTimeMillis()
            mJwbNumber = this.getJpmRNum()
            if (mJwbNumber <= 0) {
                Log.d(TAG, "mJwbNumber = NULL")
                return -1
            } else {
                Log.d(TAG, "mJwbNumber = $mJwbNumber")
            }
            mJwtTabArrShort = ShortArray(mJwbNumber.toInt())
            val jwTabArr = this.getJwTab(mJwbNumber.toInt())
            if (jwTabArr != null) {
                mNativeCore.convertByteArr2ShortArr(jwTabArr, mJwtTabArrShort!!)

                for (i in 0 until mJwbNumber) {
                    Log.d(TAG, "mJwbNumber $i = " + mJwtTabArrShort!![i])
                }
                // The !! holds because getDeviceSn and getMoudleTp always return their buffer.
                // Both loop until a positive read.
                val deviceSN = getDeviceSn()
                MainApp.deviceSN = ByteUtils.StringToAsciiString(deviceSN!!)
                val moudleTP = getMoudleTp()
                MainApp.moduleTP = ByteUtils.bytes2String(moudleTP!!)


                // One block per segment. With 4 segments this is 4 * 11040 = 44160 shorts.
                mAllKArray = ShortArray(mSrcW * mJwbNumber * mSrcH)

                val allKData = getAllKData(mJwbNumber.toInt())
                if (allKData != null) {
                    mNativeCore.convertByteArr2ShortArr(
                        allKData,
                        mAllKArray!!
                    )
                    // Preloads segment 0 so mCurrKArray holds device data before the first changeR
                    // call.
                    System.arraycopy(
                        mAllKArray,
                        0,
                        mCurrKArray,
                        0,
                        mSrcW * mSrcH
                    )

                    mAllCurveShortArray =
                        ShortArray(mJwbNumber * 1700)
                    val allCurveData = getAllCurveData(mJwbNumber.toInt())
                    if (allCurveData != null) {
                        mNativeCore.convertByteArr2ShortArr(
                            allCurveData,
                            mAllCurveShortArray!!
                        )
                        val end = System.currentTimeMillis()

                        Log.d(TAG, "TIMES =  " + (end - start))
                    } else {
                        return -1
                    }
                } else {
                    return -1
                }
            } else {
                return -1
            }

        } else {
            // Uses a fixed four-entry table and bundled assets instead of querying the device.
            // Each K and curve asset is named after the sum stored in the matching table entry.
            mJwbNumber = 4
            mJwtTabArrShort = ShortArray(4)
            mJwtTabArrShort!![0] = 423 + 176
            mJwtTabArrShort!![1] = 1196 + 176
            mJwtTabArrShort!![2] = 2087 + 123
            mJwtTabArrShort!![3] = 2929 + 123
            mAllKArray = ShortArray(mJwbNumber * mSrcW * mSrcH)

            // readMeasureCurve falls back to another bundled asset on IOException, and gives null
            // only when both fail.
            val b1 = readMeasureCurve(this, "k/599.raw", true)!!
            val b2 = readMeasureCurve(this, "k/1372.raw", true)!!
            val b3 = readMeasureCurve(this, "k/2210.raw", true)!!
            val b4 = readMeasureCurve(this, "k/3052.raw", true)!!
            // 2 bytes per short, 4 * 11040 * 2 = 88320 bytes. The files are laid end to end in
            // ascending table order, each offset being the sum of the earlier file sizes, so block
            // n matches entry n.
            val bytes1 = ByteArray(mJwbNumber * mSrcW * mSrcH * 2)


            System.arraycopy(
                b1,
                0,
                bytes1,
                0,
                b1.size
            )
            System.arraycopy(
                b2,
                0,
                bytes1,
                b1.size,
                b2.size
            )
            System.arraycopy(
                b3,
                0,
                bytes1,
                b1.size + b2.size,
                b3.size
            )
            System.arraycopy(
                b4,
                0,
                bytes1,
                b1.size + b2.size + b3.size,
                b4.size
            )
            mNativeCore.convertByteArr2ShortArr(
                bytes1,
                mAllKArray!!
            )

            System.arraycopy(
                mAllKArray,
                0,
                mCurrKArray,
                0,
                mSrcW * mSrcH
            )

            mAllCurveShortArray = ShortArray(mJwbNumber * 1700)
            val c1 = readMeasureCurve(this, "curve/599.raw", true)!!
            val c2 = readMeasureCurve(this, "curve/1372.raw", true)!!
            val c3 = readMeasureCurve(this, "curve/2210.raw", true)!!
            val c4 = readMeasureCurve(this, "curve/3052.raw", true)!!
            // Each curve copies exactly 3400 bytes, at offsets 0, 3400, 6800 and 10200, whatever
            // the file's size.
            val bytes2 = ByteArray(mJwbNumber * 1700 * 2)

            System.arraycopy(
                c1,
                0,
                bytes2,
                0,
                1700 * 2
            )

            System.arraycopy(
                c2,
                0,
                bytes2,
                1700 * 2,
                1700 * 2
            )

            System.arraycopy(
                c3,
                0,
                bytes2,
                1700 * 4,
                1700 * 2
            )
            System.arraycopy(
                c4,
                0,
                bytes2,
                1700 * 6,
                1700 * 2
            )

            mNativeCore.convertByteArr2ShortArr(
                bytes2,
                mAllCurveShortArray!!
            )
        }


        return 0
    }


    /**
     * Records the palette's index and loads its 256-entry array from a raw resource, or from the
     * custom palette path for CUSTOM.
     */
    fun changePalette(palette: Palette) {

        mCurrPaletteIndex = palette.index
        mPaletteArray = when (palette) {
            Palette.WHITE_HOT -> IrUtils.palette2Array(this, R.raw.palette0)
            Palette.FULGURITE -> IrUtils.palette2Array(this, R.raw.palette1)
            Palette.IRON_RED -> IrUtils.palette2Array(this, R.raw.palette2)
            Palette.HOT_IRON -> IrUtils.palette2Array(this, R.raw.palette3)
            Palette.MEDICAL -> IrUtils.palette2Array(this, R.raw.palette4)
            Palette.ARCTIC -> IrUtils.palette2Array(this, R.raw.palette5)
            Palette.RAINBOW1 -> IrUtils.palette2Array(this, R.raw.palette6)
            Palette.RAINBOW2 -> IrUtils.palette2Array(this, R.raw.palette7)
            Palette.BLACK_HOT -> IrUtils.palette2Array(this, R.raw.palette8)
            Palette.CUSTOM -> IrUtils.palette2Array(
                SDCardUtils.getCustomPalettePath(
                    1,
                    this
                ) + "palette.raw"
            )
        }
    }

    /**
     * Returns all curves, or null before the first successful initDeviceParam.
     */
    fun getAllArray(): ShortArray? {
        return mAllCurveShortArray
    }

    fun getCurrPalette(): IntArray {
        return mPaletteArray
    }


    fun getCurrPaletteIndex(): Int {
        return mCurrPaletteIndex
    }

    fun getDetectorRegister(): DetectorRegister {
        return mDetectorRegister
    }

    fun getFixedParamLine(): FixedParamLine {
        return mFixedParamLine

    }

    fun getRawEngine(): RawEngine? {
        return mRawEngine
    }

    fun getNativeCore(): NativeCore? {
        return mNativeCore
    }

    fun getShutterHandler(): ShutterHandler? {
        return mShutterHandler

    }

    fun getJwTabShortArr(): ShortArray? {
        return mJwtTabArrShort
    }

    fun getJwTabLength(): Short? {
        return mJwbNumber

    }

    /**
     * Builds an array of 3400 + mJwbNumber shorts: the current curve, then a neighbour curve, then
     * the segment table. The neighbour is the previous segment, or segment 1 when the index is 0.
     * For example, index 2 with 4 segments gives 3404 shorts: curve 2, then curve 1 at 1700, then
     * the table at 3400. The index must be at least 0, so changeR must have run.
     */
    fun getTwoCurveAndJwbShortArray(): ShortArray {
        val res = ShortArray(3400 + mJwbNumber)

        System.arraycopy(
            mAllCurveShortArray,
            mCurrChangeRIndex * 1700,
            res,
            0,
            1700
        )

        if (mCurrChangeRIndex == (0)) {
            System.arraycopy(
                mAllCurveShortArray,
                1700,
                res,
                1700,
                1700
            )
        } else {
            System.arraycopy(
                mAllCurveShortArray,
                (mCurrChangeRIndex - 1) * 1700,
                res,
                1700,
                1700
            )
        }

        System.arraycopy(
            mJwtTabArrShort,
            0,
            res,
            3400,
            mJwbNumber.toInt()
        )


        return res
    }

    /**
     * Maps shutter events to device commands sent over USB. It toggles isShuttering around a
     * shutter cycle and forwards begin and end to the listener.
     */
    private fun initShutterHandler() {
        mShutterHandler = ShutterHandler(object : ShutterHandler.ShutterControl {
            override fun shutterBegin() {
                isShuttering = true
                mPraseVideoInterface?.beforShutter()
            }

            override fun shutterEnd(isNuc: Boolean) {
                isShuttering = false
                mPraseVideoInterface?.endShutter(isNuc)
            }

            override fun shutterOn() {
                writeIrUsbDevice(UsbIrDeviceCommand.SHUTTER_ON)

            }

            override fun shutterOff() {
                writeIrUsbDevice(UsbIrDeviceCommand.SHUTTER_OFF)
            }

            override fun shutterStop() {
                writeIrUsbDevice(UsbIrDeviceCommand.SHUTTER_STOP)
            }

            override fun nuc() {
                writeIrUsbDevice(UsbIrDeviceCommand.DO_NUC)

            }

        })

    }


    fun register() {
        mUSBIrDeviceManager?.register()
    }

    fun unregister() {
        mUSBIrDeviceManager?.unregister()

    }

    fun openIrUsbDevice() {
        Log.d(TAG, "openIrUsbDevice")
        mUSBIrDeviceManager?.openIrUsbDevice()
    }

    fun closeIrUsbDevice() {
        Log.d(TAG, "closeIrUsbDevice")
        mUSBIrDeviceManager?.closeIrUsbDevice()
    }

    fun writeIrUsbDevice(byteArray: ByteArray): Int? {
        return mUSBIrDeviceManager?.writeIrUsbDevice(byteArray)
    }

    fun readIrUsbDevice(byteArray: ByteArray): Int? {
        return mUSBIrDeviceManager?.readIrUsbDevice(byteArray)
    }

    /**
     * Rounds up to whole 51200-byte chunks. For example, 88320 bytes needs 2 chunks and 51200
     * needs 1.
     */
    private fun calcReadLagerTime(len: Int): Int {
        return if ((len % 51200) == 0) {
            len / 51200
        } else {
            len / 51200 + 1
        }

    }


    /**
     * Sends the count query and reads up to 11 times until the result is non-null and
     * non-negative. Only a 2-byte reply is accepted; its first short is returned. Anything else
     * gives 0, which initDeviceParam treats as failure.
     */
    private fun getJpmRNum(): Short {
        writeIrUsbDevice(UsbIrDeviceCommand.jwTabNumCmd)
        val tmpTabCountByte = ByteArray(32)
        val tmpTabCountShort = ShortArray(16)
        var ret = readIrUsbDevice(tmpTabCountByte)
        var i = 0
        while (i < 10 && (ret == null || ret < 0)) {
            ret = readIrUsbDevice(tmpTabCountByte)
            i++

            Log.d(TAG, "get jpm num failed next")

        }
        Log.d(TAG, "get jpm num succ succ len = $ret")
        if (ret != null) {
            if (ret == 2) {
                mNativeCore.convertByteArr2ShortArr(tmpTabCountByte, tmpTabCountShort)
                return tmpTabCountShort[0]
            } else {
                Log.d(TAG, "get jpm num failed")

                return 0
            }
        } else {
            Log.d(TAG, "get jpm num failed")
            return 0
        }
    }


    /**
     * Requests jwTabLength entries into a buffer of 2 bytes each. A length of 0 sends nothing and
     * returns null.
     */
    fun getJwTab(jwTabLength: Int): ByteArray? {
        var jwtTab: ByteArray? = null
        if (jwTabLength != 0) {
            writeIrUsbDevice(UsbIrDeviceCommand.getJwTabCmd(jwTabLength))
            jwtTab = ByteArray(jwTabLength * 2)
            var ret = readIrUsbDevice(jwtTab)
            // Retries until a read returns a positive count, up to 10 more reads as in getJpmRNum,
            // and gives null if none does. The buffer is returned even when fewer than
            // jwTabLength * 2 bytes arrived.
            var i = 0
            while (i < 10) {
                i++
                if (ret == null) {
                    ret = readIrUsbDevice(jwtTab)

                } else {
                    if (ret > 0) {
                        break
                    } else {
                        ret = readIrUsbDevice(jwtTab)
                    }
                }
            }
            if (ret == null || ret <= 0) {
                return null
            }
        }
        return jwtTab
    }

    fun getDeviceSn(): ByteArray? {
        writeIrUsbDevice(UsbIrDeviceCommand.deviceSN)
        // Retries until a read returns a positive count, with no limit. The 14-byte buffer is always returned, never null.
        val tmpTabCountByte = ByteArray(14)
        var ret = readIrUsbDevice(tmpTabCountByte)
        while (true) {
            if (ret == null) {
                ret = readIrUsbDevice(tmpTabCountByte)
            } else {
                if (ret > 0) {
                    break
                } else {
                    ret = readIrUsbDevice(tmpTabCountByte)

                }
            }
        }

        return tmpTabCountByte
    }

    /**
     * Reads a 1-byte module type, retrying until a read returns a positive count, with no limit.
     */
    fun getMoudleTp(): ByteArray? {
        writeIrUsbDevice(UsbIrDeviceCommand.moudleTP)
        val tmpTabCountByte = ByteArray(1)
        var ret = readIrUsbDevice(tmpTabCountByte)
        while (true) {
            if (ret == null) {
                ret = readIrUsbDevice(tmpTabCountByte)
            } else {
                if (ret > 0) {

                    break
                } else {
                    ret = readIrUsbDevice(tmpTabCountByte)

                }
            }
        }

        return tmpTabCountByte
    }

    /**
     * Shared landing buffer (16384 bytes) for every chunk read in getAllKData and getAllCurveData.
     */
    private val mOnePageMaxBuff = ByteArray(1024 * 8 * 2)

    /**
     * Fetches the K data in 51200-byte chunks. Each request asks for 51201 bytes at offset 300 + i
     * * 25 and loops until at least that many have arrived, skipping null or negative reads. Only
     * the first 51200 bytes of each chunk are kept. With 4 segments, 88320 bytes need 2 requests
     * (offsets 300 and 325) into a 102400-byte buffer, which is then trimmed to 88320.
     */
    private fun getAllKData(jwTabLength: Int): ByteArray {

        val bufCount = jwTabLength * mSrcW * mSrcH * 2

        val cmdTims = calcReadLagerTime(bufCount)

        val tmpBuff = ByteArray(bufCount)
        val reveverBuff = ByteArray(cmdTims * 51200)
        Log.d(TAG, "cmdTims = $cmdTims")
        for (i in 0 until cmdTims) {
            val offset: Short = if (i > 0) {
                (300 + i * 25).toShort()
            } else {
                300.toShort()
            }
            writeIrUsbDevice(
                UsbIrDeviceCommand.getKDiskDataCmd(
                    offset,
                    51200 + 1
                )
            )
            val tmpReveverBuff = ByteArray(51200 + 1)
            var receverIndex = 0
            var len: Int?

            while (receverIndex < 51200 + 1) {
                len = readIrUsbDevice(mOnePageMaxBuff)
                if (len != null && len >= 0) {
                    Log.d(TAG, "K LEN = $len")
                    System.arraycopy(mOnePageMaxBuff, 0, tmpReveverBuff, receverIndex, len)
                    receverIndex += len
                    Log.d(TAG, "K receverIndex = $receverIndex")

                }
            }
            System.arraycopy(
                tmpReveverBuff,
                0,
                reveverBuff,
                i * 51200,
                51200
            )

        }
        System.arraycopy(
            reveverBuff,
            0,
            tmpBuff,
            0,
            bufCount
        )
        return tmpBuff
    }

    /**
     * Sends one disk read for all curves (with 4 segments, 4 * 1700 * 2 = 13600 bytes) and loops
     * until that many bytes are gathered. Null or negative reads are skipped.
     */
    private fun getAllCurveData(jwTabLength: Int): ByteArray {


        val bufCount = jwTabLength * 1700 * 2
        val tmpBuff = ByteArray(bufCount)
        writeIrUsbDevice(UsbIrDeviceCommand.getDiskDataCmd(462.toShort(), 0.toShort(), bufCount))
        var receverIndex = 0
        var len: Int?

        while (receverIndex < bufCount) {
            len = readIrUsbDevice(mOnePageMaxBuff)
            if (len != null && len >= 0) {
                Log.d(TAG, "curve LEN = $len")
                System.arraycopy(mOnePageMaxBuff, 0, tmpBuff, receverIndex, len)

                receverIndex += len
                Log.d(TAG, "curve receverIndex = $receverIndex")

            }
        }
        return tmpBuff
    }

    /**
     * Keeps reading until the manager returns exactly -1. A null result keeps the loop going.
     */
    private fun clearRead() {
        var ret: Int? = 0
        while (ret == null || ret != -1) {
            ret = readIrUsbDevice(mOnePageBuff)
            Log.d(TAG, "CLEAR READ")
        }
    }

    /**
     * Does nothing from READY. Otherwise it sends STOP_X, whatever that write returns, then stops
     * the shutter timer, the engine and the native core. Setting READY under the lock makes a
     * start thread still in setup abandon at its next check.
     */
    @Synchronized
    fun stopRaw() {
        Log.d(TAG, "ready stopRaw")

        if (this.isStratRawSuccess == THREAD_READY) {
            return
        }

        Log.d(TAG, "stopRaw")

        val res = writeIrUsbDevice(UsbIrDeviceCommand.STOP_X)

        if (res != null && res > 0) {
            Log.d(TAG, "stopRaw succ")
        } else {
            Log.d(TAG, "stopRaw fail")
        }
        // 停止快门控制器
        if (mShutterHandler?.getIsRunning() == true) {
            mShutterHandler?.stop()
        }
        mShutterHandler?.setNucTimeReset()
        mRawEngine?.stop()


        mNativeCore.stop()


        this.isStratRawSuccess = THREAD_READY
        this.isFindUsb = false

    }


    /**
     * Returns null for a null or empty path. It opens either an asset or a file; on IOException it
     * tries a fixed fallback asset and returns null if that also fails.
     */
    private fun readMeasureCurve(
        context: Context, curveFilePath: String?,
        isAssets: Boolean
    ): ByteArray? {
        if (curveFilePath == null || curveFilePath == "") {
            return null
        }
        try {
            var inputStream: InputStream
            if (isAssets) {
                inputStream = context.assets.open(curveFilePath)
            } else {
                val file = File(curveFilePath)
                inputStream = FileInputStream(file)
            }
            val byteArray = readMeasureCurve(inputStream)
            return byteArray
        } catch (e: IOException) {
            e.printStackTrace()
            try {
                return readMeasureCurve(context.assets.open("curve-20_150_s_1.raw"))
            } catch (e2: IOException) {
                e2.printStackTrace()
                return null
            }

        }

    }

    /**
     * Sizes the buffer from available() and fills it with a single read call. On an exception it
     * tries the same once more. A null stream gives null.
     */
    private fun readMeasureCurve(inputStream: InputStream?): ByteArray? {
        var bytes: ByteArray? = null
        if (inputStream != null) {

            try {
                bytes = ByteArray(inputStream.available())
                inputStream.read(bytes)

            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    if (inputStream != null) {
                        bytes = ByteArray(inputStream.available())
                        inputStream.read(bytes)

                    }
                } catch (e: Exception) {
                    e.printStackTrace()

                }

            }

        }
        return bytes
    }

    /**
     * Per frame, callBackRecoderData is always called. callBackPraseFinsih and callBackInitFinish
     * are called every 25th frame. callBackBitmap is called on frames with shutterFlag 0 once
     * mBitmap exists. beforShutter and endShutter come from the ShutterHandler callbacks.
     */
    interface PraseVideoInterface {
        @Throws(IOException::class)
        fun callBackBitmap(y16Array: ShortArray, praseBitmap: Bitmap?)

        fun callBackPraseFinsih(paramLine: ParamLine, frame: ShortArray, y16Array: ShortArray)

        @Throws(IOException::class)
        fun callBackRecoderData(paramLine: ParamLine)

        fun callBackInitFinish()

        fun beforShutter()

        fun endShutter(isNuc: Boolean)
    }


}
