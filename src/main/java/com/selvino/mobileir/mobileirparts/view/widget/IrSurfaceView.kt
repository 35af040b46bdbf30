/*
 * A SurfaceView that draws incoming bitmaps onto a transparent surface through one shared
 * scale-and-translate matrix and an alpha paint. The SurfaceHolder callbacks raise and lower
 * isPrepare, and doDraw only draws while that flag is set. Both surfaceCreated, through an
 * orientation listener, and scale, through the current display rotation, report portrait-up as 1
 * and upside-down as 3 to MainApp.setRotateDegree. onDestroyed paints the surface black. Both
 * constructors run init, which registers the holder callback, so surface events arrive only after
 * the view is built.
 */
package com.selvino.mobileir.mobileirparts.view.widget

import android.app.Activity
import android.content.Context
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

import com.selvino.mobileir.mobileirparts.MainApp

/**
 * 画像描画クラス
 */
class IrSurfaceView : SurfaceView, SurfaceHolder.Callback {

    companion object {
        private val TAG = IrSurfaceView::class.java.simpleName
    }

    /** 最後に検知した端末の向き(0:正位置 2:上下逆) */
    private var mLastOrientation = 0

    /** 変換のための行列(初期化で呼ばれる) */
    private var mMatrix: Matrix? = null

    /** 変換前のマトリックスの保存 */
    private val mBeforeRotateMatrixValues = FloatArray(9)

    /** 描画準備ができているか否かのフラグ */
    @Volatile
    private var isPrepare = false

    /** 画像を取り込むか否か */
    @Volatile
    private var isLockImage = false

    /** View のコンテキスト */
    private val mCtx: Context

    /** SurfaceViewに描画を行うためのホルダー */
    private var mHolder: SurfaceHolder? = null

    /**
     * A new listener is created on every surfaceCreated and is disabled again in
     * onDetachedFromWindow.
     */
    private var mOrientationEventListener: OrientationEventListener? = null

    /** Surface View の Canvas */
    private var mCanvas: Canvas? = null

    /** Paintのアルファ値の調整に使うアイテム */
    private var p: Paint? = null

    /** Surface生成完了を伝えるコールバック */
    private var callback: IfrCamOpenOverCallback? = null

    constructor(context: Context) : super(context) {
        mCtx = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mCtx = context
        init()
    }

    /**
     * 端末の向きが回転された場合、それを検知して処理するクラスの初期化を行う
     */
    private fun initOrientationEventListener() {
        mOrientationEventListener = object : OrientationEventListener(mCtx, SensorManager.SENSOR_DELAY_NORMAL) {
            override fun onOrientationChanged(orientation: Int) {
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) return // 向きが不明な場合は無視
                var rotation = 0
                // Readings below 10 or above 350 skip this block and keep rotation at 0. Inside
                // that range, only the windows around 90, 180 and 270 set a value, and anything
                // else returns. For example, 45 returns, 175 gives 180, and 355 gives 0.
                when (orientation) {
                    in 10..350 -> when {
                        orientation in 81..99 -> rotation = 90
                        orientation in 171..189 -> rotation = 180
                        orientation in 261..279 -> rotation = 270
                        // どの向きにも近くない場合は無視
                        else -> return
                    }
                }
                //現在の回転角度と比較して値を変える
                if (rotation == 0 && mLastOrientation != 0) {
                    mLastOrientation = 0
                    MainApp.setRotateDegree(1)//0度
                    Log.d(TAG, "orientation = rotateType = 1")
                } else if (rotation == 180 && mLastOrientation != 2) {
                    mLastOrientation = 2
                    MainApp.setRotateDegree(3)//180度
                    Log.d(TAG, "orientation = rotateType = 3")
                }
            }
        }
    }

    /**
     * 画面の回転状態から回転種別を設定する
     */
    private fun rotateIrSurfaceView() {
        //現在の画面の回転を取得
        val defaultDisplay = (mCtx as Activity).windowManager.defaultDisplay
        //→　Surface.ROTATION_0(縦)またはSurface.ROTATION_180(上下逆転した縦)を想定
        when (defaultDisplay.rotation) {
            // The cast above requires the view's context to be an Activity. ROTATION_90 and
            // ROTATION_270 fall to the else branch and leave the previous degree in place.
            Surface.ROTATION_0 -> {
                MainApp.setRotateDegree(1)//0度
                Log.d(TAG, "init = rotateType = 1")
            }
            Surface.ROTATION_180 -> {
                MainApp.setRotateDegree(3)//180度
                Log.d(TAG, "init = rotateType = 3")
            }
            else -> {}
        }
    }

    /**
     * ホルダーの設定、Paintとマトリックス（1倍）の初期化を行う
     */
    private fun init() {
        //ホルダーを取得、イベントをセット
        mHolder = holder
        // Registering this view as the callback is what lets surfaceCreated and surfaceDestroyed
        // toggle isPrepare.
        mHolder?.addCallback(this)
        //これを行わないと背景が黒になってしまう
        mHolder?.setFormat(PixelFormat.TRANSPARENT)
        p = Paint()
        //アルファ値の指定(不透明)
        p!!.alpha = 0xff
        //マトリックスの値を指定
        mMatrix = Matrix()
        // Until scale is called, doDraw places the bitmap unscaled at the top-left corner.
        mMatrix!!.setScale(1f, 1f) //画像の拡大率の変更(デフォルトは1倍になる)
    }

    /**
     * 画像を取り込むか否かのセッター
     * @param isLock true:ロック false:解除
     */
    fun setIsLockImage(isLock: Boolean) {
        // doDraw reads this flag on every call. While it is true, frames are dropped and the last
        // drawn image stays on screen.
        isLockImage = isLock
    }

    /**
     * 実際に描画処理を行うメソッド
     * @param bitmap 設定された表示イメージのBitmap
     * @param shutterFlag シャッタの状態 1の場合は描画しない
     */
    fun doDraw(bitmap: Bitmap?, shutterFlag: Int) {
        // surfaceDestroyed locks the same monitor, so destruction waits for a draw that is in
        // progress to finish.
        synchronized(this) {
            //描画準備ができていない場合は即リターン
            if (isLockImage || !isPrepare || bitmap == null || shutterFlag == 1) return
            //Canvasの描画開始宣言
            mCanvas = mHolder?.lockCanvas()
            // lockCanvas can return null, in which case the safe calls skip drawing. CLEAR wipes
            // the previous frame so that transparent parts of the new bitmap do not show old
            // pixels.
            try {
                //前回の描画内容を消去
                mCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                //描画
                mCanvas?.drawBitmap(bitmap, mMatrix!!, p)
            } catch (e1: Exception) {
                e1.printStackTrace()
            } finally {
                // The canvas is posted only if one was locked and the surface is still valid.
                // Exceptions are printed, not rethrown.
                val surface = mHolder!!.surface
                if (mCanvas != null && mHolder != null && surface != null && surface.isValid) {
                    try {
                        // 描画終了宣言
                        mHolder?.unlockCanvasAndPost(mCanvas)
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * マトリックスのリセットおよび画像の拡大率の設定を行う
     * @param scale 画像の拡大率 X倍の画像にしたい場合は2.0fなどの数値を指定
     * @param x X軸の移動距離 4.0fなどの浮動小数点型で指定
     * @param y Y軸の移動距離 3.0fなどの浮動小数点型で指定
     */
    fun scale(scale: Float, x: Float, y: Float) {
        // Example: scale(2f, 4f, 3f) scales first and then translates, so bitmap pixel (10,10)
        // ends up at (24,23).
        Log.d(TAG, "RESET")
        Log.d(TAG, "scale  $scale       x $x      y $y")
        //マトリックスのリセット
        mMatrix?.reset()
        // setScale replaces the whole matrix, and postTranslate is applied after scaling, so x and
        // y are in view pixels rather than bitmap pixels.
        mMatrix?.setScale(scale, scale) //画像の拡大率
        mMatrix?.postTranslate(x, y) //拡大率と位置の微調整(x,y)
        //回転前のマトリックスの値を保存
        mMatrix?.getValues(mBeforeRotateMatrixValues)
        //画面の回転状態から回転種別を設定
        rotateIrSurfaceView()
    }

    /**
     * アルファ値の0-255の設定を行う
     */
    fun setAlpha(alpha: Int) {
        //alphaは0-255
        if (alpha in 0..255) {
            // Values outside 0..255 are ignored. For example, 300 leaves the previous alpha
            // unchanged.
            p?.alpha = alpha
        }
    }

    /**
     * 端末の画像の向きを検知している場合はその機能をOFFにする
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        //向き検知の停止
        if (mOrientationEventListener != null && mOrientationEventListener!!.canDetectOrientation()) {
            // The listener is disabled only when the sensor can report orientation, which matches
            // the enable condition in surfaceCreated.
            mOrientationEventListener!!.disable()
        }
    }

    /**
     * サーフェイスビューが生成された場合の処理
     * 画像向き変更のアルゴリズムを登録、また描画フラグのトグル、コールバックの呼び出しを行う
     * @param holder SurfaceHolderの状態
     */
    override fun surfaceCreated(holder: SurfaceHolder) {
        // isPrepare is set before the callback runs, so the receiver can call doDraw right away.
        isPrepare = true
        // Any listener from an earlier surface is disabled before it is replaced, so a recreated
        // surface does not leave two listeners running.
        mOrientationEventListener?.disable()
        //向き検知リスナーの登録
        initOrientationEventListener()
        if (mOrientationEventListener!!.canDetectOrientation()) {
            mOrientationEventListener?.enable()
        }
        // The callback is null unless setIfrCamOpenOverCallback was called, in which case nothing
        // is notified.
        callback?.onSurfaceCreated()
        Log.d(TAG, "holder onSurfaceCreated")
    }

    /**
     * サーフェイスビューが変更されたときの処理
     * @param holder SurfaceHolderの状態
     * @param format 画像の形状
     * @param width 画像の幅
     * @param height 画像の高さ
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        Log.d(TAG, "holder surfaceChanged")
    }

    /**
     * サーフェイスビューが破棄されたときの処理
     * 描画フラグを下ろす
     * @param holder SurfaceHolderの状態
     */
    override fun surfaceDestroyed(holder: SurfaceHolder) {
        synchronized(this) {
            // From this point, doDraw returns early until the next surfaceCreated.
            isPrepare = false
            Log.d(TAG, "holder destroyed")
        }
    }

    /**
     * Only one callback is held, so a later call replaces the earlier one.
     */
    fun setIfrCamOpenOverCallback(callback: IfrCamOpenOverCallback) {
        this.callback = callback
    }

    /**
     * 画像送信ストップの際の処理
     * 即座に画像を送信ストップし、黒い画像を表示する
     */
    fun onDestroyed() {
        // Unlike doDraw, this does not check isLockImage. It paints opaque black, not a
        // transparent clear, whenever the surface exists.
        if (isPrepare) {
            mCanvas = mHolder?.lockCanvas()
            if (mCanvas != null) {
                try {
                    mCanvas!!.drawColor(Color.BLACK)
                } catch (e1: Exception) {
                    e1.printStackTrace()
                } finally {
                    // This uses the same unlock guard as doDraw, so an invalid surface leaves the
                    // canvas unposted.
                    val surface = mHolder!!.surface
                    if (mCanvas != null && mHolder != null && surface != null && surface.isValid) {
                        try {
                            mHolder?.unlockCanvasAndPost(mCanvas)
                        } catch (e1: Exception) {
                            e1.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    /**
     * Surface生成完了を伝えるコールバック
     */
    interface IfrCamOpenOverCallback {
        /**
         * Called once for each surfaceCreated, after the orientation listener has been set up.
         */
        fun onSurfaceCreated()
    }
}
