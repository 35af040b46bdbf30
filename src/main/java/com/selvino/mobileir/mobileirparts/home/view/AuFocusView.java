/*
 * Draws a focus box over the view's area and turns touches into focus requests reported through
 * DoubleClickCallback. A tap, or a double tap in DOUBLECLICK mode, that stays within a small
 * movement tolerance asks the callback to focus. It then starts a Timer whose ticks step
 * mFocusState through flash, green and finished, and onDraw paints each of these. A long press on
 * the box switches between FOCUS_LOCK and FOCUS_ED. When the semi-automatic strip is visible,
 * vertical drags become step commands: ATTENTIVE mode posts them on RxBus under "AUTO_AF" at once,
 * while ROUGH mode puts them in mRoughQueue, which a background thread drains every 150 ms. The
 * hit tests and onDraw read rectangles that onSizeChanged creates, so they depend on the view
 * having been sized first.
 */
package com.selvino.mobileir.mobileirparts.home.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.selvino.mobileir.mobileirparts.R;
import com.hwangjr.rxbus.RxBus;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 带手势和聚焦的view
 * Gesture + focus view
 */
public class AuFocusView extends ViewGroup {



    /**
     * 聚焦模式
     * Focusing mode
     */
    private enum FocusMode {
        /**
         * Focus on a single tap; the tap is confirmed in the ACTION_UP branch of onTouchEvent
         * after a delay of totalTimeOne.
         */
        CLICK,//单击 click

        /**
         * Focus only when two downs arrive less than totalTimeTwo apart; this is judged in the
         * ACTION_DOWN branch of onTouchEvent.
         */
        DOUBLECLICK//双击 double click
    }

    /**
     * 手动聚焦
     * manual focus
     */
    private enum FocusManual {
        /**
         * Drags move a position along the strip, and refreshRough queues one command each time the
         * step index changes.
         */
        ROUGH,//粗调 Rough tuning

        /**
         * Drags post commands straight to RxBus, one for each change of step; a step is a tenth of
         * SmallAutoHeight in pixels. This is the starting mode (see curFocusManualMode).
         */
        ATTENTIVE//细调 Attentive adjustment
    }


    /**
     * While true, setHalfVisibeState ignores its argument and startCheckLongPress never starts
     * long-press detection; setCanNotManualAdjustment writes it.
     */
    private boolean Test = true;//为true时隐藏半自动部分 Hides the semi-automatic part while true


    /**
     * Static fields are initialised before any instance, so this reads HUMAN_FEEL_SCAP (250 ms).
     * It is the delay before a single tap is acted on, and half of it (125 ms) is the longest
     * press still counted as a tap.
     */
    private final int totalTimeOne = HUMAN_FEEL_SCAP;

    /**
     * 连续触摸阈值，超过之后不连续（2*totalTimeOne）
     *Continuous touch threshold, not continuous after exceeding (2*totalTimeOne)
     */
    private final int totalTimeTwo = totalTimeOne * 2;

    /**
     * 连续触摸完成时间（1000ms）
     *The  touch complete time (1000ms)
     */
    private final int timeComplete = 1000;
    /**
     * 聚焦状态
     * focus State
     */
    public enum FocusState {
        /**
         * Set by the animation timer for its first POST_COUNT + 1 ticks; onDraw alternates the box
         * between hideColor and lightColor by the parity of sentCount.
         */
        FOCUS_FLASH,//闪烁的状态 Flickering state

        /**
         * The box is drawn green while the timer counts waitCount up to DISMISS_COUNT.
         */
        FOCUS_WAITDISMISS,//消失中的状态 Disappearing state

        /**
         * Idle state: onDraw clears the canvas, collapses the box and stops the animation. New tap
         * focus is accepted only in this state.
         */
        FOCUS_ED,//聚焦结束状态 Focus end state

        /**
         * The box is drawn green with the lock icon, and the strip is neither drawn nor handled on
         * touch.
         */
        FOCUS_LOCK//对焦锁定状态 Focus lock status
    }


    /**
     * Read by the long-press thread on each poll and by startCheckLongPress to decide whether
     * later events may cancel detection; cleared when detection fires or is cancelled.
     */
    private boolean checkLongPressFlag;//是否检测长按 Whether to detect long press

    /**
     * At start, the running thread compares its own id with the id of the thread held here.
     */
    private Thread checkLongPressThread;//检测长按开启线程 Detect long press opening thread

    /**
     * A new long-press detector is started only if more than LONGPRESS_COUNT * HUMAN_FEEL_SCAP
     * (1000 ms) has passed since this time.
     */
    private long checkLongPressThreadStartTime;//检测长按开始时间 Detect long press start time

    /**
     * Refreshed on each touch that gets past the callback's onTouch, and by setPosition; the
     * CancleAction thread restarts its hide countdown from it.
     */
    private long CancleActionFlagTime;//触发取消时间 Trigger cancel date

    /**
     * Time of the last accepted focus; another tap or double tap focuses only when more than
     * timeComplete (1000 ms) later.
     */
    private long lastFocusClick;//上下对焦点击时间 The up-down focus click date


    /**
     * Down position recorded only while the strip is handled; the drag distance in both modes is
     * measured from it.
     */
    private float thisDownTouchX;//点下对焦时候X坐标 Click focus X coordinate

    private float thisDownTouchY;//点下对焦时候Y坐标 Click focus Y coordinate

    /**
     * Previous move Y in ATTENTIVE mode; the difference from the current Y gives the direction of
     * each step.
     */
    private float lastTouchY;//上一次触摸Y坐标 Last touch Y coordinate

    /**
     * Pixel offset of the rough position below lineHeightMax, written by refreshRough.
     */
    private int halfTouchY = 0;//粗调拖动偏移 Rough drag offset

    /**
     * Snapshot of halfTouchY taken on release or by setPosition; the next rough drag adds its
     * damped offset to this, so the position continues from where it stopped.
     */
    private int upHalfTouchY = 0;//抬起时的粗调偏移 Rough drag offset at touch up

    /**
     * Step index last reached in rough mode; a change queues exactly one command, however many
     * steps were skipped.
     */
    private int lastRoughStep = 0;//上一次粗调步数 Last rough step

    /**
     * Step index last reached in fine mode; when it changes, one RxBus command is posted.
     */
    private int lastAttentiveStep = 0;//上一次细调步数 Last attentive step

    /**
     * Stored by setPosition along with the range used to place the rough position.
     */
    private int afCurrentPos;//当前对焦位置 Current focus position


    /**
     * Down position of a possible long press; later events are measured against it to decide
     * whether the press has moved too far.
     */
    private float thisLongDownTouchX;//点下对焦时候X坐标 Click focus X coordinate

    private float thisLongDownTouchY;//点下对焦时候Y坐标 Click focus Y coordinate

    /**
     * Recorded on every ACTION_DOWN before the callback is consulted; the minimum-move test
     * compares against it.
     */
    private float pressDownX;//按下X坐标 Press down X coordinate

    private float pressDownY;//按下Y坐标 Press down Y coordinate

    /**
     * Down position of the first tap; the release or the second down must stay within
     * ClickMinSpacePix of it on both axes.
     */
    private float clickDownX;//点击聚焦X坐标 Click focus X coordinate

    private float clickDownY;//点击聚焦Y坐标 Click focus Y coordinate


    /**
     * Cleared at the start of each strip-handled event and set on up, cancel or outside; the queue
     * thread sends onPercentRefresh only while it is true.
     */
    private Boolean isTouchCancle = false;//触发取消 trigger to cancel

    /**
     * Direction of the last step; reStore reads it to choose which way to slide thisMoveTouchY.
     */
    private boolean isUp;//滑动方向 Sliding direct

    //点击参数 Click parameter
    private static float damp =  0.2f;//滑动阻尼 Sliding damping

    /**
     * Raw pixels, not dp: this margin is added on each side of the rectangles in the hit tests,
     * and twice over for the dot rectangle.
     */
    private static int deltaTouchScap = 50;//触摸范围扩展 Touch area margin

    /**
     * In dp; converted once into the field scap and also used as the strip's left edge.
     */
    private static int Scap = 6;//左缩放6dp Left scale 6dp

    /**
     * In dp; becomes the right edge of all strip rectangles in onSizeChanged.
     */
    private static int halfAutoWidth = 60;

    /**
     * In dp; getTextSize lowers it one dp at a time until the text fits, and the smaller value
     * stays for later calls.
     */
    private static int halfTextSize = 16;//文字大小 Text size

    /**
     * In dp; width of the centred tip rectangle at the top of the view.
     */
    private static int tipWidith = 120;//粗调提示宽度 Rough tip width

    /**
     * In dp; height of that tip rectangle.
     */
    private static int tipHeigth = 30;//粗调提示高度 Rough tip height


    /**
     * Length in dp of the fine scale; a tenth of it in pixels is both one attentive step and the
     * spacing of the tick marks.
     */
    private static int SmallAutoHeight = 120;//细调大小设定 Fine adjustment size setting

    /**
     * Number of steps the rough track is divided into in refreshRough.
     */
    private static int VibrateScap = 40;//震动刻度 Vibration scale

    /**
     * Width and height in dp of the square focus box.
     */
    private static int oraginal_size = 60;//原始的聚焦框dp Original focus frame dp

    private static int LineWidth = 2;//原始对焦框线宽dp Original focus frame line width dp


    /**
     * In dp; a move counts only if both x and y have shifted at least this far from the down
     * position.
     */
    private static float MoveMinSpacePix = 0.5f;//判定为移动的最小距离 Minimum distance counted as a move


    /**
     * In dp; tap tolerance checked separately on each axis.
     */
    private static int ClickMinSpacePix = 2;//点击允许的最大偏移 Maximum offset allowed for a click

    /**
     * Base time unit: the single-tap delay, the long-press poll interval (doubled), the
     * hide-thread period, and the multiplier for the long-press and hide thresholds.
     */
    private static int HUMAN_FEEL_SCAP = 250;//人体反应时间(ms) Human response time (ms)

    /**
     * Hide threshold for the strip: 31 * 250 = 7750 ms without a touch before CancleAction hides
     * it in ATTENTIVE mode.
     */
    private static int ROUGH_DISMISS_COUNT = 31;//消失间隔 Disappearing interval

    /**
     * Green phase length: ticks with waitCount 0 to 15 show FOCUS_WAITDISMISS (16 ticks), and the
     * tick that finds 16 sets FOCUS_ED.
     */
    private static int DISMISS_COUNT = 15;//消失间隔 Disappearing interval

    /**
     * Flash phase length: ticks with sentCount 0 to 3 set FOCUS_FLASH, which is four ticks.
     */
    private static int POST_COUNT = 3;//闪动次数 Number of flashes

    /**
     * Timer period in ms; 4 flash ticks plus 16 green ticks plus the finishing tick come to about
     * 2.1 s.
     */
    private static int POST_DELAY = 100;//速度 speed


    /**
     * Hold time multiplier: 4 * 250 = 1000 ms before a long press fires.
     */
    private static int LONGPRESS_COUNT = 4;//长按倍数 Long press multiple

    /**
     * Full range of the focus position; setPosition replaces it.
     */
    private static int maxTimeAdj = 150;//对焦位置最大值 Maximum focus position



    private String TAG = "AuFocusView";//日志 Log

    private int bitmapWidth;//bitmap宽度 Bitmap width

    private int bitmapHeight;//bitmap高度 Bitmap height

    /**
     * Pixel size of oraginal_size, computed in onSizeChanged; half of it sets the box extent
     * around the centre.
     */
    private int oraginal_width;//原始对焦框宽度 Original focus frame width

    private int oraginal_height;//原始对焦框高度 Original focus frame height


    /**
     * Centre of the focus box; set on a tap focus, a double-tap focus or a long press, and read in
     * onDraw.
     */
    private int mCenterCurrentX;//当前聚焦中心点位置 X Current focus center point position X

    private int mCenterCurrentY;//当前聚焦中心点位置 Y Current focus center point position Y

    /**
     * Volatile because the Timer thread and the long-press thread write it while the UI thread
     * reads it in onDraw and onTouchEvent.
     */
    private volatile FocusState mFocusState = FocusState.FOCUS_ED;//聚焦状态 Focus state

    /**
     * Only VISIBLE enables drawing of the strip and drag handling in onTouchEvent.
     */
    private int mHalfVisibeState = View.INVISIBLE;//半自动部分可见性 Semi-automatic part visibility


    /**
     * Both this and task are non-null while an animation runs; startAnima returns early if either
     * is set, so only one runs at a time.
     */
    private Timer timer;

    private TimerTask task;


    /**
     * Drawn above the fine scale; flowerBitmap is drawn below it.
     */
    private final Bitmap mountainBitmap;

    private final Bitmap revokeBitmap;
    /**
     * Its height sets the exit zone just above the strip in checkTouchExitHalfFocus.
     */
    private final Bitmap revokeWhiteBitmap;
    private final Bitmap flowerBitmap;
    private final Bitmap focusBitmap;

    private final Bitmap focusWhiteBitmap;
    /**
     * Drawn centred in the box while locked.
     */
    private final Bitmap lockBitmap;


    /**
     * Nearly every touch path needs this to be non-null; onDetachedFromWindow clears it.
     */
    private DoubleClickCallback mCallback;

    /**
     * Its colour is replaced on each onDraw according to the focus state.
     */
    private Paint focusPaint;
    /**
     * Its text size is lowered by getTextSize when text does not fit.
     */
    private TextPaint halfTextPaint;
    /**
     * Reused for every tick mark, with colour, alpha and stroke width reset per line.
     */
    private Paint halfAreaPaint;
    /**
     * Fills the small arrow triangle, recoloured gray before drawing.
     */
    private Paint halfdotPaint;

    /**
     * Colours are resolved once from resources in the constructor.
     */
    private int lightColor;
    private int grayColor;
    private int hideColor;
    private int greenColor;//聚焦变绿 Focus turns green
    private int whiteColor;

    private int blackColor;

    private String exitAttentiveFocusStr;
    private String enterAttentiveFocusStr;

    private final Context mContext;

    /**
     * Created in onSizeChanged at the bottom centre and rebuilt around the centre on each flashing
     * or green draw. After a FOCUS_ED draw it is all zeros, so long-press hit tests then match
     * only within deltaTouchScap of the view's origin.
     */
    private RectF mBgStrokeRectF;

    /**
     * Recomputed on each strip-handled event; true only for a move that passed the
     * minimum-distance test.
     */
    private Boolean iSConntinueMoving = false;//是否连续 Is it continuous

    /**
     * Latched true by any qualifying move and cleared only by the release that starts reStore.
     */
    private Boolean iSLastConntinueMoving = false;//上一次是否连续 Whether it was continuous last time

    /**
     * The strip rectangles all start with the same bounds in onSizeChanged.
     */
    private RectF rectHalfautoRectF;//半自动框 Semi-automatic frame

    private RectF rectHalfautoDotRectF;//半自动框 Semi-automatic frame

    /**
     * Replaced on each strip draw by the fine scale's bounds widened by tipSelScap; hit tests and
     * the next draw's tick window read it.
     */
    private RectF rectSmallHalfautoRectF;//小半自动框

    private RectF rectSmallHalfautoMatrixRectF;//小半自动框矩阵，用来点击范围 Small semi-automatic frame matrix, used to click range

    /**
     * Tip area at the top centre, checked on touch.
     */
    private RectF rectHalfautoTipRectF;//粗调框 Rough adjustment


    private float lineCenterx;

    /**
     * Top end of the rough track (smaller y). With h = 1000 the strip spans 250 to 750, and with
     * scap 12 this is 262.
     */
    private float lineHeightMax;//中心线的Top

    /**
     * Bottom end of the rough track (larger y), 738 in the same example, so the track is 476 px
     * long.
     */
    private float lineHeightMin;//中心线的Bottom


    /**
     * The view size saved in onSizeChanged; checkTouchEnterHalfFocusMoving uses it for its bounds.
     */
    private int h;//控件高度 Control height

    private int w;

    /**
     * Computed when the instance is created, from the system display density.
     */
    int scap = dp2px(Scap);//左缩放6dp Left scaling 6dp

    //粗调指令队列 Rough adjustment command queue
    private LinkedBlockingQueue<String> mRoughQueue = new LinkedBlockingQueue<String>();



    /**
     * While false the drain thread keeps sleeping without taking commands.
     */
    private boolean mRoughQueueFlag;//是否启动队列线程 Whether to start the queue thread
    /**
     * Makes onPercentRefresh fire once each time the queue empties after a release; taking any
     * command re-arms it.
     */
    private boolean mRoughQueueEmptyFlag;//队列是否为空 Whether the queue is empty
    private Thread mRoughQueueFlagThread;//队列发送线程 Queue sending thread

    /**
     * Created at most once by startCancleRunable while this is null; destoryCancleRunable clears
     * it.
     */
    private Thread mCancleAction;//触发取消 Trigger cancel



    /**
     * Downs counted toward a tap or double tap; resetData returns it to zero.
     */
    private int count = 0;//点击次数 Click times

    private long firstClick = 0;//第一次点击时间 First click time

    private long secondClick = 0;//第二次点击时间 Second click time




    private boolean firstCheckTouchEnterHalfFocus;//第一次进入半自动 Enter semi-automatic for the first time

    /**
     * The hide countdown in the CancleAction thread runs only while this is true.
     */
    private boolean CancleActionFlag;//取消是否触发


    /**
     * Volatile because the reStore thread clears it. While true, onTouchEvent returns false after
     * the callback check and long presses are ignored.
     */
    private volatile boolean thisMoveTouchYFlag;//是否正在还原 Whether restoring


    /**
     * Drag offset of the fine scale in pixels; onDraw shifts the tick marks by it and reStore
     * slides it to a whole step.
     */
    private float thisMoveTouchY;//滚动距离 Scroll distance


    private Thread reStoreThread;//还原线程 Restore thread





    /**
     * Starts in single-tap mode.
     */
    private FocusMode curFocusMode = FocusMode.CLICK;//当前对焦模式 Current focus mode

    /**
     * Switches between single-tap and double-tap focusing; onTouchEvent reads it when judging
     * taps.
     */
    public void setCurFocusMode(FocusMode mode) {
        curFocusMode = mode;
    }

    /**
     * postInvalidate lets the long-press thread and posted runnables call this off the UI thread.
     */
    public void setHalfVisibeState(int visible) {

        // The semi-automatic part is hidden while Test is true.
        if (Test) return;//手动调焦关闭时不改变可见性 Visibility is unchanged while manual focusing is disabled

        mHalfVisibeState = visible;

        postInvalidate();
    }

    /**
     * Passing true stops visibility changes of the strip and stops long-press locking.
     */
    public void setCanNotManualAdjustment(boolean can){
        this.Test = can;
    }
    /**
     * Only the stored dp value changes; halfTextPaint keeps its current size until getTextSize
     * sets it again.
     */
    public void resetHalfTextSize() {
        halfTextSize = 16;
    }

    /**
     * 按对焦位置刷新粗调位置
     * Refresh the rough position from the focus position
     */
    public void setPosition(int maxTimeAdj, int afCurrentPos) {
        // Maps a focus position onto the rough track: 0 lands at the bottom (lineHeightMin) and
        // maxTimeAdj at the top. With a track of 476 px, maxTimeAdj 150 and position 30, the
        // offset is round(476 * 0.8) = 381.
        AuFocusView.maxTimeAdj = maxTimeAdj;
        this.afCurrentPos = afCurrentPos;
        int offset = Math.abs(Math.round((lineHeightMin - lineHeightMax) * (1.0f - afCurrentPos * 1.0f / maxTimeAdj)));
        // needDraw false queues no command, but lastRoughStep is still updated, so the next drag
        // does not send a step for this jump.
        refreshRough(lineHeightMax + offset, false);
        // Restarts the idle countdown, and the snapshot lets the next rough drag continue from the
        // new position.
        CancleActionFlagTime = System.currentTimeMillis();
        upHalfTouchY = halfTouchY;
    }



    /**
     * Starts in fine mode; a touch in the zone above the strip switches to ROUGH, and a release on
     * the scale switches back.
     */
    private FocusManual curFocusManualMode = FocusManual.ATTENTIVE;//当前对焦模式 Current focus mode

    public AuFocusView(Context context) {
        this(context, null);
    }

    public AuFocusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuFocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup skips onDraw unless this flag is cleared, and all of this view's content
        // comes from onDraw.
        setWillNotDraw(false);
        this.mContext = context;

        exitAttentiveFocusStr = mContext.getResources().getString(R.string.exit_attentive_focus);
        enterAttentiveFocusStr = mContext.getResources().getString(R.string.enter_attentive_focus);

        lightColor = ContextCompat.getColor(context, R.color.orange);
        grayColor = ContextCompat.getColor(context, R.color.gray);
        hideColor = ContextCompat.getColor(context, R.color.transparent);
        greenColor =  ContextCompat.getColor(context, R.color.equal_line_green);
        whiteColor = ContextCompat.getColor(context,R.color.color_white);
        blackColor = ContextCompat.getColor(context,R.color.black);

        // The paints are built before the bitmaps, and their colours are changed later during
        // drawing.
        focusPaint = createContentPaint(lightColor);
        halfTextPaint = createHalfTextAutoPaint(greenColor);
        halfAreaPaint = createHalfAreaAutoPaint(whiteColor);
        halfdotPaint = createDotAreaAutoPaint(lightColor);

        // Each bitmap is decoded once here and reused on every draw.
        flowerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.home_focus_near);
        mountainBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.home_focus_far);
        focusBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.home_focus_fine_tuning_black);
        focusWhiteBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.home_focus_fine_tuning);

        revokeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.home_focus_return_black);
        revokeWhiteBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.home_focus_return);

        lockBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.lock);

    }
    /**
     * Stroke paint 3 px wide for the focus box and its tick marks; onDraw replaces its colour per
     * state.
     */
    private Paint createContentPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setDither(true);
        paint.setTypeface(Typeface.MONOSPACE);
        return paint;
    }

    /**
     * 创建半自动文字绘制画笔
     * Create semi-automatic text drawing brush
     *
     * @param color 画笔颜色 Pen color
     * @return 画笔实例 brush instance
     */
    private TextPaint createHalfTextAutoPaint(int color) {
        // The text size is fixed in pixels here from halfTextSize; only getTextSize changes it
        // later.
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTextSize(AuFocusView.dp2px(halfTextSize));
        paint.setDither(true);
        paint.setTypeface(Typeface.DEFAULT_BOLD);

        return paint;
    }

    /**
     * 创建半自动区域绘制画笔
     *
     * @param color 画笔颜色
     * @return 画笔实例
     */
    private Paint createHalfAreaAutoPaint(int color) {
        // Fill paint for the scale marks; onDraw resets its colour and stroke width for each line.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3);
        paint.setDither(true);
        paint.setTypeface(Typeface.MONOSPACE);
        return paint;
    }

    /**
     * 半自动点区域
     *
     * @param color 颜色
     * @return Paint
     */
    private Paint createDotAreaAutoPaint(int color) {
        // Fill paint for the arrow triangle; onDraw recolours it gray.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3);
        paint.setDither(true);
        paint.setTypeface(Typeface.MONOSPACE);
        return paint;
    }




    /**
     * 设置回调
     *
     * @param l 回调
     */
    public void setCallback(DoubleClickCallback l) {

        // Without a callback, onTouchEvent skips all handling and returns false.
        mCallback = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d(TAG,"event.getAction()  "+event.getAction());
        // Recorded even when the callback later consumes the event, so the minimum-move test
        // always has a fresh base.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pressDownY = event.getY();
            pressDownX = event.getX();
        }
        // With no callback the method falls through to return false, so the view receives no
        // further events of that gesture.
        if (mCallback != null) {
            // A true result from onTouch consumes the event and skips focus, long-press and strip
            // handling.
            if (mCallback.onTouch()) {
                return true;//用户传了回调的情况下，要判断用户是否屏蔽了聚焦事件 When the user passes the callback, it is necessary to determine whether the user blocks the focus event.
            }

            // Any touch that gets this far restarts the hide countdown of the CancleAction thread.
            CancleActionFlagTime = System.currentTimeMillis();

            // While reStore is sliding the scale, events are rejected; returning false on a down
            // ends the gesture. Otherwise long-press detection sees every event next.
            if (thisMoveTouchYFlag) return false;

            //长按 Long press
            startCheckLongPress(event.getX(), event.getY(), event.getAction());


            Log.d(TAG,"  222222222222    mHalfVisibeState"+ mHalfVisibeState);
            Log.d(TAG,"  222222222222    mFocusState     "+ mFocusState);

            // Strip handling applies only while the strip is visible and focus is not locked; when
            // it returns early, tap counting below is skipped for that event.
            if (View.VISIBLE == mHalfVisibeState &&  mFocusState != FocusState.FOCUS_LOCK) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    firstCheckTouchEnterHalfFocus = checkTouchEnterHalfFocus(event.getX(), event.getY());
                    thisDownTouchY = event.getY();
                    thisDownTouchX = event.getX();
                    lastTouchY = event.getY();
                }

                // Cleared per event, so the release flags below describe only the current event.
                isTouchCancle = false;
                iSConntinueMoving = false;

                // On release, snapshot the rough offset so the next rough drag resumes from it.
                if (MotionEvent.ACTION_CANCEL == event.getAction() || MotionEvent.ACTION_OUTSIDE == event.getAction() || MotionEvent.ACTION_UP == event.getAction()) {
                    //滑动监听取消 Sliding listener canceled
                    isTouchCancle = true;
                    upHalfTouchY = halfTouchY;

                    Log.d(TAG, "CancleActionFlag  222222222222" + isTouchCancle);

                }

                if (event.getAction() == MotionEvent.ACTION_DOWN ||
                        MotionEvent.ACTION_MOVE == event.getAction() ||
                        MotionEvent.ACTION_CANCEL == event.getAction() ||
                        MotionEvent.ACTION_OUTSIDE == event.getAction() ||
                        MotionEvent.ACTION_UP == event.getAction()) {



                    // Hit tests against the strip rectangles; checkhalf is the zone just above the
                    // strip, as tall as the revoke icon.
                    boolean checkhalf = checkTouchExitHalfFocus(event.getX(), event.getY());
                    boolean checkTouchEnter = checkTouchEnterHalfFocus(event.getX(), event.getY());
                    boolean checkHalfDotEnter = checkTouchEnterHalfDotFocus(event.getX(), event.getY());
                    boolean checkMovingEnter = checkTouchEnterHalfFocusMoving(event.getX(), event.getY());
                    boolean checkSmallEnter = checkTouchEnterHalfSmallFocus(event.getX(), event.getY());
                    boolean checkTipEnter = checkTouchEnterHalfTipFocus(event.getX(), event.getY());
                    boolean checkTouchEnterSmallHalfautoMatrix = checkTouchEnterSmallHalfautoMatrix(event.getX(), event.getY());

                    // Both axes must have moved at least MoveMinSpacePix from pressDown. At
                    // density 2, dp2px(0.5) = 1, so x and y must each differ by at least 1 px.
                    boolean checkSpace = (MotionEvent.ACTION_MOVE == event.getAction() && Math.abs(pressDownX - event.getX()) >= dp2px(MoveMinSpacePix) && Math.abs(pressDownY - event.getY()) >= dp2px(MoveMinSpacePix));


                    Log.d(TAG,"Math.abs(thisDownTouchX - event.getX()) "+Math.abs(pressDownX - event.getX()));
                    Log.d(TAG,"Math.abs(thisDownTouchY - event.getY()) "+Math.abs(pressDownY - event.getY()));
                    // A qualifying move sets both flags whether or not it began on the fine scale;
                    // otherwise only the per-event flag is cleared, and iSLastConntinueMoving
                    // stays latched.
                    if (checkSmallEnter && checkSpace) {

                        iSConntinueMoving = true;
                        iSLastConntinueMoving = true;


                    } else {
                        if (checkSpace) {

                            iSConntinueMoving = true;
                            iSLastConntinueMoving = true;


                        } else {
                            iSConntinueMoving = false;
                        }

                    }


                    Log.d(TAG, "event.getAction() " + event.getAction());
                    Log.d(TAG, "iSConntinueMoving " + iSConntinueMoving);
                    Log.d(TAG, "触摸到 checkTouchExitHalfFocus " + checkhalf);
                    Log.d(TAG, "触摸到 checkTouchEnterHalfFocus " + checkTouchEnter);
                    Log.d(TAG, "触摸到 checkTouchEnterHalfTipFocus " + checkTipEnter);
                    Log.d(TAG, "触摸到 checkTouchEnterSmallHalfautoMatrix " + checkTouchEnterSmallHalfautoMatrix);
                    switch (curFocusManualMode) {
                        case ROUGH://粗调 Rough tuning

                            // Action 1 is ACTION_UP: releasing on the widened scale rectangle
                            // returns to fine mode without adjusting.
                            if (checkTouchEnterSmallHalfautoMatrix&&1 == event.getAction()) {



                                curFocusManualMode = FocusManual.ATTENTIVE;

                                postInvalidate();

                                return false;
                            }

                            // A damped drag moves the rough position. Dragging 100 px gives 20 px;
                            // with upHalfTouchY 100 and a 476 px track the fraction is 120 / 476 ≈
                            // 0.25, clamped to 0 to 1.
                            if (checkMovingEnter && iSConntinueMoving) {
                                float y = event.getY();

                                float percent = 0;
                                float halfSmallTouchY = ((y - thisDownTouchY) * damp);


                                float x = Math.abs(lineHeightMin - lineHeightMax);
                                percent = (halfSmallTouchY+upHalfTouchY) / x;


                                percent = percent > 1 ? 1 : percent;


                                percent = percent < 0 ? 0 : percent;

                                // needDraw true lets refreshRough queue a command when the step
                                // index changes.
                                refreshRough(lineHeightMax + x * percent,true);

                                return true;
                            }else {
                                Log.d(TAG,"nothing");
                            }
                            break;
                        case ATTENTIVE://细调 Attentive adjustment
                            // Fine mode: steps are counted from the total drag, and the direction
                            // comes from the per-event change.
                            if (checkMovingEnter && iSConntinueMoving) {

                                float y = event.getY();

                                float halfSmallTouchY = y - lastTouchY;
                                thisMoveTouchY = y - thisDownTouchY;
                                // Step size in pixels; at density 2 it is 240 / 10 = 24. A 50 px
                                // drag gives 50 / 24 = step 2 by integer division, and the
                                // absolute value makes up and down drags of equal length give the
                                // same index.
                                int smallAutoHeightDelta = dp2px(SmallAutoHeight) / 10;
                                int attentiveStep = Math.abs(Math.round(thisMoveTouchY)/ smallAutoHeightDelta);

                                Log.d(TAG, "halfTouchY   lastAttentiveStep" + lastAttentiveStep + "======  attentiveStep " + attentiveStep);


                                boolean isChange = (lastAttentiveStep != attentiveStep);
                                // Events moving less than about half a pixel decide no direction
                                // and post nothing.
                                if (Math.round(halfSmallTouchY) != 0&& Math.abs(halfSmallTouchY) >= 0.5f) {

                                    isUp = halfSmallTouchY < 0;
                                    if (isUp && isChange) {//向上

                                        Log.d(TAG, "远焦");
                                        // Moving up posts 6 and moving down posts 5, once per
                                        // change of step index.
                                        RxBus.get().post("AUTO_AF", String.valueOf(6));
                                    }
                                    if (!isUp && isChange) {//向下

                                        Log.d(TAG, "近焦");
                                        RxBus.get().post("AUTO_AF", String.valueOf(5));
                                    }


                                }
                                // Remember the step, so the next command goes out only when
                                // another step boundary is crossed.
                                if (isChange) lastAttentiveStep = attentiveStep;
                                lastTouchY = y;
                                Log.d(TAG, "halfSmallTouchY   smallAutoHeightDelta  " + smallAutoHeightDelta);
                                Log.d(TAG, "halfSmallTouchY   isTouchCancle  " + isTouchCancle);
                                Log.d(TAG, "halfSmallTouchY   isUp  " + isUp);
                                Log.d(TAG, "halfSmallTouchY  thisMoveTouchY aaa" + thisMoveTouchY);
                                Log.d(TAG, "lastTouchY  " + lastTouchY);
                                Log.d(TAG, "halfSmallTouchY  " + halfSmallTouchY);
                                // A fine drag ends any pending long press.
                                destoryCheckLongPressThread();//取消长按 Cancel long press
                                postInvalidate();
                                return true;
                            } else if (checkhalf) {
                                curFocusManualMode = FocusManual.ROUGH;

                                postInvalidate();

                                destoryCheckLongPressThread();//取消长按 Cancel long press

                                return false;
                            }else if(isTouchCancle&&(!iSConntinueMoving&&iSLastConntinueMoving)){
                                iSLastConntinueMoving = false;
                                reStore(isTouchCancle);//还原 Restore
                            }


                            break;
                    }


                }

            }
            // Tap counting runs only for events that the strip handling did not return from.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ++count;
                if (1 == count) {
                    clickDownX = event.getX();
                    clickDownY = event.getY();
                    Log.d("qqqqqqq", "111111111111");
                    firstClick = System.currentTimeMillis();//记录第一次点击时间 Record the first click time
                    // Consuming the first down makes the rest of the gesture come to this view.
                    return true;
                } else if (2 == count) {
                    Log.d("qqqqqqq", "2222222222222");
                    secondClick = System.currentTimeMillis();//记录第二次点击时间 Record the second click time
                    // totalTimeTwo is 500 ms; a slower second down becomes the new first click
                    // below.
                    if (secondClick - firstClick < totalTimeTwo) {//判断二次点击时间间隔是否在设定的间隔时间之内 It is judged whether the double-click time interval is within the set interval time.
                        if (curFocusMode == FocusMode.DOUBLECLICK) {

                            // lastFocusClick is updated once the 1000 ms throttle passes, even if
                            // the checks that follow refuse focus.
                            if (secondClick - lastFocusClick > timeComplete) {
                                lastFocusClick = secondClick;
                                // Focus needs the callback's consent, an idle state (not flashing,
                                // green or locked) and no pending rough commands.
                                if (mCallback != null && mCallback.canFocus() && mFocusState == FocusState.FOCUS_ED && mRoughQueue.isEmpty()) {
                                    // Both downs must lie within ClickMinSpacePix of each other on
                                    // each axis.
                                    boolean checkClickMinSpacePix = Math.abs(clickDownX - event.getX()) <= dp2px(ClickMinSpacePix) && Math.abs(clickDownY - event.getY()) <= dp2px(ClickMinSpacePix);
                                    if (checkClickMinSpacePix) {
                                        mCallback.onDoubleFocusClick();
                                        mCenterCurrentX = (int) event.getX();
                                        mCenterCurrentY = (int) event.getY();
                                        startAnima();
                                        Log.d("qqqqqqq", "77777777777");
                                    } else {
                                        Log.d("qqqqqqq", "aaaaaaaaaaaa");
                                    }
                                }
                            }
                        }
                        // Any second down inside the window ends the sequence, whether or not
                        // focus happened.
                        resetData();
                        Log.d("qqqqqqq", "33333333333333");
                    } else {
                        Log.d("qqqqqqq", "444444444444444444");
                        // Too slow: treat this down as a new first click. clickDownX and
                        // clickDownY keep the earlier position.
                        firstClick = secondClick;
                        count = 1;
                    }
                }

            } else if (MotionEvent.ACTION_UP == event.getAction()) {
                Log.d("qqqqqqq", "5555555555555555");
                if (1 == count) {
                    Log.d("qqqqqqq", "6666666666666666");
                    long currentTimeMillis = System.currentTimeMillis();
                    long deltaClick = currentTimeMillis - firstClick;
                    int upX = (int) event.getX();
                    int upY = (int) event.getY();
                    boolean checkClickMinSpacePix = Math.abs(clickDownY - upY) <= dp2px(ClickMinSpacePix) && Math.abs(clickDownX - upX) <= dp2px(ClickMinSpacePix);
                    Log.d("qqqqqqq", "0000000000000 checkClickMinSpacePix  " + checkClickMinSpacePix + "  deltaClick " + deltaClick);
                    if (checkClickMinSpacePix && deltaClick < totalTimeOne / 2) {
                        // Acted on totalTimeOne (250 ms) later on the UI thread. The mode is
                        // checked inside, so onClick and resetData also run in double-tap mode.
                        postDelayed(() -> {
                            if (curFocusMode == FocusMode.CLICK) {
                                if (mCallback != null && mCallback.canFocus() && mFocusState == FocusState.FOCUS_ED && mRoughQueue.isEmpty()) {
                                    Log.d("qqqqqqq", "999999999999");

                                    // The throttle uses the release time captured above, not the
                                    // time the runnable runs.
                                    if (currentTimeMillis - lastFocusClick > timeComplete) {
                                        Log.d("qqqqqqq", "88888888888 mCenterCurrentX    " + upX + "      mCenterCurrentY  " + upY);
                                        lastFocusClick = currentTimeMillis;
                                        mCallback.onFocusClick();
                                        // The box centres on the release point.
                                        mCenterCurrentX = upX;
                                        mCenterCurrentY = upY;
                                        startAnima();
                                    }
                                }
                            }
                            // onClick is reported for every confirmed tap, whether or not focus
                            // was requested.
                            if (mCallback != null) {
                                mCallback.onClick();
                            }
                            resetData();
                        }, totalTimeOne);

                    } else {
                        // Too long or moved too far: not a tap, so counting starts over.
                        resetData();
                        Log.d("qqqqqqq", "wwwwwwwwwwwwwwww");
                    }

                }

            }

        }

        return false;
    }

    /**
     *  长按对焦框锁定或解锁焦点
     *  Long press on the focus frame locks or unlocks the focus
     */
    public void startCheckLongPress(final float dx, final float dy, int action) {
        // Long presses are ignored while reStore is sliding the scale.
        if (thisMoveTouchYFlag) return;//正在还原 Restoring


        if (action == MotionEvent.ACTION_DOWN) {
            thisLongDownTouchX = dx;
            thisLongDownTouchY = dy;
        }

        // Detection starts only from a down inside the box widened by deltaTouchScap on each side,
        // and only while manual adjustment is enabled.
        boolean checkTouchEnterRectF = action == MotionEvent.ACTION_DOWN && checkTouchEnterStrokeRectF(dx, dy);
        if (!Test && checkTouchEnterRectF) {
            // Starts at most one detector per 1000 ms, however many downs arrive.
            if (System.currentTimeMillis() - checkLongPressThreadStartTime > LONGPRESS_COUNT * HUMAN_FEEL_SCAP) {
                checkLongPressThreadStartTime = System.currentTimeMillis();
                Log.d("qqqqqqq", "]]]]]]]]]]]]]]]]]]]]]  111111");
                checkLongPressFlag = true;
                // Polls every HUMAN_FEEL_SCAP / 2 (125 ms) and fires once the press has lasted
                // more than 1000 ms while checkLongPressFlag is still set.
                checkLongPressThread = new Thread(new Runnable() {
                    // Captured when the Runnable is constructed, just before the thread starts.
                    long starttimes = System.currentTimeMillis();

                    @Override
                    public void run() {
                        try {
                            final long runid = checkLongPressThread.getId();
                            final long currentid = Thread.currentThread().getId();
                            Log.d("qqqqqqq", "iiiiiiiiiiiiiiii  runid  " + runid + "     currentid " + currentid);
                            while (runid == currentid) {
                                if (checkLongPressFlag) {
                                    Log.d("qqqqqqq", "]]]]]]]]]]]]]]]]]]]]]  22222222   " + checkLongPressFlag);
                                    if ((System.currentTimeMillis() - starttimes) > LONGPRESS_COUNT * HUMAN_FEEL_SCAP) {
                                        //长按触发：锁定或解锁焦点 Long press reached: lock or unlock focus
                                        boolean isMove = true;
                                        if (mCallback != null && mCallback.canFocus() && mRoughQueue.isEmpty()) {


                                            // From lock, the press undoes the lock only if the
                                            // down point still falls inside the locked box;
                                            // undoing it also hides the strip.
                                            if (mFocusState == FocusState.FOCUS_LOCK) {
                                                isMove = checkTouchEnterStrokeRectF(dx, dy);//长按框之内才有效
                                                //恢复 Restore
                                                if (isMove) {
                                                    mFocusState = FocusState.FOCUS_ED;
                                                    mCallback.onFocusLock(mFocusState);
                                                    setHalfVisibeState(View.INVISIBLE);
                                                }
                                            } else {
                                                //锁定焦点 Lock focus
                                                destoryCheckLongPressThread();
                                                // Locking stops any running flash animation before
                                                // the state changes.
                                                stopAnima();
                                                mFocusState = FocusState.FOCUS_LOCK;
                                                mCallback.onFocusLock(mFocusState);
                                            }

                                            // The box moves to the press point, and resetData
                                            // keeps the press from also counting as a tap.
                                            if (isMove) {
                                                mCenterCurrentX = (int) dx;
                                                mCenterCurrentY = (int) dy;
                                                Log.d("qqqqqqq", "iiiiiiiiiiiiiiii  mCenterCurrentX  " + mCenterCurrentX+"     mCenterCurrentY " + mCenterCurrentY);
                                                resetData();
                                                postInvalidate();
                                            }
                                        }

                                        // Detection fires once, then the thread ends.
                                        checkLongPressFlag = false;
                                        return;
                                    }
                                }

                                // An interrupt during this sleep ends the thread through the empty
                                // catch.
                                Thread.sleep(HUMAN_FEEL_SCAP / 2);
                            }
                        } catch (InterruptedException e) {
                        }
                    }
                }, "CheckLongPressThread");
                checkLongPressThread.start();
            }
        } else if (checkLongPressFlag) {//移动过远时取消长按检测 Cancel long press detection when moved too far
            Log.d("qqqqqqq", "+++++++++++++++++++++++  2222222222 action   " + action);
            Log.d("qqqqqqq", "+++++++++++++++++++++++  2222222222  mBgStrokeRectF.width()/2f  " + mBgStrokeRectF.width() / 2f);
            Log.d("qqqqqqq", "+++++++++++++++++++++++  2222222222  mBgStrokeRectF.height()/2f  " + mBgStrokeRectF.height() / 2f);
            Log.d("qqqqqqq", "+++++++++++++++++++++++  2222222222 Math.abs(dx - thisDownTouchX)   " + Math.abs(dx - thisLongDownTouchX));
            Log.d("qqqqqqq", "+++++++++++++++++++++++  2222222222 Math.abs(dy - thisDownTouchY)   " + Math.abs(dy - thisLongDownTouchY));

            boolean isMove = (action == MotionEvent.ACTION_MOVE
                    && (Math.abs(dx - thisLongDownTouchX) < mBgStrokeRectF.width() / 10f
                    || Math.abs(dy - thisLongDownTouchY) < mBgStrokeRectF.height() / 10f));

            if (isMove) {
                Log.d("qqqqqqq", "+++++++++++++++++++++++  3333333333" + isMove);
                return;
            }

            destoryCheckLongPressThread();//取消长按 Cancel long press
        }
    }

    /**
     * Clearing the flag first stops any firing, then interrupt and join block the caller until the
     * thread ends; the thread sleeps interruptibly, so this is quick. Exceptions are swallowed.
     */
    public void destoryCheckLongPressThread() {//取消长按 Cancel long press
        checkLongPressFlag = false;
        if (checkLongPressThread != null) {
            try {
                checkLongPressThread.interrupt();
                checkLongPressThread.join();
                checkLongPressThread = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Each call starts a new drain thread. It takes at most one command per 150 ms, so a burst of
     * rough steps goes out at up to about 6.7 per second.
     */
    public void startRoughQueueFlagThread() {
        mRoughQueueFlag = true;
        mRoughQueueFlagThread = new Thread(() -> {
            try {

                while (true) {
                    Thread.sleep(150);

                    if (!mRoughQueueFlag) {
                        continue;
                    }

                    // An empty queue after a release reports the end of rough adjustment once,
                    // then keeps waiting.
                    if (mRoughQueue.isEmpty()) {
                        //粗调执行结束回调 Rough adjustment execution end callback
                        if (isTouchCancle && !mRoughQueueEmptyFlag) {
                            mRoughQueueEmptyFlag = true;
                            if (mCallback != null) {

                                    Log.d("qqqqqqq", " onPercentRefresh   " + isTouchCancle);
                                    mCallback.onPercentRefresh();

                            }
                        }
                        continue;
                    }

                    // Taking a command re-arms the one-shot end report.
                    mRoughQueueEmptyFlag = false;

                    final String poll = mRoughQueue.poll();
                    // The command is posted to RxBus on the UI thread, and only while a callback
                    // is set; otherwise it is taken and dropped.
                    if (!TextUtils.isEmpty(poll)) {
                        if (mCallback != null ) {
                            post(() -> {
                                Log.d("qqqqqqq", "yyyyyyyyyyyyyy     poll   " + poll);
                                RxBus.get().post("AUTO_AF", poll);
                            });
                        }
                    }

                }

            } catch (final InterruptedException ignored) {
            }
        });
        mRoughQueueFlagThread.start();

    }


    /**
     * The cleared flag idles the loop, the interrupt ends its sleep, and join waits for the thread
     * to finish.
     */
    public void destoryRoughQueueFlagThread() {//取消队列发送线程 Cancel queue sending thread
        mRoughQueueFlag = false;
        if (mRoughQueueFlagThread != null) {
            try {
                mRoughQueueFlagThread.interrupt();
                mRoughQueueFlagThread.join();
                mRoughQueueFlagThread = null;
            } catch (Exception e) {
            }
        }
    }

    //取消触发 Cancel trigger
    public void destoryCancleRunable() {
        // Stops the hide countdown, then interrupts the thread and waits for it to end.
        CancleActionFlag = false;
        if (mCancleAction != null) {
            try {
                mCancleAction.interrupt();
                mCancleAction.join();
                mCancleAction = null;
            } catch (Exception e) {
            }
        }
    }


    /**
     * 开启自动恢复控件
     */
    public void startCancleRunable() {

        // Every HUMAN_FEEL_SCAP the thread checks, in fine mode only, whether more than 7750 ms
        // have passed since the later of its start and the last touch; if so it hides the strip
        // and restarts the countdown.
        CancleActionFlag = true;

        // At most one hide thread exists; repeated calls only set the flag again.
        if (mCancleAction == null) {
            mCancleAction = new Thread(new Runnable() {

                long starttimes = System.currentTimeMillis();
                @Override
                public void run() {
                    try {

                        while (true) {

                            Thread.sleep(HUMAN_FEEL_SCAP);

                            if (curFocusManualMode == FocusManual.ATTENTIVE){
                                if (CancleActionFlag) {
                                    // A newer touch time pushes the countdown's start forward.
                                    if(CancleActionFlagTime>starttimes){
                                        starttimes = CancleActionFlagTime;
                                    }
                                    if ((System.currentTimeMillis() - starttimes) > ROUGH_DISMISS_COUNT * HUMAN_FEEL_SCAP) {
                                        post(() -> {
                                            // The mode is checked again on the UI thread, since it
                                            // may have changed after the post.
                                            if (curFocusManualMode == FocusManual.ATTENTIVE) {
                                                setHalfVisibeState(View.INVISIBLE);
                                            }
                                        });

                                        starttimes = System.currentTimeMillis();

                                    }
                                }

                            }


                        }
                    } catch (final InterruptedException ignored) {
                    }
                }
            }, "CancleAction");
            mCancleAction.start();
        }
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops every background thread and the animation, then resets state. The posted runnables
        // check mCallback, so clearing it stops pending reports.
        super.onDetachedFromWindow();
        destoryRoughQueueFlagThread();
        destoryCancleRunable();
        destoryCheckLongPressThread();
        stopAnima();
        mFocusState = FocusState.FOCUS_ED;
        mCallback = null;
    }




    /**
     * Turns a track y into a step index and queues one command when it changes. With a 476 px
     * track, a step is 476 / 40 = 11 px (at least 1), so an offset of 120 is step 10.
     */
    private void refreshRough(float py,boolean needDraw){

        halfTouchY = Math.round(py -lineHeightMax);
        int roughScoped =Math.abs((int) ((lineHeightMin - lineHeightMax) / VibrateScap));
        roughScoped = roughScoped<1?1:roughScoped;
        // Integer division, so offsets between step boundaries keep the same index.
        int roughStep = (halfTouchY) / roughScoped;

        Log.d(TAG, "halfTouchY   lastRoughStep" + lastRoughStep  + "======  roughStep " + roughStep );

        float halfSmallTouchY =  (py -lastTouchY);
        boolean isChange = (lastRoughStep !=roughStep);
        if (isChange ){
            // A smaller index means the position moved up the track.
            isUp = lastRoughStep > roughStep;

            Log.d(TAG, "halfTouchY   halfSmallTouchY  " + halfSmallTouchY);
            Log.d(TAG, "halfTouchY   lineHeightMax  " + lineHeightMax);
            Log.d(TAG, "halfTouchY   halfTouchY  " + halfTouchY);
            Log.d(TAG, "halfTouchY   isUp  " + isUp);
            Log.d(TAG, "halfTouchY   draw  " + needDraw);


            int percent = Math.round(roughStep * 1.0f / VibrateScap * 10);

            // Up queues 4 and down queues 3. put on this unbounded queue does not wait for space.
            if (needDraw&&(isUp && isChange )) {//向上

                Log.d(TAG, "远焦2");
                try {
                    mRoughQueue.put(String.valueOf(4));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            if (needDraw&&(!isUp  && isChange)) {//向下

                Log.d(TAG, "近焦2");
                try {
                    mRoughQueue.put(String.valueOf(3));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Updated even when needDraw is false, so setPosition moves the baseline without
            // sending anything.
            lastRoughStep = roughStep;



        }
        postInvalidate();
    }





    /**
     * Slides thisMoveTouchY by 0.1 px every 2 ms in the isUp direction until its remainder modulo
     * one step rounds to 0. With a 24 px step, 50 after a downward drag grows to about 72.
     */
    private void reStore(boolean isActionUp) {
        Log.d(TAG, "reStore isTouchCancle   " +isTouchCancle);
        Log.d(TAG, "reStore thisMoveTouchYFlag   " +thisMoveTouchYFlag);
        if (isActionUp && !thisMoveTouchYFlag) {//还没有开始滚动 Not yet started scrolling
            // Set before the thread starts, so a second release cannot start another slide, and
            // touches are rejected until the slide ends.
            thisMoveTouchYFlag = true;//确保只进入一次 Ensure it is entered only once
            reStoreThread = new Thread(() -> {
                synchronized (this) {
                    try {
                        float halfAutoHeigth = dp2px(SmallAutoHeight) / 10f;
                        while (true) {
                            if (thisMoveTouchYFlag) {
                                Log.d(TAG, "thisMoveTouchY smallAutoHeightDelta   " + halfAutoHeigth);
                                Log.d(TAG, "thisMoveTouchY thisMoveTouchY " + thisMoveTouchY);
                                Log.d(TAG, "thisMoveTouchY % smallAutoHeightDelta " + Math.round(thisMoveTouchY % halfAutoHeigth));
                                if (Math.round(thisMoveTouchY % halfAutoHeigth) != 0) {
                                    if (isUp) {
                                        thisMoveTouchY = thisMoveTouchY - 0.1f;
                                    } else {
                                        thisMoveTouchY = thisMoveTouchY + 0.1f;
                                    }
                                    postInvalidate();
                                    Thread.sleep(2);
                                } else {
                                    thisMoveTouchYFlag = false;
                                    break;
                                }

                            } else {
                                break;
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            reStoreThread.start();
        } else {
            // Without a new slide, only a redraw is requested.
            postInvalidate();
        }

    }


    private boolean checkTouchEnterHalfFocus(float dx, float dy) {

        RectF rectf = new RectF(rectHalfautoRectF.left - deltaTouchScap, rectHalfautoRectF.top - deltaTouchScap, rectHalfautoRectF.right + deltaTouchScap, rectHalfautoRectF.bottom + deltaTouchScap);

        return false;
    }

    /**
     * The dot rectangle is widened by twice deltaTouchScap (100 px) on each side.
     */
    private boolean checkTouchEnterHalfDotFocus(float dx, float dy) {

        RectF rectf = new RectF(rectHalfautoDotRectF.left - deltaTouchScap * 2, rectHalfautoDotRectF.top - deltaTouchScap * 2, rectHalfautoDotRectF.right + deltaTouchScap * 2, rectHalfautoDotRectF.bottom + deltaTouchScap * 2);

        return rectf.contains(dx, dy);
    }


    /**
     * Accepts any point left of the right edge whose y lies within the view's height, so a drag
     * keeps adjusting after it leaves the strip.
     */
    private boolean checkTouchEnterHalfFocusMoving(float dx, float dy) {

        boolean checkCenter =dx<w;
        boolean checkLeft = dy <= h && dy >=0;

        return checkCenter && checkLeft;
    }


    /**
     * A band directly above the strip, the strip's width wide and as tall as revokeWhiteBitmap.
     */
    private boolean checkTouchExitHalfFocus(float dx, float dy) {

        RectF rectf = new RectF(rectHalfautoRectF.left , (rectHalfautoRectF.top - revokeWhiteBitmap.getHeight()), rectHalfautoRectF.right , rectHalfautoRectF.top );
        return rectf.contains(dx, dy);
    }

    /**
     * Tests the scale rectangle as last rebuilt by onDraw.
     */
    private boolean checkTouchEnterHalfSmallFocus(float dx, float dy) {
        return rectSmallHalfautoRectF.contains(dx, dy);
    }



    /**
     * Box widened by deltaTouchScap on every side, so presses just outside the outline still
     * count.
     */
    private boolean checkTouchEnterStrokeRectF(float dx, float dy) {
        RectF nrectf = new RectF(mBgStrokeRectF.left - deltaTouchScap, mBgStrokeRectF.top - deltaTouchScap, mBgStrokeRectF.right + deltaTouchScap, mBgStrokeRectF.bottom + deltaTouchScap);
        return nrectf.contains(dx, dy);
    }
    /**
     * Scale rectangle widened by deltaTouchScap on every side.
     */
    private boolean checkTouchEnterSmallHalfautoMatrix(float dx, float dy){
        RectF nrectf2 = new RectF(rectSmallHalfautoMatrixRectF.left - deltaTouchScap, rectSmallHalfautoMatrixRectF.top - deltaTouchScap, rectSmallHalfautoMatrixRectF.right + deltaTouchScap, rectSmallHalfautoMatrixRectF.bottom + deltaTouchScap);

        return nrectf2.contains(dx,dy);
    }

    /**
     * Tip rectangle as built, with no margin.
     */
    private boolean checkTouchEnterHalfTipFocus(float dx, float dy) {

        return rectHalfautoTipRectF.contains(dx, dy);
    }


    /**
     * Clears tap counting so the next down starts a new single or double tap.
     */
    private void resetData() {
        count = 0;
        firstClick = 0;
        secondClick = 0;
    }


    /**
     * Only logs the action before normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        Log.d(TAG, "============dispatchTouchEvent===========" + event.getAction());
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The locked box is drawn from mBgStrokeRectF as last laid out, not rebuilt from the
        // centre.
        if (mFocusState == FocusState.FOCUS_LOCK) {
            //锁定视图 Lock view
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            focusPaint.setColor(greenColor);
            // The tick marks are a fifth of half the box width: 12 px for a 120 px box.
            int halforaginal_width = (oraginal_width) / 2;
            int halforaginal_height = (oraginal_height) / 2;
            // Removes any colour filter, so the green shows as set.
            focusPaint.setColorFilter(null);

            canvas.drawRect(mBgStrokeRectF, focusPaint);

            //左
            canvas.drawLine(mBgStrokeRectF.left, mBgStrokeRectF.top + halforaginal_height, (mBgStrokeRectF.left + halforaginal_width / 5f), mBgStrokeRectF.top + halforaginal_height, focusPaint);
            //右
            canvas.drawLine(mBgStrokeRectF.right, mBgStrokeRectF.top + halforaginal_height, mBgStrokeRectF.right - halforaginal_width / 5f, mBgStrokeRectF.top + halforaginal_height, focusPaint);
            //上
            canvas.drawLine(mBgStrokeRectF.left + halforaginal_width, mBgStrokeRectF.top, mBgStrokeRectF.left + halforaginal_width, mBgStrokeRectF.top + halforaginal_width / 5f, focusPaint);
            //下
            canvas.drawLine(mBgStrokeRectF.left + halforaginal_width, mBgStrokeRectF.bottom, mBgStrokeRectF.left + halforaginal_width, mBgStrokeRectF.bottom - halforaginal_width / 5f, focusPaint);

            // Lock icon centred in the box.
            canvas.drawBitmap(lockBitmap, mBgStrokeRectF.centerX() - lockBitmap.getWidth() / 2, mBgStrokeRectF.centerY() - lockBitmap.getHeight() / 2, focusPaint);


        } else if (mFocusState == FocusState.FOCUS_ED) {

            // Reaching the idle state ends the Timer from the UI thread.
            stopAnima();

            // Clears to transparent, then collapses the box to zero size so nothing is drawn.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            //隐藏对焦框 Hide focus frame
            mBgStrokeRectF.left = 0;
            mBgStrokeRectF.right = 0;
            mBgStrokeRectF.top = 0;
            mBgStrokeRectF.bottom = 0;
        } else {


            // The flash colour alternates by parity of sentCount, which the timer has already
            // advanced by the time this draw runs.
            if (mFocusState == FocusState.FOCUS_WAITDISMISS) {
                focusPaint.setColor(greenColor);
            } else if (mFocusState == FocusState.FOCUS_FLASH) {

                if (sentCount % 2 == 0) {
                    focusPaint.setColor(hideColor);
                } else {
                    focusPaint.setColor(lightColor);
                }
            }



            int halforaginal_width = (oraginal_width) / 2;
            int halforaginal_height = (oraginal_height) / 2;


            // The box is rebuilt around the current centre on each flashing or green draw.
            mBgStrokeRectF.left = mCenterCurrentX - halforaginal_width;
            mBgStrokeRectF.right = mCenterCurrentX + halforaginal_width;
            mBgStrokeRectF.top = mCenterCurrentY - halforaginal_height;
            mBgStrokeRectF.bottom = mCenterCurrentY + halforaginal_height;

            canvas.drawRect(mBgStrokeRectF, focusPaint);

            // 左
            canvas.drawLine(mBgStrokeRectF.left, mCenterCurrentY, (mBgStrokeRectF.left + halforaginal_width / 5f), mCenterCurrentY, focusPaint);
            // 右
            canvas.drawLine(mBgStrokeRectF.right, mCenterCurrentY, mBgStrokeRectF.right - halforaginal_width / 5f, mCenterCurrentY, focusPaint);
            // 上
            canvas.drawLine(mCenterCurrentX, mBgStrokeRectF.top, mCenterCurrentX, mBgStrokeRectF.top + halforaginal_width / 5f, focusPaint);
            // 下
            canvas.drawLine(mCenterCurrentX, mBgStrokeRectF.bottom, mCenterCurrentX, mBgStrokeRectF.bottom - halforaginal_width / 5f, focusPaint);

        }

        // Nothing more is drawn while the strip is hidden or focus is locked.
        if (View.INVISIBLE == mHalfVisibeState || mFocusState == FocusState.FOCUS_LOCK) {
            return;
        }

        int doubleScap = dp2px(4);
        int threeScap = dp2px(6);


        // Small right-pointing triangle at the left edge of the strip's middle.
        Path path = new Path();
        //将起始点移动到这个位置
        path.moveTo(rectHalfautoRectF.left, (rectHalfautoRectF.top + rectHalfautoRectF.bottom) / 2 - doubleScap);
        //画第一条线
        path.lineTo(rectHalfautoRectF.left, (rectHalfautoRectF.top + rectHalfautoRectF.bottom) / 2 + doubleScap);
        //画第二条线
        path.lineTo(rectHalfautoRectF.left + threeScap, (rectHalfautoRectF.top + rectHalfautoRectF.bottom) / 2);
        //形成封闭状态,自动绘制第三条边
        path.close();
        halfdotPaint.setColor(grayColor);

        //绘制图形
        canvas.drawPath(path, halfdotPaint);


        /**
         * 绘制半自动滚动核心部分
         */

        int bitmaW = focusBitmap.getWidth();
        int bitmaH = focusBitmap.getHeight();
        // Margin of five scap around the scale, used both for its hit rectangle and for its
        // drawing window.
        int tipSelScap = scap * 5;
        int smallAutoHeightDp = dp2px(SmallAutoHeight);
        // One step in pixels, which is also the spacing between tick marks.
        int smallAutoHeight = smallAutoHeightDp / 10;


        // The scale is centred vertically in the strip and placed right of the triangle by 4 + 6 +
        // 10 dp.
        float mCurrentY = (float) (rectHalfautoRectF.top + rectHalfautoRectF.bottom) / 2;
        float mCurrentX = rectHalfautoRectF.left + threeScap + doubleScap + dp2px(10);
        int lineWidth = dp2px(2);

        // Lays out 301 tick marks from -150 to 150 steps, shifted by the drag; only those inside
        // the scale window are drawn.
        for (int ic = -150; ic <= 150; ic++) {
            int halfTargetY = (int) (ic * smallAutoHeight);
            // Alpha falls by 0x2b per step from the centre line and is clamped to 0x28..0xff. With
            // no drag, ic = ±1 gives 0xd4 and ic = ±5 reaches 0x28, so the mark nearest the centre
            // is brightest.
            int color = 0xff - Math.abs(ic * 0x2b + (int) (thisMoveTouchY * (0x2b / (float) smallAutoHeight)));
            if (color > 0xff) color = 0xff;
            if (color < 0x28) color = 0x28;


            float x = mCurrentX - scap;
            // The alpha goes into the top byte, over the RGB of whiteColor.
            int colorHex = color << 24 | (whiteColor & 0x00ffffff);

            halfAreaPaint.setColor(colorHex);
            halfAreaPaint.setStrokeWidth(lineWidth);//线的宽度可以在这里设置
            float y = halfTargetY + mCurrentY + thisMoveTouchY;
            // After the first draw this window spans the scale's length; on the first draw it is
            // the strip shrunk by tipSelScap.
            float bottombottom = rectSmallHalfautoRectF.top + tipSelScap;
            float topTop = rectSmallHalfautoRectF.bottom - tipSelScap;
            if (y < topTop + lineWidth / 2 && y > bottombottom - lineWidth / 2) {

                canvas.drawLine(x, y, mCurrentX - lineWidth / 2, y, halfAreaPaint);

            }

        }


        // Orange centre indicator from 10 dp left of the scale line to the line.
        int smalldot = dp2px(10);

        float mSmallCurrentX = mCurrentX - smalldot;

        int colorHex2 = lightColor;

        halfAreaPaint.setColor(colorHex2);
        halfAreaPaint.setStrokeWidth(lineWidth);//线的宽度可以在这里设置

        canvas.drawLine(mSmallCurrentX, mCurrentY, mCurrentX + lineWidth / 2, mCurrentY, halfAreaPaint);
        int[] colors = new int[3];
        // Ends get alpha 0xff - 0xd7 = 0x28 and the middle gets 0xff, so the scale line fades at
        // both ends.
        for (int i = 0; i <= 2; i++) {
            int color = 0xff - Math.abs((i - 1) * 0x2b * 5);
            if (color > 0xff) color = 0xff;
            if (color < 0x28) color = 0x28;
            color = color << 24 | (whiteColor & 0x00ffffff);

            colors[i] = color;

        }
        float[] positions = {0f, 0.5f, 1f};//自由的分布颜色区间

        // Vertical gradient over the scale's length.
        LinearGradient linearGradient = new LinearGradient(mCurrentX, mCurrentY - smallAutoHeightDp / 2, mCurrentX, mCurrentY + smallAutoHeightDp / 2, colors, positions, Shader.TileMode.CLAMP);

        Paint paintp = new Paint();
        paintp.setStrokeWidth(lineWidth);//线的宽度可以在这里设置
        paintp.setShader(linearGradient);

        canvas.drawLine(mCurrentX, mCurrentY - smallAutoHeightDp / 2 - lineWidth / 2, mCurrentX, mCurrentY + smallAutoHeightDp / 2 + lineWidth / 2, paintp);


        // Rebuilt here so touch tests and the next draw's window follow the current layout.
        rectSmallHalfautoRectF = new RectF(mCurrentX - tipSelScap, mCurrentY - smallAutoHeightDp / 2 - tipSelScap, mCurrentX + tipSelScap, mCurrentY + smallAutoHeightDp / 2 + tipSelScap);

        //绘制远图标 Draw a far icon
        canvas.drawBitmap(mountainBitmap, mCurrentX - mountainBitmap.getWidth() / 2, rectSmallHalfautoRectF.top + tipSelScap - (scap * 2) - mountainBitmap.getHeight(), halfAreaPaint);

        //绘制近图标 Draw a close-up icon
        canvas.drawBitmap(flowerBitmap, mCurrentX - flowerBitmap.getWidth() / 2, rectSmallHalfautoRectF.bottom - tipSelScap + (scap * 2), halfAreaPaint);


    }

    /**
     * Width of the string in pixels at the paint's current size.
     */
    private float getTextW(TextPaint paint, String string) {
        return paint.measureText(string);
    }

    /**
     * Shrinks the text to fit, then wraps it by character count and draws the lines vertically
     * centred; the usable area is the rectangle minus three scap in width and one in height.
     */
    private void getTextDraw(Canvas canvas, String text, float left, float top, float rectWidth, float rectHeight) {


        int width = (int) (rectWidth - (scap + scap + scap));
        int weight = (int) (rectHeight - (scap));

        getTextSize(text, width, weight);

        // The width of the first character is used as the width of every character.
        String string = text.substring(0, 1);

        float mStringW = getTextW(halfTextPaint, string);
        float mStringH = getTextH(halfTextPaint, text);

        //获取一行有多少字
        int linWordCount = (int) Math.ceil(width / mStringW);


        // With 200 px per line and 30 px per character, ceil(6.67) gives 7 per line, so 13
        // characters make 2 lines.
        int count = text.length();//总字符串的数量

        //获得行数
        int lineCount = count / linWordCount;

        int modeWord = count % linWordCount;

        if (modeWord > 0) lineCount += 1;

        if (lineCount < 1) lineCount = lineCount + 1;

        for (int j = 0; j < lineCount; j++) {

            int begin = j * linWordCount;
            int end = begin + linWordCount > count ? count : begin + linWordCount;
            // The baseline of line j is (rectHeight - lines*h + h) / 2 + top + j*h. With a 60 px
            // rectangle, 20 px lines and 2 lines, the baselines are top + 20 and top + 40.
            String child = text.substring(begin, end);

            //居中显示 Centered display
            canvas.drawText(child, left, (rectHeight - (float) lineCount * mStringH + mStringH) / 2 + top + j * mStringH, halfTextPaint);
        }
    }


    /**
     * Recursively lowers halfTextSize by 1 dp while the text needs more than two lines or its
     * total height exceeds the limit, and stops at 1 dp. Starting from 16, the recursion is at
     * most 15 calls deep.
     */
    private void getTextSize(String text, int width, float weight) {
        String string = text.substring(0, 1);

        float mStringW = getTextW(halfTextPaint, string);
        float mStringH = getTextH(halfTextPaint, text);


        //获取一行有多少字
        int linWordCount = (int) Math.ceil(width / mStringW);


        int count = text.length();//总字符串的数量

        //获得行数
        int lineCount = count / linWordCount;
        int modeWord = count % linWordCount;
        if (modeWord > 0) lineCount += 1;

        if ((lineCount > 2 || lineCount * mStringH > weight ) && halfTextSize > 1) {
            halfTextSize = halfTextSize - 1;
            halfTextPaint.setTextSize(dp2px(halfTextSize));
            getTextSize(text,width,weight);
        }

    }

    /**
     * Ink height from the text bounds, used as the line height.
     */
    private float getTextH(TextPaint paint, String string) {
        Rect bounds = new Rect();
        paint.getTextBounds(string, 0, string.length(), bounds);

        return bounds.height();
    }


    /**
     * Flash tick counter. It is static, so it is shared by every instance; the Timer thread
     * advances it, and onDraw reads its parity.
     */
    private static int sentCount = 0;
    /**
     * Green-phase tick counter, also static.
     */
    private static int waitCount = 0;

    /**
     * 开启动画
     */
    private void startAnima() {

        // Only one animation runs at a time; a focus arriving mid-animation does not restart it.
        if (task != null) return;
        if (timer != null) return;

        timer = new Timer();

        // Each tick advances the state: flash while sentCount is at most POST_COUNT, then green
        // until waitCount passes DISMISS_COUNT, then FOCUS_ED with both counters reset.
        task = new TimerTask() {
            public void run() {

                if (sentCount > POST_COUNT) {

                    if (waitCount > DISMISS_COUNT) {
                        sentCount = 0;
                        waitCount = 0;
                        mFocusState = FocusState.FOCUS_ED;
                        doCallback();
                    } else {
                        mFocusState = FocusState.FOCUS_WAITDISMISS;
                        doCallback();
                        waitCount = waitCount + 1;
                    }
                } else {
                    mFocusState = FocusState.FOCUS_FLASH;
                    doCallback();
                    sentCount = sentCount + 1;
                }

                postInvalidate();
            }
        };

        // The first tick runs at once, then every POST_DELAY ms, until onDraw in FOCUS_ED calls
        // stopAnima.
        timer.schedule(task, 0, POST_DELAY);
    }

    /**
     * Reports the state on the UI thread. The runnable reads mFocusState when it runs, so it may
     * report a state newer than the tick that posted it.
     */
    private void doCallback() {
        synchronized (this) {
            if (mCallback != null) {
                post(() -> {
                    synchronized (this) {
                        if (mCallback != null) {
                            mCallback.onFocusStateChanged(mFocusState);
                        }
                    }
                });
            }
        }
    }

    /**
     * 关闭动画
     */
    private void stopAnima() {
        // Zeroing the counters makes the next animation start with a flash; with no animation
        // running, nothing else happens.
        sentCount = 0;
        waitCount = 0;
        if (task != null) {
            task.cancel();
            task = null;
        }

        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }

    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Log.d(TAG, "oldw = " + oldw);
        Log.d(TAG, "oldh = " + oldh);
        Log.d(TAG, "w = " + w);
        Log.d(TAG, "h = " + h);

        // Builds all geometry from the new size; hit tests and onDraw read these rectangles.
        this.w = w;
        this.h = h;
        oraginal_width = dp2px(oraginal_size);
        oraginal_height = dp2px(oraginal_size);

        int tipWidithDp = dp2px(tipWidith);
        int tipHeigthDp = dp2px(tipHeigth);


        // The box starts at the bottom centre of the view.
        mBgStrokeRectF = new RectF((w - oraginal_width) / 2, h - oraginal_height, ((w + oraginal_width) / 2), h);

        //半自动
        int halfAutoHeigthDp = h / 2;


        // The strip is half the view height in pixels and is vertically centred. With h = 1000 it
        // spans y 250 to 750, and x from Scap to halfAutoWidth dp.
        int halfAutoWidthDp = dp2px(halfAutoWidth);

        Log.d(TAG, "tipWidithDp   " + tipWidithDp);
        Log.d(TAG, "tipHeigthDp   " + tipHeigthDp);
        Log.d(TAG, "halfAutoHeigthDp   " + halfAutoHeigthDp);
        Log.d(TAG, "halfAutoWidthDp   " + halfAutoWidthDp);
        Log.d(TAG, "oraginal_width   " + oraginal_width);
        Log.d(TAG, "oraginal_height  " +  oraginal_height);

        //全方位范围
        rectHalfautoRectF = new RectF( dp2px(Scap), (h - halfAutoHeigthDp) / 2, halfAutoWidthDp, (h + halfAutoHeigthDp) / 2);
        rectHalfautoDotRectF = new RectF( dp2px(Scap), (h - halfAutoHeigthDp) / 2, halfAutoWidthDp, (h + halfAutoHeigthDp) / 2);

        //细调
        rectSmallHalfautoRectF = new RectF(dp2px(Scap),( h - halfAutoHeigthDp)/2, halfAutoWidthDp,( h + halfAutoHeigthDp)/2);
        // All strip rectangles start with the same bounds; onDraw later replaces
        // rectSmallHalfautoRectF.
        rectSmallHalfautoMatrixRectF = new RectF(dp2px(Scap), (h - halfAutoHeigthDp)/2, halfAutoWidthDp, (h + halfAutoHeigthDp)/2);

        //粗调的百分比文字提示符
        rectHalfautoTipRectF = new RectF((w - tipWidithDp) / 2, 0, (w + tipWidithDp) / 2, tipHeigthDp);

        lineCenterx = rectHalfautoRectF.left + scap + flowerBitmap.getWidth() / 2;

        // The rough track runs from the strip's top to its bottom, inset by scap at each end.
        lineHeightMax = rectHalfautoRectF.top + scap;

        lineHeightMin = rectHalfautoRectF.bottom - scap;

    }


    /**
     * Empty, so any child views are given no position.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

    }


    /**
     * 聚焦回调
     */
    public interface DoubleClickCallback {
        /**
         * 是否可以触发聚焦
         *
         * @return 是否可以聚焦
         */
        boolean canFocus();

        /**
         * 单击触发聚焦
         */
        void onFocusClick();

        /**
         * 双击触发聚焦
         */
        void onDoubleFocusClick();

        /**
         * 点击除了聚焦
         */
        void onClick();

        /**
         * 触摸事件
         *
         * @return 返回true拦截其他事件，返回false，不影响其他事件
         */
        boolean onTouch();

        /**
         * 聚焦状态变更回调
         *
         * @param state 聚焦状态
         */
        void onFocusStateChanged(FocusState state);

        /**
         * 焦点锁定状态变更回调
         *
         * @param state 聚焦状态
         */
        void onFocusLock(FocusState state);


        /**
         * 粗调执行结束回调
         */
        void onPercentRefresh();

    }

    /**
     * Uses the system display density and rounds by adding 0.5 before truncating: at density 2.75,
     * 60 dp gives 165.5, which becomes 165.
     */
    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Pairs a direction with a fraction; as a non-static inner class, it can only be created
     * through an AuFocusView instance.
     */
    public class Positon{
        public boolean isUp;
        public float  percent;
        public Positon(boolean isUp, float percent){
            this.isUp = isUp;
            this.percent = percent;
        }
    }
}
