/*
 * Turns a byte stream from a RawInterface into parsed frames of shorts, using two background
 * threads. ReceiveThread reads chunks into a UsbBuffer, which reassembles whole
 * header-plus-content frames, and queues a copy of each complete frame. FrameTimerThread takes
 * frames from that queue and converts the header rows to shorts with NativeCore. It then runs
 * ParamLineParser on them and, if the header is accepted, converts the content and passes both to
 * the interface. All buffers are sized once from the Builder, start() must run before frames flow,
 * and the header short array is shared with getCurrParamLineArr under mLock.
 */
package com.selvino.mobileir.mobileirparts.engine

import android.util.Log
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.engine.model.CustomParamLine
import com.selvino.mobileir.mobileirparts.engine.model.FixedParamLine
import com.selvino.mobileir.mobileirparts.engine.model.ParamLine
import com.selvino.mobileir.mobileirparts.jni.NativeCore
import com.selvino.mobileir.mobileirparts.utils.FileUtils
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.locks.ReentrantLock

class RawEngine {

    /**
     * Its paramLine is handed to handleFrameAfter only after parse accepts the current header.
     */
    private val mParamLineParser: ParamLineParser = ParamLineParser(ParamLine(FixedParamLine(), CustomParamLine()))
    private val mNativeCore: NativeCore = NativeCore()

    private var mRawInterface: RawInterface
    //每个像素点的字节数
    private var mPixelRawSize: Int
    //标头X*Y决定数据流多大
    private var mRawHeadWidth: Int
    private var mRawHeadHeight: Int
    //有效X*Y数据流
    private var mRawWidth: Int
    private var mRawHeight: Int
    //频率 /s
    private var mFrequency: Int
    private var mFrequencyTime: Int
    //是否仅处理标头
    private var isOnlyParseHead: Boolean
    private var mReceiveThread: ReceiveThread? = null
    private var mFrameTimerThread: FrameTimerThread? = null
    private val mLock: ReentrantLock = ReentrantLock()
    /**
     * Written by ReceiveThread and drained by FrameTimerThread; each entry is its own copy of one
     * full frame.
     */
    private val mFrameQueue = ConcurrentLinkedQueue<ByteArray>()

    /**
     * Reused as the read chunk on every receive loop; only the first len bytes are passed on.
     */
    private val mBuffer: ByteArray = ByteArray(16384)
    private var mUsbBuffer: UsbBuffer? = null
    private var mBuffIndex: Int = 0
    private var mRawHeadByteArray: ByteArray
    private var mRawHeadShortArray: ShortArray
    private var mRawHeadCopyShortArray: ShortArray
    private var mRawContentByteArray: ByteArray
    private var mRawContentShortArray: ShortArray
    private var mRawContentAfterRotateShortArray: ShortArray
    private var mRawByteArray: ByteArray
    private var mHandleRawByteArray: ByteArray

    companion object {
        private const val TAG = "RawEngine"
    }

    /**
     * With the Builder defaults (120x1 header, 120x90 content, 2 bytes per pixel), the header
     * takes 240 bytes, the content 21600 and a whole frame 21840.
     */
    constructor(builder: Builder) {
        mRawInterface = builder.rawInterface
        mPixelRawSize = builder.pixelRawSize
        mRawHeadWidth = builder.rawHeadWidth
        mRawHeadHeight = builder.rawHeadHeight
        mRawWidth = builder.rawWidth
        mRawHeight = builder.rawHeight

        mFrequency = builder.frequency
        isOnlyParseHead = builder.isOnlyParseHead

        // Integer division, so the default 25 gives 40; setFrequency keeps frequency in 1..1000,
        // so this never divides by zero.
        mFrequencyTime = 1000 / mFrequency

        //标头
        mRawHeadByteArray = ByteArray(mRawHeadWidth * mRawHeadHeight * mPixelRawSize)
        mRawHeadShortArray = ShortArray(mRawHeadWidth * mRawHeadHeight)
        //标头复制
        mRawHeadCopyShortArray = ShortArray(mRawHeadWidth * mRawHeadHeight)
        //内容
        mRawContentByteArray = ByteArray(mRawWidth * mRawHeight * mPixelRawSize)
        mRawContentShortArray = ShortArray(mRawWidth * mRawHeight)
        //内容-transpose
        mRawContentAfterRotateShortArray = ShortArray(mRawWidth * mRawHeight)
        //一帧完整数据包
        mRawByteArray = ByteArray(mRawHeadByteArray.size + mRawContentByteArray.size)
        mHandleRawByteArray = ByteArray(mRawByteArray.size)

    }

    fun start() {
        Log.d(TAG, "START")
        // Drops frames left from a previous run so stale data is not processed.
        while (!mFrameQueue.isEmpty()) {
            mFrameQueue.poll()
        }
        // Width is the content width and the rows are header rows plus content rows; a fresh
        // buffer on each start discards partial data from before.
        mUsbBuffer = UsbBuffer(this.mRawWidth, this.mRawHeadHeight + this.mRawHeight, 8)
        mUsbBuffer?.setFrameMark(0xAA55)
        mReceiveThread = ReceiveThread().apply {
            setIsRunning(true)
        }
        mReceiveThread?.start()
        Log.d(TAG, "ReceiveThread start")

        mFrameTimerThread = FrameTimerThread().apply {
            setIsRunning(true)
        }
        mFrameTimerThread?.start()
        Log.d(TAG, "FrameTimerThread start")
    }

    fun stop() {
        // Once the buffer is null, the receive loop's safe calls skip write and readFrame; both
        // threads end only after their current iteration and are not joined.
        mUsbBuffer = null
        mReceiveThread?.setIsRunning(false)
        Log.d(TAG, "ReceiveThread stop")
        mReceiveThread = null

        mFrameTimerThread?.setIsRunning(false)
        Log.d(TAG, "FrameTimerThread stop")
        mFrameTimerThread = null
    }

    var index = 0
    private fun handleFrame() {
        // Needs at least two queued frames, so one frame is always left in the queue and
        // processing runs one frame behind the newest.
        if (mFrameQueue.isEmpty() || mFrameQueue.size <= 1) return
        val data = mFrameQueue.poll() ?: return

        // Now refers to the queued copy rather than the array allocated in the constructor.
        mHandleRawByteArray = data

        mRawInterface.handleFrameBefore()
        // Guards the header short array against the copy in getCurrParamLineArr.
        mLock.lock()
        //标头
        System.arraycopy(mHandleRawByteArray, 0, mRawHeadByteArray, 0, mRawHeadByteArray.size)
        mNativeCore.convertByteArr2ShortArr(mRawHeadByteArray, mRawHeadShortArray)
        mLock.unlock()

        if (MainApp.getIsSaveXData()) {
            // The file is saved while index is 1 to 9; at 10 the counter resets and the flag is
            // cleared, so one request writes nine files.
            if (++index < 10) {
                FileUtils.saveFile(mHandleRawByteArray, "/storage/emulated/0/MobIR/" + System.currentTimeMillis() + ".raw",
                    false
                )
            } else {
                index = 0
                MainApp.setIsSaveXData(false)
            }
        }

        // When isOnlyParseHead is set, the content array keeps whatever it last held, and that
        // array is still passed to handleFrameAfter.
        if (mParamLineParser.parse(mRawHeadShortArray)) {
            if (!isOnlyParseHead) {
                //内容
                System.arraycopy(mHandleRawByteArray, mRawHeadByteArray.size, mRawContentByteArray, 0, mRawContentByteArray.size)
                mNativeCore.convertByteArr2ShortArr(mRawContentByteArray, mRawContentShortArray)
            }
            mRawInterface.handleFrameAfter(mParamLineParser.paramLine, mRawContentShortArray)
        }
    }

    /**
     * Returns the same array on every call, and the next call overwrites it; callers that keep the
     * values must copy them.
     */
    fun getCurrParamLineArr(): ShortArray {
        mLock.lock()
        System.arraycopy(mRawHeadShortArray, 0, mRawHeadCopyShortArray, 0, mRawHeadShortArray.size)
        mLock.unlock()
        return mRawHeadCopyShortArray
    }

    inner class ReceiveThread : Thread() {
        @Volatile
        private var isRunning: Boolean = false

        override fun run() {
            // 持续读取数据并将完整的帧加入 mFrameQueue
            while (isRunning) {
                var len = mRawInterface.read(mBuffer)
                var head1 = mBuffer[0]
                var head2 = mBuffer[1]
                // A null or non-positive length is only logged, and readFrame is still tried on
                // what is already buffered.
                if (len != null && len > 0) {
                    mUsbBuffer?.write(mBuffer, 0, len)
                } else {
                    Log.e(TAG, "get X data failed.")
                }

                var frameFinish = mUsbBuffer?.readFrame(mRawByteArray)
                if (frameFinish != null) {
                    if (frameFinish) {
                        // The copy is needed because mRawByteArray is overwritten by the next
                        // readFrame.
                        mFrameQueue.offer(mRawByteArray.copyOf())
                    }
                }

            }
        }

        fun setIsRunning(b: Boolean) {
            isRunning = b
        }
    }

    inner class FrameTimerThread : Thread() {

        @Volatile
        private var isRunning: Boolean = false

        override fun run() {
            while (isRunning) {
                var now: Long = System.currentTimeMillis()
                // 处理一帧后，仅当处理耗时超过 40ms 时休眠超出的部分
                handleFrame()

                // Elapsed milliseconds minus 40; a 55 ms frame gives 15.
                var unused = System.currentTimeMillis() - now - 40
                if (unused > 0) {
                    sleep(unused)
                }
            }
        }

        fun setIsRunning(b: Boolean) {
            isRunning = b
        }
    }

    /**
     * Scans content in i * mRawHeight + j order and logs the largest and smallest values found.
     */
    fun test(frame: ShortArray) {
        //debug start

        var minXIndex =0
        var minX = Short.MAX_VALUE
        var maxXIndex =0
        var maxX = Short.MIN_VALUE

        for (i in 0 until mRawWidth) {
            for (j in 0 until mRawHeight) {
                var index = i * mRawHeight + j
                if (frame[index] < minX) {
                    minX = frame[index]
                    minXIndex = index
                } else if (frame[index] > maxX) {
                    maxX = frame[index]
                    maxXIndex = index
                }

            }
        }
        Log.d(TAG, "maxX===>"+frame[maxXIndex] + "   minX===>"+frame[minXIndex])
        //debug end
    }


    class Builder(rawInterface: RawInterface) {
        internal var rawInterface: RawInterface
        /**
         * Fixed at 2 bytes per pixel and has no setter.
         */
        internal val pixelRawSize: Int = 2
        internal var rawHeadWidth: Int = 120
        internal var rawHeadHeight: Int = 1
        internal var rawWidth: Int = 120
        internal var rawHeight: Int = 90
        internal var frequency: Int = 25
        internal var isOnlyParseHead = false

        init {
            this.rawInterface = rawInterface
        }

        fun setOnlyParseHead(onlyParseHead: Boolean): Builder{
            isOnlyParseHead = onlyParseHead
            return this
        }

        fun setRawHeadWidth(rawHeadWidth: Int) : Builder {
            if(rawHeadWidth > 0){
                this.rawHeadWidth = rawHeadWidth
            }else {
                throw IllegalArgumentException("rawHeadWidth <= 0, pls check")
            }
            return this
        }

        fun setRawHeadHeight(rawHeadHeight: Int) : Builder {
            if(rawHeadHeight > 0){
                this.rawHeadHeight = rawHeadHeight
            }else {
                throw IllegalArgumentException("rawHeadHeight <= 0, pls check")
            }
            return this
        }

        fun setRawWidth(rawWidth: Int) : Builder {
            if(rawWidth > 0){
                this.rawWidth = rawWidth
            }else {
                throw IllegalArgumentException("rawWidth <= 0, pls check")
            }
            return this
        }

        fun setRawHeight(rawHeight: Int) : Builder {
            if(rawHeight > 0){
                this.rawHeight = rawHeight
            }else {
                throw IllegalArgumentException("rawHeight <= 0, pls check")
            }
            return this
        }

        /**
         * Clamps the value instead of throwing: 0 becomes 1 and 2000 becomes 1000.
         */
        fun setFrequency(frequency: Int): Builder {
            if (frequency > 1000) {
                this.frequency = 1000
            } else if (frequency <= 0) {
                this.frequency = 1
            } else {
                this.frequency = frequency
            }
            return this
        }

        fun build(): RawEngine {
            return RawEngine(this)
        }
    }

    /**
     * handleFrameBefore runs for every polled frame and handleFrameAfter only for accepted
     * headers; read fills the array and returns a byte count or null.
     */
    interface RawInterface {
        fun handleFrameBefore()
        fun handleFrameAfter(paramLine: ParamLine, frame: ShortArray)

        fun read(data: ByteArray): Int?

    }
}
