/*
 * Runs face detection on a held bitmap with a TNN FaceDetector, and keeps a one-shot timeout timer
 * beside it. A subclass calls startFaceModel first, which copies the model files out of assets and
 * initializes the detector. detectFaceInfo then reads originalBitmap, which must already be set,
 * and exit releases the detector only if initialization succeeded. The timer is independent of
 * detection: startDeadLineTimer arms it, and stopDeadLineTimer tears it down so the next start
 * builds a new Timer and task.
 */
package com.selvino.mobileir.mobileirparts.engine

import android.graphics.Bitmap
import android.util.Log
import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.manager.AppFilePathManager
import com.selvino.mobileir.mobileirparts.utils.FileUtils
import com.tencent.tnn.FaceDetector
import com.tencent.tnn.FaceInfo
import java.io.File
import java.util.Timer
import java.util.TimerTask

/**
*desc   : 引擎基类
 *
 *  detectFaceInfo()
 *  exit()
*/
abstract class BaseEngine {

    protected val TAG: String = javaClass.simpleName

    var imgfaceargbdata = IntArray(0)

    var imgfacescalargbdata = IntArray(0)

    //原始图片
    var originalBitmap: Bitmap? = null


    var deadTimerTask: TimerTask? = null

    //超时时长
    var DEADLINE = 20000L

    /**
     * Fires connectOutofTime(false) once, on the Timer's background thread, DEADLINE ms after the
     * call (20000 by default, so 20 s). The Timer and task are created only when null, so
     * stopDeadLineTimer has to run between two starts for a fresh task to be scheduled.
     */
    fun startDeadLineTimer(connectOutofTime: (timeOut: Boolean) -> Unit) {
        if (deadTimer == null) {
            deadTimer = Timer()
        }
        if (deadTimerTask == null) {
            deadTimerTask = object : TimerTask() {
                override fun run() {
                    connectOutofTime.invoke(false)
                    Log.i(TAG, "stopDeadLineTimer   startDeadLineTimer")
                }
            }
        }
        if (deadTimer != null) {
            deadTimer!!.schedule(deadTimerTask, DEADLINE)
        }
    }

    /**
     * Cancels the task, then cancels and drops the Timer. A cancelled java.util.Timer accepts no
     * new tasks, so nulling it lets the next start create one. When nothing is armed, this only
     * logs, since each step is null-guarded.
     */
    fun stopDeadLineTimer(tag: String) {
        Log.i(TAG, "stopDeadLineTimer   $tag")
        deadTimerTask?.cancel()
        deadTimerTask = null
        if (deadTimer != null) {
            deadTimer!!.purge()
            if (deadTimer != null) {
                deadTimer!!.cancel()
            }
            deadTimer = null
        }
    }

    var deadTimer: Timer? = null


    /**
     * 人脸检测模型是否初始化成功
     */
    @Volatile
    var faceDectorSuccess = false

    private var mFaceDector: FaceDetector? = null

    /**
     * Copies both model files from assets/face-detector into the app files directory, then
     * initializes the detector from that directory. faceDectorSuccess becomes true only when init
     * returns 0; a null result leaves it false.
     */
    protected fun startFaceModel() {
        mFaceDector = FaceDetector()
        val destPath = MainApp.getContext()!!.filesDir.absolutePath
        val modeNameList = arrayOf(
            "version-slim-320_simplified.tnnmodel",
            "version-slim-320_simplified.tnnproto",
        )
        for (modelName in modeNameList) {
            val modelPath = destPath + File.separator + modelName
            FileUtils.copyAsset(
                MainApp.getContext()!!.assets,
                "face-detector/$modelName",
                modelPath
            )
        }
        val useNpu = mFaceDector?.checkNpu(destPath)
        Log.i(TAG, "usUseNpu=$useNpu")
        val ret = mFaceDector?.init(
            destPath,
            120,
            160,
            0.9f,
            0.15f,
            -1,
            1
        )
        faceDectorSuccess = ret == 0
        Log.i(TAG, "--------faceDectorSuccess------$faceDectorSuccess")
    }

    /**
     * 获取检测信息
     * @return Pair<Bitmap, Array<FaceInfo>>
     */
    open fun detectFaceInfo(): Pair<Bitmap, Array<FaceInfo>> {
        val detectBeginTime = System.currentTimeMillis()
        // A null detector yields an empty array, and a null bitmap passes a width and height of 0.
        val face = mFaceDector?.detectFromImage(originalBitmap, originalBitmap?.width?:0, originalBitmap?.height?:0)?: emptyArray<FaceInfo>()
        if (face.isNotEmpty()) {
            Log.i(
                "detectFromImage",
                " detect human face  " + face.size + "         time       " + (System.currentTimeMillis() - detectBeginTime)
            )
            // The frame is written out as JPEG only when at least one face was found.
            val fileName: String =
                (AppFilePathManager.getAppTestPath(1, MainApp.getContext()!!).toString() + "DetectFaceInfo_IMG.jpg")
            Log.i("detectFromImage", "DetectFaceInfo_IMG : $fileName")
            FileUtils.saveBitmap2JpegFile(
                originalBitmap!!,
                fileName
            )
        } else {
            Log.e(
                "detectFromImage",
                "not detect human face"
            )
        }
        // originalBitmap must be set before calling, because the !! here throws otherwise.
        return Pair(originalBitmap!!, face)
    }


    /**
     * 释放相关资源
     */
    open fun exit() {
        // The flag is cleared before deinit, so a second exit, or an exit after a failed init,
        // never reaches deinit.
        if (faceDectorSuccess) {
            faceDectorSuccess = false
            mFaceDector?.deinit()
        }
    }


}
