/*
 * Draws a transparent overlay with high and low temperature markers and labels over a thermal
 * image of iriWidth×iriHeight pixels shown in a viewWidth×viewHeight view. The constructor uses
 * calcScale to build currentMatrix from image to view coordinates, and setScale composes extra
 * zoom onto it. setMarkInfo stores points in image coordinates plus label text and redraws unless
 * movement is locked. onDraw maps the points through the matrix; drawCursor draws marker bitmaps
 * and drawText places a label box inside the mapped image bounds. showMarkType decides the output:
 * SHOW_NO draws nothing, and SHOW_CURSOR draws markers without text.
 */
package com.selvino.mobileir.mobileirparts.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.utils.DensityUtils;

public class HighLowCursorMarkShow extends androidx.appcompat.widget.AppCompatImageView {

    public static final int SHOW_ALL = 0;
    public static final int SHOW_CURSOR = 2;
    public static final int SHOW_MAX = 1;
    public static final int SHOW_NO = 3;
    private static final String TAG = "HighLowCursorMarkShow";
    /**
     * Points are in image pixel coordinates and are mapped through currentMatrix on every draw.
     */
    private PointF maxP = new PointF(0, 0);
    private PointF minP = new PointF(0, 0);
    private String maxTempTxt = "";
    private String minTempTxt = "";
    private boolean isHighAlbum;//是否圈高
    private boolean isLowAlbum;//是否圈低
    private Paint mPaint;

    /**
     * With the default SHOW_NO, nothing is drawn until setShowMarkType picks another mode.
     */
    private int showMarkType = SHOW_NO;
    private int iriWidth;
    private int iriHeight;
    private int viewWidth;
    private int viewHeight;
    private float currentScale = 1.0f;
    private float defaultScale = 1.0f;
    /**
     * Maps image coordinates to view coordinates. onDraw also applies it to the image itself, so
     * the bitmap and the markers share one transform.
     */
    private Matrix currentMatrix;
    /**
     * Output buffers reused by mapPoints on each drawCursor call.
     */
    private float[] dstPointFMax;
    private float[] dstPointFMin;
    private boolean isLock;//是否锁定移动
    private Bitmap albumHighStartBitmap;
    private Bitmap albumLowStartBitmap;
    private boolean hotSpotTrackingSwicth;//热点跟踪开关开启

    /**
     * The same pixel size is passed to getStringSize, so the measured box matches the painted
     * text.
     */
    private final int textSizePxVal = 46;

    public HighLowCursorMarkShow(Context context, int showMarkType, int iriWidth, int iriHeight, int viewWidth, int viewHeight) {
        super(context);
        // Without this flag a View may skip onDraw, and no markers would appear.
        setWillNotDraw(false);

        this.showMarkType = showMarkType;
        this.iriWidth = iriWidth;
        this.iriHeight = iriHeight;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        setBackgroundColor(Color.TRANSPARENT);
        setClickable(false);
        isLock = false;
        // Must run before the matrix is built, because the matrix starts from defaultScale.
        calcScale(viewWidth, viewHeight);
        albumHighStartBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.high_album);
        albumLowStartBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.low_album);

        currentMatrix = new Matrix();
        currentMatrix.setScale(defaultScale, defaultScale);
        // currentScale is still 1 here, so this post-scale leaves the matrix unchanged.
        currentMatrix.postScale(currentScale, currentScale, viewWidth / 2, viewHeight / 2);
        dstPointFMax = new float[2];
        dstPointFMin = new float[2];
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }


    public void setShowMarkType(int showMarkType) {
        this.showMarkType = showMarkType;
    }

    /**
     * Takes the larger of the width and height ratios so the image covers the whole view. Example:
     * a 256×192 image in a 1080×1920 view gives max(4.22, 10) = 10, and the scaled width of 2560
     * overflows the view.
     */
    private void calcScale(int viewWidth, int viewHeight) {
        defaultScale = 1.0f * viewWidth / iriWidth;
        if (defaultScale < 1.0f * viewHeight / iriHeight) {
            defaultScale = 1.0f * viewHeight / iriHeight;
        }
        Log.d(TAG, "defaultScale     " + defaultScale);
        Log.d(TAG, "iriWidth     " + iriWidth);
        Log.d(TAG, "viewWidth     " + viewWidth);
    }

    public void setScale(float scale) {
        this.currentScale = scale;
        Log.d(TAG, "currentScale    " + currentScale + "    viewWidth    " + viewWidth + "   viewHeight    " + viewHeight);
        // Each call multiplies onto the existing matrix about the view center, so scales
        // accumulate: setScale(2) twice gives four times defaultScale.
        currentMatrix.postScale(currentScale, currentScale, viewWidth / 2, viewHeight / 2);
        invalidate();
    }

    /**
     * 设置高低温点及温度信息
     */
    public void setMarkInfo(PointF maxP, PointF minP, String maxTempTxt, String minTempTxt, boolean isHighAlbum, boolean isLowAlbum) {
        // The PointF objects are stored by reference, not copied.
        this.maxP = maxP;
        this.maxTempTxt = maxTempTxt;
        this.minP = minP;
        this.minTempTxt = minTempTxt;
        this.isHighAlbum = isHighAlbum;
        this.isLowAlbum = isLowAlbum;
        // When locked, the new values are stored but only appear on the next redraw triggered
        // elsewhere.
        if (!isLock)
            invalidate();
    }

    /**
     * Same as the six-argument overload, plus the hotspot-tracking flag; the other overload keeps
     * that flag's previous value.
     */
    public void setMarkInfo(PointF maxP, PointF minP, String maxTempTxt, String minTempTxt, boolean isHighAlbum, boolean hotSpotTrackingSwicth, boolean isLowAlbum) {
        this.maxP = maxP;
        this.maxTempTxt = maxTempTxt;
        this.minP = minP;
        this.minTempTxt = minTempTxt;
        this.isHighAlbum = isHighAlbum;
        this.isLowAlbum = isLowAlbum;
        this.hotSpotTrackingSwicth = hotSpotTrackingSwicth;
        if (!isLock)
            invalidate();
    }

    /**
     * 设置锁定移动
     *
     * @param isLock true：锁定移动，只能通过setMarkInfo更新位置
     */
    public void setLockMove(boolean isLock) {
        // Only affects whether setMarkInfo invalidates; drawing itself is unaffected.
        this.isLock = isLock;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setImageMatrix(currentMatrix);
        //绘制光标
        if (showMarkType == SHOW_ALL || showMarkType == SHOW_MAX || showMarkType == SHOW_CURSOR) {
            // A radius of 30 gives a 60×60 px marker square around each mapped point.
            drawCursor(canvas, maxP, minP, 30);
        }


    }

    private void drawCursor(Canvas canvas, PointF maxP, PointF minP, int radius) {
        // 设置最高温点
        currentMatrix.mapPoints(dstPointFMax, new float[]{maxP.x, maxP.y});
        // A square centered on the mapped point, truncated to whole pixels. For example, a point
        // mapped to (100.7, 50.2) gives Rect(70, 20, 130, 80).
        Rect maxRect = new Rect((int) (dstPointFMax[0] - radius), (int) (dstPointFMax[1] - radius), (int) (dstPointFMax[0] + radius), (int) (dstPointFMax[1] + radius));

        //设置最低温点
        currentMatrix.mapPoints(dstPointFMin, new float[]{minP.x, minP.y});
        Rect minRect = new Rect((int) (dstPointFMin[0] - radius), (int) (dstPointFMin[1] - radius), (int) (dstPointFMin[0] + radius), (int) (dstPointFMin[1] + radius));

        // In cursor mode with hotspot tracking on, only the high marker is drawn, whatever the
        // album flags say.
        if (hotSpotTrackingSwicth && showMarkType == SHOW_CURSOR) {
            canvas.drawBitmap(albumHighStartBitmap, new Rect(0, 0, albumHighStartBitmap.getWidth(), albumHighStartBitmap.getHeight()), maxRect, mPaint);
        } else {
            // If neither album flag is set, no marker and no text are drawn.
            if (isHighAlbum && !isLowAlbum) {
                canvas.drawBitmap(albumHighStartBitmap, new Rect(0, 0, albumHighStartBitmap.getWidth(), albumHighStartBitmap.getHeight()), maxRect, mPaint);
                // Passes the unmapped image point, because drawText maps it again itself.
                drawText(canvas, maxTempTxt, maxP);
            } else if (!isHighAlbum && isLowAlbum) {
                canvas.drawBitmap(albumLowStartBitmap, new Rect(0, 0, albumLowStartBitmap.getWidth(), albumLowStartBitmap.getHeight()), minRect, mPaint);
                drawText(canvas, minTempTxt, minP);
            } else if (isHighAlbum && isLowAlbum) {
                canvas.drawBitmap(albumHighStartBitmap, new Rect(0, 0, albumHighStartBitmap.getWidth(), albumHighStartBitmap.getHeight()), maxRect, mPaint);
                canvas.drawBitmap(albumLowStartBitmap, new Rect(0, 0, albumLowStartBitmap.getWidth(), albumLowStartBitmap.getHeight()), minRect, mPaint);
                drawText(canvas, maxTempTxt, maxP);
                drawText(canvas, minTempTxt, minP);
            }
        }
    }

    /**
     * 绘制温度文字
     */
    private void drawText(Canvas canvas, String text, PointF targetP) {
        // Cursor mode shows markers only, so labels are suppressed.
        if (SHOW_CURSOR == showMarkType) {
            return;
        }
        float[] maxTextPoint = new float[2];
        // src1 and src2 are the mapped top-left and bottom-right corners of the image. They act as
        // the on-screen edges the label box must stay within.
        currentMatrix.mapPoints(maxTextPoint, new float[]{targetP.x, targetP.y});
        float[] src1 = new float[2];
        currentMatrix.mapPoints(src1, new float[]{0, 0});
        float[] src2 = new float[2];
        currentMatrix.mapPoints(src2, new float[]{iriWidth, iriHeight});
        mPaint.setColor(Color.BLACK);
        mPaint.setStrokeWidth(10);
        mPaint.setTextSize(textSizePxVal);

        // Index 0 is used as the text width and index 1 as the text height.
        int[] textSize = DensityUtils.Companion.getStringSize(text, textSizePxVal);

        int textMargin = 4;//文字区域与边框间距
        int rectMargin = 4;//边框与光标间距
        int boxMargin = 4;
        int cursorSize = 30;//光标高度
        //文字高度+边框边距+边框与光标间距+光标高度+1
        int Yoffset = textSize[1] + boxMargin * 2 + rectMargin + cursorSize + 1;

        int XOffset = textSize[0] + 2 * boxMargin;
        //左右遮挡判断的半宽，至少为光标半宽+1
        int halfWidth = XOffset > 62 ? XOffset / 2 : 31;
        RectF rectF = new RectF();
        // Six cases: the box goes above the point if there is room below the top edge, otherwise
        // below it. Horizontally it is centered when both sides fit, otherwise pinned flush to the
        // left or right edge. Left overflow is tested before right.
        if (maxTextPoint[1] - Yoffset >= src1[1] && (maxTextPoint[0] - halfWidth >= src1[0]) && ((maxTextPoint[0] + halfWidth <= src2[0]))) {//点上方显示，左右无遮挡
            rectF.left = maxTextPoint[0] - XOffset / 2;
            rectF.top = maxTextPoint[1] - Yoffset;
            rectF.right = rectF.left + textSize[0] + boxMargin * 2;
            rectF.bottom = rectF.top + textSize[1] + boxMargin * 2;

        } else if (maxTextPoint[1] - Yoffset >= src1[1] && (maxTextPoint[0] - halfWidth) < src1[0]) {//点上方显示，左边
            rectF.left = src1[0];
            rectF.right = rectF.left + textSize[0] + boxMargin * 2;
            rectF.top = maxTextPoint[1] - Yoffset;
            rectF.bottom = rectF.top + textSize[1] + boxMargin * 2;

        } else if (maxTextPoint[1] - Yoffset >= src1[1] && (maxTextPoint[0] + halfWidth) > src2[0]) {//点上方显示，右边
            rectF.right = src2[0];
            rectF.left = src2[0] - textSize[0] - boxMargin * 2;
            rectF.top = maxTextPoint[1] - Yoffset;
            rectF.bottom = rectF.top + textSize[1] + boxMargin * 2;

        } else if (maxTextPoint[1] - Yoffset < src1[1] && (maxTextPoint[0] - halfWidth) >= src1[0] && (maxTextPoint[0] + halfWidth) <= src2[0]) {//点下方显示
            rectF.left = maxTextPoint[0] - XOffset / 2;
            // Below the point, the box starts just past the cursor height plus the margin.
            rectF.top = maxTextPoint[1] + cursorSize + 1 + rectMargin;
            rectF.right = rectF.left + textSize[0] + boxMargin * 2;
            rectF.bottom = rectF.top + textSize[1] + boxMargin * 2;

        } else if (maxTextPoint[1] - Yoffset < src1[1] && (maxTextPoint[0] - halfWidth) < src1[0]) {//点下方显示，左边
            rectF.left = src1[0];
            rectF.top = maxTextPoint[1] + cursorSize + 1 + rectMargin;
            rectF.right = rectF.left + textSize[0] + boxMargin * 2;
            rectF.bottom = rectF.top + textSize[1] + boxMargin * 2;

        } else if (maxTextPoint[1] - Yoffset < src1[1] && (maxTextPoint[0] + halfWidth) > src2[0]) {//点下方显示,右边
            rectF.right = src2[0];
            rectF.left = src2[0] - textSize[0] - boxMargin * 2;
            rectF.top = maxTextPoint[1] + cursorSize + 1 + rectMargin;
            rectF.bottom = rectF.top + textSize[1] + boxMargin * 2;
        }

        // A translucent black background with alpha 100 of 255 behind the text.
        mPaint.setColor(Color.argb(100, 0, 0, 0));
        canvas.drawRect(rectF, mPaint);
        // The text baseline sits textMargin above the box bottom, and its start sits textMargin
        // inside the left edge.
        mPaint.setColor(Color.WHITE);
        //调整高度，使文字显示居中。此处解决方案不通用
        canvas.drawText(text, rectF.left + textMargin, rectF.bottom - textMargin, mPaint);
    }

}
