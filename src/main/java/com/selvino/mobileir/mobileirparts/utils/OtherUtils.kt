/*
 * Collects small helpers used across the app: click debouncing, toast display, mapping a
 * range/gain pair to a flat config slot, turning raw AD readings into Celsius, sharing text or a
 * PDF through the system chooser, copying an asset to a file, and converting a Celsius value to
 * the unit chosen in settings. Everything lives in the companion object, and the class throws if
 * constructed, so callers use OtherUtils.x directly. The two global click checks share one
 * lastClickTime timestamp, and showToastShort reuses one cached Toast; both are process-wide.
 * sharePdf depends on getUriForFile, which needs a FileProvider registered under the package name
 * plus ".fileProvider".
 */
package com.selvino.mobileir.mobileirparts.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.Toast

import androidx.core.content.FileProvider

import com.selvino.mobileir.mobileirparts.MainApp
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class OtherUtils {

    companion object {
        private const val MIN_DELAY_TIME = 1000  // 两次点击间隔不能少于1000ms

        /**
         * Time of the last accepted click, shared by isFastClick and isSmoothFastClick, so a click
         * accepted by one also restarts the window of the other. It starts at 0, so the first call
         * is never treated as fast.
         */
        private var lastClickTime: Long = 0

        /**
         * 判断是否快速双击操作
         */
        fun isFastClick(): Boolean {
            var flag = true
            val currentClickTime = System.currentTimeMillis()
            // abs makes a clock that moved backwards count by its distance too. A gap of 1500 ms
            // returns false and moves the timestamp; a gap of 400 ms returns true and leaves it
            // unchanged, so rapid taps do not extend the window.
            if (Math.abs(currentClickTime - lastClickTime) >= MIN_DELAY_TIME) {
                flag = false
                lastClickTime = currentClickTime
            }
            return flag
        }

        // 丝滑操作
        fun isSmoothFastClick(): Boolean {
            var flag = true
            val currentClickTime = System.currentTimeMillis()
            // Same rule as isFastClick, but with a 200 ms window.
            if (Math.abs(currentClickTime - lastClickTime) >= 200) {
                flag = false
                lastClickTime = currentClickTime
            }
            return flag
        }

        /**
         * One toast reused by showToastShort, so a new message replaces the text on screen instead
         * of stacking; it is built with the context of the first call.
         */
        private var toast: Toast? = null

        /**
         * 缓存参数选择配置的下标
         * 温度分成3档，增益分成3档，有9组参数
        page0    0,0
        page1    0,1
        page2    0,2
        page3    1,0
        page4    1,1
        page5    1,2
        page6    2,0
        page7    2,1
        page8    2,2
         */
        private const val TEMP_RANGE_INDEX_MAX = 2
        private const val GEAR_INDEX_MAX = 2

        /**
         * Counts through the nested loops to the row-major slot tempRangeIndex * 3 + gearIndex.
         * For (1,2) it passes (0,0) through (1,1), five slots, and returns 5. Either index outside
         * 0..2 throws IllegalArgumentException.
         */
        fun getConfigIndex(tempRangeIndex: Int, gearIndex: Int): Int {
            if (tempRangeIndex < 0 || tempRangeIndex > TEMP_RANGE_INDEX_MAX || gearIndex < 0 || gearIndex > TEMP_RANGE_INDEX_MAX) {
                throw IllegalArgumentException("tempRangeIndex or gearIndex err")
            }
            var count = 0
            for (i in 0..TEMP_RANGE_INDEX_MAX) {
                for (j in 0..GEAR_INDEX_MAX) {
                    if ((tempRangeIndex == i) && (gearIndex == j)) return count
                    count++
                }
            }
            return count
        }

        /**
         * 拉起Toast提示 字符串 不需要在主线程
         */
        fun showToastShort(msg: String, ctx: Context) {
            // Off the main thread, the call re-posts itself to the main looper and returns,
            // because the shared toast is created and shown on the main thread; in that case it
            // completes asynchronously.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Handler(Looper.getMainLooper()).post { showToastShort(msg, ctx) }
                return
            }
            if (toast == null) {
                toast = Toast.makeText(ctx, msg, Toast.LENGTH_SHORT)
                toast!!.setText(msg)
            } else {
                toast!!.setText(msg)
            }
            // 设置底部显示
            toast!!.setGravity(
                Gravity.BOTTOM, 0, 0
            )
            toast!!.show()
        }

        /**
         * 拉起Toast提示 字符串 不需要在主线程
         */
        fun showToastShort(rid: Int, ctx: Context) {
            // Resolves the string resource and delegates to the String overload, which also
            // handles the main-thread hop.
            showToastShort(ctx.getString(rid), ctx)
        }

        /**
         * 拉起Toast提示 在UI 线程中显示
         */
        fun showToastShortUI(msgCode: String, activity: Activity) {
            // The code is turned into display text with the application context before switching
            // threads; unlike showToastShort, each call builds a new Toast instead of reusing the
            // cached one.
            val showMsg = LoginHelper.getRequestResultMsg(MainApp.context, msgCode)
            // 在主线程中更新UI
            activity.runOnUiThread {
                val toast: Toast = Toast.makeText(activity, showMsg, Toast.LENGTH_SHORT)
                toast.setText(showMsg)
                // 设置底部显示
                toast.setGravity(
                    Gravity.BOTTOM,
                    0, 0
                )
                toast.show()
            }
        }

        /**
         * 拉起Toast提示 在UI 线程中显示
         */
        fun showToastShortUIStr(message: String, activity: Activity) {
            // 在主线程中更新UI
            activity.runOnUiThread {
                // Same as showToastShortUI, but the message is shown as given, with no lookup.
                val toast: Toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT)
                toast.setText(message)
                // 设置底部显示
                toast.setGravity(
                    Gravity.BOTTOM,
                    0, 0
                )
                toast.show()
            }
        }

        /**
         * 获取当前FPA的温度 摄氏度温度
         * @param ad fpa的AD值
         * @return 摄氏度温度
         */
        fun getFPATemp(ad: Int): Float {
            // The first two characters of MainApp.moduleTP pick the formula: "02" or "03" use the
            // first linear fit, any other prefix uses the second. moduleTP must hold at least two
            // characters, or subSequence throws.
            val moduleTypeChild = MainApp.moduleTP.subSequence(0, 2)
            // Both branches scale by 100, truncate with toInt and divide by 100, keeping two
            // decimals rounded toward zero: 25.678 becomes 2567, then 25.67, and -1.239 becomes
            // -1.23.
            val fpaTemp: Float = if (moduleTypeChild.equals("02") || moduleTypeChild.equals("03")) {
                ((371.29 + (-0.0201 * ad)) * 100).toInt() / 100.0.toFloat()
            } else {
                ((338180000 - 18181.804 * ad) / 1000000 * 100).toInt() / 100.0.toFloat()
            }
            return fpaTemp
        }

        /**
         * 线程延时启动
         */
        fun sleep(millis: Long) {
            try {
                // An interrupt ends the sleep early and is caught here, so the caller simply
                // resumes sooner.
                Thread.sleep(millis)
            } catch (e: InterruptedException) {
            }
        }

        /**
         * 判断方法调用是否是快速点击
         * 是快速点击则不响应事件
         * @return 默认0.5s内处理一次点击事件
         */
        fun isNotFastDoubleClick(view: View): Boolean {
            val id: Int = view.id
            // The previous click time is stored as a tag on the view itself, keyed by its id, so
            // each view debounces independently of other views and of lastClickTime.
            val preTime = view.getTag(id) as Long?
            val curTime = System.currentTimeMillis()
            view.setTag(id, curTime)
            // The new time is stored before the comparison, so every call, accepted or not,
            // restarts the window. Taps at 0, 400 and 800 ms accept only the first, because each
            // gap is 400 ms.
            return preTime == null || curTime - preTime > 500L
        }

        /**
         * 根据AD值计算温度 摄氏度温度
         * @param ad AD值
         * @return 摄氏度温度
         */
        fun getTemp(ad: Int): Float {
            // Evaluates a cubic in the AD value, then truncates to two decimals the same way
            // getFPATemp does.
            val d = ad.toDouble()
            return ((-0.0000000000402350 * d * d * d + 0.000001218402729 * d * d
                    - 0.0182180762169140 * d + 127.361304901973) * 100).toInt() / 100.0.toFloat()
        }

        // 系统分享链接的默认实现
        fun Context.shareLink(url: String, idRes: Int) {
            // Shares url as plain text through the system chooser, whose title is the string
            // resource idRes.
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, url)
            startActivity(Intent.createChooser(intent, getString(idRes)))
        }

        fun Context.sharePdf(path: String, idRes: Int) {
            val intent = Intent(Intent.ACTION_SEND)
            // The file is exposed as a content URI by getUriForFile, which also grants read
            // access, and is sent as EXTRA_STREAM with a PDF MIME type.
            val uri: Uri = getUriForFile(this@sharePdf, File(path))
            intent.type = "application/pdf"
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            startActivity(Intent.createChooser(intent, getString(idRes)))
        }

        /**
         * 转换 File 为Uri
         *
         * @param context 上下文
         * @param file    File
         * @return uri
         */
        fun getUriForFile(context: Context, file: File): Uri {
            // The authority must match a FileProvider declared as package name plus
            // ".fileProvider", and the file must lie under one of its configured paths, or
            // FileProvider throws IllegalArgumentException.
            val fileUri: Uri = FileProvider.getUriForFile(
                context,"${context.packageName}.fileProvider",file
            )
            context.grantUriPermission(
                context.packageName, fileUri,
                FLAG_GRANT_READ_URI_PERMISSION
            )
            // Read access is granted in advance to this app and to four fixed package names, so
            // those receivers can open the URI whatever the chooser result.
            context.grantUriPermission("com.tencent.mobileqq", fileUri, FLAG_GRANT_READ_URI_PERMISSION);
            context.grantUriPermission("com.android.settings", fileUri, FLAG_GRANT_READ_URI_PERMISSION);
            context.grantUriPermission("com.tencent.mm", fileUri, FLAG_GRANT_READ_URI_PERMISSION)
            context.grantUriPermission("com.tencent.wework", fileUri, FLAG_GRANT_READ_URI_PERMISSION)
            return fileUri
        }

        @Throws(IOException::class)
        fun copyAssetsFile2TargetPath(fromAssetsPath: String?, toTargetPath: String?, context: Context) {
            // If either path is null, the call does nothing; otherwise the target file is created
            // or overwritten.
            if (fromAssetsPath != null && toTargetPath != null) {
                val fos = FileOutputStream(toTargetPath)
                val inputStream = context.assets.open(fromAssetsPath)
                val buffer = ByteArray(1024)
                var byteCount = inputStream.read(buffer)
                // Copies in 1 KB chunks until read returns -1 at end of stream.
                while (byteCount > 0) {
                    fos.write(buffer, 0, byteCount)
                    byteCount = inputStream.read(buffer)
                }
                fos.flush()
                fos.close()
                inputStream.close()
            }
        }

        /**
         * 输入摄氏度温度，根据设置中温度单位转换为本地使用者向往的单位
         * @param value 摄氏度温度
         * @return
         */
        fun convertTemperatureToRightUnit(ctx:Context,value:Float):Float {
            // The unit index saved in settings chooses the target unit; ConvertUnitUtils does the
            // conversion itself.
            val tempIndex = AppSettingsManager.getTempUnitIndex(ctx)
            return ConvertUnitUtils.convertC2Temp(tempIndex, value)
        }
    }

    init {
        // Makes construction fail, so the class serves only as a holder for its companion object.
        throw AssertionError("cannot be instantiated")
    }
}
