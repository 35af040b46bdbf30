/*
 * A horizontal toggle view whose round knob slides between two ends over a background bitmap,
 * switching between a picture mode and a video mode. Touch input either drags the knob or, on
 * release, picks a target end in calcFinishLine, sets the step count and step size in playAnim,
 * and updates isVideo in refreshStatus before telling the listener. A background thread started on
 * attach moves currentX one step every 40 ms and posts a message so the Handler redraws on the
 * thread that owns it. onDraw picks the knob colour from its position and chooses the bitmap by
 * which half the knob is in.
 */
package com.selvino.mobileir.mobileirparts.view.switchcolorview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.inter.IVedioPictureSwitch;

/**
 * 拍照视频切换效果
 */

public class SwitchColorChangeView extends View implements Runnable {

    private Context context;
    private IVedioPictureSwitch iVedioPictureSwitch;

    //背景图的宽高
    private int width;
    private int hight;

    /**
     * 开始和结束的颜色值
     */
    private RGB startRgb;
    private RGB endRgb;
    /**
     * 影藏的边距
     */
    private int markOffsetX = 5;
    private int markOffsetY = 5;
    private int radius = 16;

    private Paint mPaint;
    //拍照背景图
    private Bitmap takePicBitmap;
    //摄像背景图
    private Bitmap takeVideoBitmap;
    private int circleStartY;

    private int currentX;
    /**
     * Each attach creates a new thread, and run only loops while this field still refers to the
     * running thread, so an older thread stops once it is replaced or set to null.
     */
    private volatile Thread thread;

    public static final int ANIM_TIME = 200;

    private volatile boolean flag;
    private boolean isDrag;
    private int downX;

    private int moveNumber;
    private int avgDistance;
    private int annStartX;
    private int mCount = 0;
    private boolean isVideo;

    /**
     * The message content is ignored, since every message only triggers a redraw. This lets the
     * animation thread request drawing without calling invalidate off the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            invalidate();
        }
    };

    public SwitchColorChangeView(Context context) {
        this(context, null);
        this.context = context;
    }

    public SwitchColorChangeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public SwitchColorChangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        takePicBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_bg_take_pic);
        takeVideoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.switch_bg_video);
        width = takeVideoBitmap.getWidth();
        hight = takeVideoBitmap.getHeight();
        //密度
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        // Converts dp to px with rounding. At density 3 the radius becomes 48 and each offset 15.
        radius = (int) (radius * density + 0.5f);
        markOffsetX = (int) (markOffsetX * density + 0.5f);
        markOffsetY = (int) (markOffsetY * density + 0.5f);

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);

        //开始颜色值
        startRgb = new RGB(40, 141, 255);
        //结束颜色值
        endRgb = new RGB(240, 69, 61);

        circleStartY = hight / 2;
        // The knob starts at the right end, which refreshStatus treats as picture mode, matching
        // the initial isVideo of false.
        currentX = width - radius - markOffsetX;

        annStartX = width - radius - markOffsetX;
        flag = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A drag can report x beyond the track, so currentX is clamped and written back to the
        // centre range. With width 300 that range is 63 to 237.
        if (currentX < markOffsetX + radius) {
            currentX = markOffsetX + radius;
        }
        if (currentX > width - radius - markOffsetX) {
            currentX = width - radius - markOffsetX;
        }

        // p is the knob's fraction of the track. For currentX 150 it is (150-63)/174, about 0.5.
        float p = (float) (currentX - markOffsetX - radius) / (float) (width - (radius + markOffsetX) * 2);

        int color = 0;
        // The exact ends use fixed colours, and only positions in between call CalcRGB.calcRgb.
        if (p == 0f) {
            color = Color.rgb(202, 9, 21);
        } else if (p == 1f) {
            color = Color.rgb(255, 192, 92);
        } else {
            color = CalcRGB.calcRgb(startRgb, endRgb, p);
        }
        mPaint.setColor(color);
        canvas.drawCircle(currentX, circleStartY, radius, mPaint);

        // The bitmap is drawn after the circle, so it is layered over the knob.
        if (currentX <= width / 2f) {
            canvas.drawBitmap(takeVideoBitmap, 0, 0, null);
        } else {
            canvas.drawBitmap(takePicBitmap, 0, 0, null);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                // Movement of up to 10 px still counts as a tap, so a small jitter does not start
                // a drag.
                if (Math.abs(x - downX) > 10) {
                    isDrag = true;
                    currentX = x;
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                x = (int) event.getX();
                // calcFinishLine also resets annStartX, so it must run before playAnim reads it.
                // playAnim must also run before refreshStatus, because it reads the old isVideo.
                int finishLine = calcFinishLine(x);
                playAnim(annStartX, finishLine);
                refreshStatus(finishLine);
                isDrag = false;
                downX = 0;
                break;
        }
        return true;
    }

    /**
     * A tap goes from the current end to the opposite end, while a drag starts from the release x
     * and snaps to the nearer half. For example, x 160 against a midpoint of 150 returns 237.
     */
    private int calcFinishLine(int x) {
        //默认换成拍照
        if (isVideo) {
            if (!isDrag) {
                annStartX = markOffsetX + radius;
                return width - radius - markOffsetX;
            } else {
                annStartX = x;
                if (x > width / 2) {
                    return width - radius - markOffsetX;
                } else {
                    return markOffsetX + radius;
                }
            }
        } else {
            if (!isDrag) {
                annStartX = width - radius - markOffsetX;
                return markOffsetX + radius;
            } else {
                annStartX = x;
                if (x > width / 2) {
                    return width - radius - markOffsetX;
                } else {
                    return markOffsetX + radius;
                }
            }
        }
    }

    public void setiVedioPictureSwitch(IVedioPictureSwitch iVedioPictureSwitch) {
        this.iVedioPictureSwitch = iVedioPictureSwitch;
    }

    private void refreshStatus(int finishLine) {
        // Landing on the right end means picture mode, and anything else means video. The listener
        // is called on every release, even when the mode does not change.
        if (finishLine == width - (radius + markOffsetX)) {
            isVideo = false;
        } else {
            isVideo = true;
        }
        if (iVedioPictureSwitch != null) {
            iVedioPictureSwitch.tounchListhen();
        }
    }

    private void playAnim(int start, int end) {
        mCount = 0;
        //最终的抬起点和终点一样 过程分5份无速度变化
        if (!isDrag) {
            moveNumber = 5;
            if (isVideo) {
                // A tap uses 5 equal steps, truncated: 174/5 = 34.8 gives 34, moving right when
                // leaving video mode.
                avgDistance = (int) ((width - (radius + markOffsetX) * 2) / (5 * 1.0f));
            } else {
                avgDistance = -1 * (int) ((width - (radius + markOffsetX) * 2) / (5 * 1.0f));
            }
        } else {
            // A drag gets steps in proportion to its share of the track. From 160 to 237 that is
            // 77/174*5 = 2.2, which truncates to 2 steps of 38. When this truncates to 0, one step
            // covers the whole distance.
            moveNumber = Math.abs((int) ((start - end) / (width - (radius + markOffsetX) * 2.0f) * 5));
            if (moveNumber == 0) {
                avgDistance = end - start;
            } else {
                avgDistance = (int) ((end - start) / (moveNumber * 1.0f));
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        flag = true;
        thread = new Thread(this);
        thread.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        flag = false;
        thread = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void run() {
        while (flag && thread == Thread.currentThread()) {
            // The loop makes moveNumber+1 moves, so truncated steps still reach the end. A tap
            // from 63 gives 97, 131, 165, 199 and 233, then 267, which is clamped to 237. Reaching
            // an end sets mCount to stop the animation.
            if (mCount < moveNumber + 1) {
                currentX = annStartX + (mCount + 1) * avgDistance;
                if (currentX >= width - (radius + markOffsetX)) {
                    mCount = moveNumber;
                    currentX = width - (radius + markOffsetX);
                }
                if (currentX <= markOffsetX + radius) {
                    mCount = moveNumber;
                    currentX = markOffsetX + radius;
                }
                mHandler.sendEmptyMessage(0);
                mCount++;
            }
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reflects the mode after the latest release, and is false before any touch.
     */
    public boolean isVideo() {
        return isVideo;
    }
}
