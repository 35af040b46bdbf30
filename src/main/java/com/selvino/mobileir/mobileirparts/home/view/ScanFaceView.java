/*
 * Draws a thermal overlay on an image and turns raw 16-bit sensor readings into temperature labels
 * and an alarm state. Setup runs in order: a constructor, then initScanFaceView to build the
 * paints and cursor bitmap, then onSizeChanged to fix the sampled region; until that region
 * exists, both data entry points store the frame and return early. setCalcMaxTemp feeds the Scan
 * and Measure modes, which take the hottest point inside one rectangle, while
 * refreshBitmapForDector feeds detected faces for HumanScan and keeps one result per face. Each
 * path reports its alarm through CalcInterface.annunciator and schedules onDraw, which reads the
 * shared results under the same locks the writers hold.
 */
package com.selvino.mobileir.mobileirparts.home.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.manager.AppSettingsManager;
import com.selvino.mobileir.mobileirparts.utils.BaseDataTypeConvertUtils;
import com.selvino.mobileir.mobileirparts.utils.ConvertUnitUtils;
import com.selvino.mobileir.mobileirparts.utils.DensityUtils;
import com.tencent.tnn.FaceInfo;

import java.util.ArrayList;

public class ScanFaceView extends AppCompatImageView {
    private static final String TAG = "ScanFaceView";

    /**
     * Result for one detected face that passed the efficiency check in callFacePointsMaxTemp;
     * faceInfo and the point fields stay in face-bitmap pixels and onDraw multiplies them by
     * faceRectScale, while maxTemp is already converted to the unit chosen in settings.
     */
    class FaceDrawInfo {
        FaceInfo faceInfo;
        float maxTemp;
        String unit;
        boolean isAlarm;
        boolean isEfficient;
        boolean isNear;
        boolean isFar;
        ArrayList<PointF> faceMaxAreaPoints;
        PointF mMaxPointF;

        public FaceDrawInfo(FaceInfo faceInfo, float maxTemp, String unit, boolean isAlarm, boolean isEfficient,
                            boolean isNear, boolean isFar, ArrayList<PointF> faceMaxAreaPoints, PointF mMaxPointF) {
            this.faceInfo = faceInfo;
            this.maxTemp = maxTemp;
            this.unit = unit;
            this.isAlarm = isAlarm;
            this.isEfficient = isEfficient;
            this.isNear = isNear;
            this.isFar = isFar;
            this.faceMaxAreaPoints = faceMaxAreaPoints;
            this.mMaxPointF = mMaxPointF;
        }
    }

    /**
     * Whole view area built in onMeasure; used as the sampled region in Measure and HumanScan
     * modes.
     */
    private RectF fatherRectF;

    private int fatherWidth;
    private int fatherHeight;
    private int lightColor;
    private int tempColor;
    private int distanceColor;
    private int pointsColor;
    private int lineColor;
    private int calcColor;
    /**
     * Cached size of the current cursor bitmap, refreshed whenever changeMode swaps the bitmap, so
     * the Measure draw can centre it on the hottest point.
     */
    private int highCursorWidth;
    private int highCursorHeight;
    public CalcInterface calcInterface;

    /**
     * Hottest temperature in the display unit; mMaxTemp holds the same value as one-decimal text
     * with the unit appended.
     */
    private float mMaxTempValue;

    /**
     * Centred square of face_size dp per side, built in onSizeChanged; it is both the sampled
     * region and the drawn frame in Scan mode.
     */
    private RectF mReaLtimeDrawRectF;
    private RectF mTestFaceReaLtimeDrawRectF;

    private Bitmap highCursor;

    /**
     * View pixels per unit of the 576 by 768 sample space; onSizeChanged sets it to the larger of
     * the width and height ratios.
     */
    private float minScale;
    private Paint linePaint;
    private TextPaint boardPaint;
    private TextPaint tempPaint;
    private TextPaint distancePaint;
    private Paint pointsPaint;
    private Paint calcPaint;
    /**
     * Latest raw frame, read row by row with 192 samples per row by both temperature paths.
     */
    private short[] y16Array;
    private Context mContext;
    private ScaleAnimation animationScale;
    private AlphaAnimation alphaAnimation;
    /**
     * Starts in HumanScan, so the first onSizeChanged samples the whole view rather than the
     * centred frame.
     */
    private Mode curMode = Mode.HumanScan;
    /**
     * Refreshed from needMeasureTemp on every data call; while false, onDraw clears the canvas and
     * hides the view.
     */
    private boolean should2Draw = false;

    /**
     * Rebuilt from scratch on each refreshBitmapForDector and read by the HumanScan draw, both
     * under faceDectorLock.
     */
    private ArrayList<FaceDrawInfo> mFaceInfoList = new ArrayList<>();

    private static final int face_size = 150;
    private static final int test_face_size = 50;
    private int face_width;
    private int face_height;
    private int test_face_width;
    private int test_face_height;
    private Object faceDectorLock = new Object();
    private String mCenterTemp = "";
    private String mMaxTemp = " ";
    /**
     * Flips on each Scan draw while an alarm is active, which makes the label shadow alternate
     * between red and white.
     */
    private boolean showAlarmText = true;

    /**
     * Corners of the sampled region in the 576 by 768 space, set by resetRange; the Scan draw also
     * uses them to place the glow circle.
     */
    private PointF pointStart = null;
    private PointF pointEnd = null;
    /**
     * Coolest and hottest points from the latest calcMaxTemp; the hottest one places the Measure
     * cursor and centres the red points in Scan mode.
     */
    PointF mMinPointF = new PointF();
    PointF mMaxPointF = new PointF();
    /**
     * Points whose raw value reaches alarmY16; the list also serves as the lock between
     * calcMaxTemp and onDraw.
     */
    ArrayList<PointF> maxAreaPoints = new ArrayList<PointF>();

    /**
     * calcPointFs holds every integer point of the sampled region; it stays null until a region is
     * set, which is what the data entry points test.
     */
    private PointF[] destPointFs;
    private PointF[] calcPointFs;

    /**
     * Only every fifth hot point is drawn, and only if it lies within 50 units of the hottest
     * point on both axes; units are the 576 by 768 space in Scan and face-bitmap pixels in
     * HumanScan.
     */
    private int PointsSpace = 5;
    private int PointsSpaceDistance = 50;

    /**
     * View width divided by face-bitmap width, so face boxes and points can be drawn in view
     * pixels.
     */
    private float faceRectScale;

    private short alarmMaxY16;

    /**
     * Raw value that matches the alarm temperature; any sample at or above it counts as a hot
     * point, so samples are compared without converting each one.
     */
    private short alarmY16;

    /**
     * 192 divided by face-bitmap width, mapping face-bitmap pixels to columns and rows of the raw
     * frame.
     */
    float humanScale;

    /**
     * Overall alarm from the latest data call; the Scan draw uses it to blink and show the warning
     * text.
     */
    private boolean isAlarm = false;

    /**
     * Reads mContext, so a constructor must have set it first; the paints stay null until this
     * runs, and setWillNotDraw(false) makes sure onDraw is invoked.
     */
    private void initD() {
        setWillNotDraw(false);

        lightColor = ContextCompat.getColor(mContext, R.color.color_04FCFB);
        lineColor = ContextCompat.getColor(mContext, R.color.color_5504FCFB);
        calcColor = ContextCompat.getColor(mContext, R.color.color_2204FCFB);

        pointsColor = ContextCompat.getColor(mContext, R.color.paint_red);
        tempColor = ContextCompat.getColor(mContext, R.color.color_white);
        distanceColor = ContextCompat.getColor(mContext, R.color.white_60_color);

        tempPaint = createTextPaint(tempColor);

        distancePaint = createTextPaint(distanceColor);

        calcPaint = createCalcPaint(calcColor);

        pointsPaint = createPointsPaint(pointsColor);

        boardPaint = createContentPaint(lightColor);


        linePaint = createStrokPaint(lineColor);

        highCursor = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.high_album);
        highCursorWidth = highCursor.getWidth();
        highCursorHeight = highCursor.getHeight();

    }

    public ScanFaceView(Context context) {
        super(context);
        this.mContext = context;
    }

    public ScanFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public ScanFaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Must be called once after construction and before data arrives: the data paths dereference
     * calcInterface and onDraw uses the paints created here.
     */
    public void initScanFaceView(CalcInterface calcInterface) {
        this.calcInterface = calcInterface;
        initD();
    }

    /**
     * A repeated mode is ignored so the animation is not replayed. Scan samples the centred frame
     * and pops in with the cursor bitmap; the other modes sample the whole view. resetRange
     * rebuilds calcPointFs at once, so the next setCalcMaxTemp already uses the new region.
     */
    public void changeMode(Mode mode) {
        if (mode == curMode) {
            return;
        }
        if (Mode.Scan == mode) {
            resetRange(mReaLtimeDrawRectF);
            highCursor = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.cursor);
            startAnimat();
        } else if (Mode.Measure == mode || Mode.HumanScan == mode) {
            resetRange(fatherRectF);
            highCursor = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.high_album);
            stopAnimat();
        }
        highCursorWidth = highCursor.getWidth();
        highCursorHeight = highCursor.getHeight();
        postInvalidate();
        curMode = mode;
    }

    /**
     * 16 dp monospace fill paint for the temperature and distance text.
     */
    private TextPaint createTextPaint(int color) {
        TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setColor(color);
        textPaint.setTextSize(DensityUtils.Companion.dp2px(mContext, 16));
        textPaint.setDither(true);
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setStyle(Paint.Style.FILL);
        return textPaint;
    }

    /**
     * The 10 px stroke width sets the size of each drawPoint dot; the same paint also fills the
     * background box behind the Measure label.
     */
    private Paint createPointsPaint(int color) {
        Paint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(10);
        paint.setDither(true);
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    /**
     * Fill only; the Scan draw attaches a blur filter each frame to make the glow.
     */
    private Paint createCalcPaint(int color) {
        Paint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setDither(true);
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    /**
     * 2 dp stroke used for the corner brackets around the frame and the face boxes.
     */
    private TextPaint createContentPaint(int color) {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(DensityUtils.Companion.dp2px(mContext, 2));
        paint.setDither(true);
        paint.setTypeface(Typeface.MONOSPACE);
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }

    private Paint createStrokPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(1);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }

    /**
     * Grows the view from zero to full size around its centre with an overshoot over 500 ms; with
     * fillAfter off it returns to normal afterwards. The pivot uses the size at call time, so it
     * is the top-left corner before the first layout.
     */
    private void startAnimat() {
        animationScale = new ScaleAnimation(0f, 1.0f, 0f, 1.0f,
                getWidth() / 2, getHeight() / 2);
        animationScale.setInterpolator(new OvershootInterpolator());
        animationScale.setFillAfter(false);
        animationScale.setDuration(500);
        startAnimation(animationScale);
    }

    /**
     * Fades to half opacity over 500 ms, then snaps back to full because fillAfter is off.
     */
    private void stopAnimat() {
        alphaAnimation = new AlphaAnimation(1f, 0.5f);
        alphaAnimation.setInterpolator(new LinearOutSlowInInterpolator());
        alphaAnimation.setFillAfter(false);
        alphaAnimation.setDuration(500);
        startAnimation(alphaAnimation);
    }

    /**
     * Replays the pop-in on every layout pass.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        startAnimat();
    }

    /**
     * Entry point for Scan and Measure; the frame is kept even when no region exists yet, so a
     * later call can use it.
     */
    public void setCalcMaxTemp(short[] array) {
        y16Array = array;
        if (calcPointFs == null) {
            Log.d(TAG, "scan face view  not added");
            return;
        }
        calcMaxTemp();
        postInvalidate();
    }

    /**
     * bmpFace is used only for its size: the face boxes are in its pixel coordinates and its width
     * sets both scale factors.
     */
    public void refreshBitmapForDector(short[] array, Bitmap bmpFace, FaceInfo[] faceInfos) {
        y16Array = array;
        if (calcPointFs == null) {
            Log.d(TAG, "scan face view  not added");
            return;
        }
        // The whole rebuild runs under the lock, so onDraw never iterates a half-filled face list.
        synchronized (faceDectorLock) {
            if (bmpFace == null) {
                return;
            }
            should2Draw = calcInterface.needMeasureTemp();
            if (!should2Draw) {
                return;
            }
            int srcTempBmpWidth = bmpFace.getWidth();
            int srcTempBmpHeight = bmpFace.getHeight();
            // Example: a 1080 px wide view and a 384 px wide face bitmap give faceRectScale 2.8125
            // and humanScale 0.5.
            faceRectScale = 1.0f * getWidth() / srcTempBmpWidth;
            humanScale = 1.0f * 192 / srcTempBmpWidth;

            Log.d(TAG, " ------faceBitmapW--------------" + srcTempBmpWidth);
            Log.d(TAG, " ------faceBitmapH--------------" + srcTempBmpHeight);
            Log.d(TAG, " ------faceRectScale--------------" + faceRectScale);
            Log.d(TAG, " ------humanScale--------------" + humanScale);
            Log.d(TAG, " ------faceInfoList--------------" + faceInfos.length);
            // Cleared each call, so faces from the previous frame are dropped even if none pass
            // this time.
            mFaceInfoList.clear();
            for (FaceInfo faceInfo : faceInfos) {

                ArrayList<PointF> points = getFacePointList(faceInfo);
                Log.d(TAG, "6--------------------");
                // A null face yields no points and is skipped.
                if (!points.isEmpty()) {
                    callFacePointsMaxTemp(points, faceInfo);
                }
            }
            // The alarm is on if any kept face is in alarm; with no faces kept it stays false.
            int i = 0;
            isAlarm = false;
            while (i < mFaceInfoList.size()) {
                if (mFaceInfoList.get(i).isAlarm) {
                    isAlarm = true;
                    break;
                }
                i += 1;
            }
            calcInterface.annunciator(isAlarm);
            Log.d(TAG, "isAlarm  " + isAlarm);

            postInvalidate();
        }
    }

    public Mode getCurMode() {
        return curMode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clearing plus zero alpha hides the overlay while measurement is off.
        if (!should2Draw) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            setAlpha(0f);
            return;
        }
        if (curMode == Mode.Scan) {
            setAlpha(1f);
            float l = mReaLtimeDrawRectF.left;
            float r = mReaLtimeDrawRectF.right;
            float t = mReaLtimeDrawRectF.top;
            float b = mReaLtimeDrawRectF.bottom;
            // Length of each bracket arm; a 450 px wide frame gives about 128.6 px.
            float len = mReaLtimeDrawRectF.width() / 3.5f;
            // Glow circle centred on the sampled region with radius half its width in view pixels;
            // the INNER blur keeps the fade inside the circle edge.
            calcPaint.setMaskFilter(new BlurMaskFilter((pointEnd.x - pointStart.x) * minScale / 2, BlurMaskFilter.Blur.INNER));
            canvas.drawCircle((pointStart.x + pointEnd.x) * minScale / 2, (pointStart.y + pointEnd.y) * minScale / 2, (pointEnd.x - pointStart.x) * minScale / 2, calcPaint);
            // Eight segments, two per corner, each given as x0, y0, x1, y1 for drawLines.
            final float[] linePoints = {
                    l, t,
                    l + len, t,
                    l, t,
                    l, t + len,
                    l, b,
                    l + len, b,
                    l, b,
                    l, b - len,
                    r, t,
                    r - len, t,
                    r, t,
                    r, t + len,
                    r, b,
                    r - len, b,
                    r, b,
                    r, b - len
            };
            float w = r - l;
            float h = b - t;

            // grid lines every 10 px inside the scan frame
            int vertical = 0;
            // Draws h / 10 + 1 lines; a 450 px tall frame gives 46 lines from t to t + 450.
            while (vertical <= h / 10) {
                float yValue = t + 10 * vertical;
                canvas.drawLine(l, yValue, r, yValue, linePaint);
                vertical++;
            }

            int horizontal = 0;
            while (horizontal <= w / 10) {
                float xValue = l + 10 * horizontal;
                canvas.drawLine(xValue, t, xValue, b, linePaint);
                horizontal++;
            }
            canvas.drawLines(linePoints, boardPaint);


            // Locking the list keeps calcMaxTemp from clearing it during this loop.
            synchronized (maxAreaPoints) {
                for (int i = 0; i < maxAreaPoints.size(); i++) {
                    if (i % PointsSpace == 0) {
                        PointF pointF = maxAreaPoints.get(i);
                        // Example: with the hottest point at (300, 400), a point at (340, 360) is
                        // drawn, while one at (360, 400) is skipped because dx is 60.
                        boolean colculate = Math.abs(mMaxPointF.x - pointF.x) < PointsSpaceDistance && Math.abs(mMaxPointF.y - pointF.y) < PointsSpaceDistance;
                        if (colculate) {
                            canvas.drawPoint(pointF.x * minScale, pointF.y * minScale, pointsPaint);
                        }
                    }
                }
            }

            float tempTextH = getTextH(tempPaint, mMaxTemp);
            float tempTextW = getTextW(tempPaint, mMaxTemp);
            // The baseline sits a quarter of the text height below the top edge, so the label
            // straddles the frame top, centred horizontally.
            float temMaxY = t + tempTextH / 4;
            float temMaxX = (r + l - tempTextW) / 2;

            String abnormal_body_temperature = mContext.getString(R.string.abnormal_body_temperature);
            float abnormalTextW = getTextW(tempPaint, abnormal_body_temperature);
            float abnormalX = (r + l - abnormalTextW) / 2;
            // The warning line sits one text height above the frame top.
            float abnormalY = t - tempTextH;

            // While in alarm, each redraw flips the shadow, so the blink rate follows how often
            // data calls trigger a redraw.
            if (isAlarm) {
                showAlarmText = !showAlarmText;
            } else {
                showAlarmText = true;
            }
            // The colour is reset because the HumanScan branch may have left it red.
            tempPaint.setColor(Color.parseColor("#FFFFFFFF"));
            if (showAlarmText) {
                tempPaint.setShadowLayer(5, 5, 5, Color.parseColor("#FFD71418"));
            } else {
                tempPaint.setShadowLayer(1, 1, 1, Color.parseColor("#FFFFFFFF"));
            }
            if (isAlarm) {
                canvas.drawText(mContext.getString(R.string.abnormal_body_temperature), abnormalX, abnormalY, tempPaint);
            }

            canvas.drawText(mMaxTemp, temMaxX, temMaxY, tempPaint);
        } else if (curMode == Mode.HumanScan) {
            setAlpha(1f);
            synchronized (faceDectorLock) {
                Log.d(TAG, "8--------------------");
                if (!mFaceInfoList.isEmpty()) {
                    Log.d(TAG, "detect face size    =   " + mFaceInfoList.size());
                    Log.d(TAG, "=======================================detect face=======================================");
                    for (FaceDrawInfo faceDrawInfo : mFaceInfoList) {
                        boolean detect_voluble = faceDrawInfo.isEfficient;
                        Log.d(TAG, "detect face isEfficient    =   " + detect_voluble);
                        if (detect_voluble) {
                            // Face box mapped to view pixels; x1=100, y1=60, x2=200, y2=180 at
                            // scale 2.8125 becomes 281, 168, 562, 506.
                            Rect rect = new Rect((int) (faceDrawInfo.faceInfo.x1 * faceRectScale)
                                    , (int) (faceDrawInfo.faceInfo.y1 * faceRectScale)
                                    , (int) (faceDrawInfo.faceInfo.x2 * faceRectScale)
                                    , (int) (faceDrawInfo.faceInfo.y2 * faceRectScale));
                            Log.d(TAG, "detect face \n\n\n");
                            Log.d(TAG, "detect face  faceDrawInfo.faceInfo.x1    =   " + faceDrawInfo.faceInfo.x1);
                            Log.d(TAG, "detect face  faceDrawInfo.faceInfo.y1    =   " + faceDrawInfo.faceInfo.y1);
                            Log.d(TAG, "detect face  faceDrawInfo.faceInfo.x2    =   " + faceDrawInfo.faceInfo.x2);
                            Log.d(TAG, "detect face  faceDrawInfo.faceInfo.y2    =   " + faceDrawInfo.faceInfo.y2);
                            Log.d(TAG, "detect face  faceRectScale    =   " + faceRectScale);
                            // Arm lengths follow each side, so a wide box gets longer horizontal
                            // arms, for example 281 / 3.5 ≈ 80 px.
                            float lengthX = (rect.right - rect.left) / 3.5f;
                            float lengthY = (rect.bottom - rect.top) / 3.5f;
                            final float[] linePoints = {
                                    rect.left, rect.top,
                                    rect.left + lengthX, rect.top,
                                    rect.left, rect.top,
                                    rect.left, rect.top + lengthY,
                                    rect.left, rect.bottom,
                                    rect.left + lengthX, rect.bottom,
                                    rect.left, rect.bottom,
                                    rect.left, rect.bottom - lengthY,
                                    rect.right, rect.top,
                                    rect.right - lengthX, rect.top,
                                    rect.right, rect.top,
                                    rect.right, rect.top + lengthY,
                                    rect.right, rect.bottom,
                                    rect.right - lengthX, rect.bottom,
                                    rect.right, rect.bottom,
                                    rect.right, rect.bottom - lengthY
                            };
                            canvas.drawLines(linePoints, boardPaint);


                            ArrayList<PointF> redPoints = faceDrawInfo.faceMaxAreaPoints;
                            PointF pointF = faceDrawInfo.mMaxPointF;
                            Log.d(TAG, "faceMaxAreaPoints   " + redPoints.size());
                            // Same every-fifth and within-50 rule as Scan, measured in face-bitmap
                            // pixels against this face's hottest point, then scaled to the view.
                            for (int i = 0; i < redPoints.size(); i++) {
                                if (i % PointsSpace == 0) {
                                    PointF maxPointF = redPoints.get(i);
                                    Log.d(TAG, "faceMaxAreaPoints maxPointF.x  " + maxPointF.x);
                                    Log.d(TAG, "faceMaxAreaPoints maxPointF.x * faceRectScale     " + maxPointF.x * faceRectScale);
                                    Log.d(TAG, "faceMaxAreaPoints maxPointF.y  " + maxPointF.y);
                                    Log.d(TAG, "faceMaxAreaPoints maxPointF.y * faceRectScale      " + maxPointF.y * faceRectScale);
                                    boolean colculate = Math.abs(pointF.x - maxPointF.x) < PointsSpaceDistance && Math.abs(pointF.y - maxPointF.y) < PointsSpaceDistance;
                                    if (colculate) {
                                        canvas.drawPoint(maxPointF.x * faceRectScale, maxPointF.y * faceRectScale, pointsPaint);
                                    }
                                }
                            }

                            boolean isNear = faceDrawInfo.isNear;
                            boolean isFar = faceDrawInfo.isFar;

                            StringBuffer maxTempBuffer = new StringBuffer();
                            String content = BaseDataTypeConvertUtils.Companion.float2StrWithOneDecimal(faceDrawInfo.maxTemp) + faceDrawInfo.unit;
                            // A too-close or too-far face gets an approximate-value sign in front
                            // of its reading.
                            if (isNear || isFar) {
                                maxTempBuffer.append("≈").append(content);
                            } else {
                                maxTempBuffer.append( content);
                            }
                            content = maxTempBuffer.toString();
                            int tempTextW = (int) getTextW(tempPaint, content);
                            int tempTextH = (int) getTextH(tempPaint, content);
                            // The label is centred over the box; if its baseline would fall above
                            // the view top, it moves below the box, one text height past the
                            // bottom.
                            int temMaxX = rect.left + (rect.right - rect.left - tempTextW) / 2;
                            int temMaxY = rect.top - tempTextH;
                            if (temMaxY < 0) {
                                temMaxY = rect.bottom + tempTextH;
                            }
                            boolean isAlarm = faceDrawInfo.isAlarm;

                            Log.d(TAG, "9---------isAlarm-----------" + isAlarm);
                            // An alarm face gets red text with a faint white shadow; otherwise
                            // white text with a red shadow.
                            if (isAlarm) {
                                tempPaint.setColor(Color.parseColor("#FFD71418"));
                                tempPaint.setShadowLayer(1,1,1, Color.parseColor("#FFFFFFFF"));
                            } else {
                                tempPaint.setColor(Color.parseColor("#FFFFFFFF"));
                                tempPaint.setShadowLayer(5, 5, 5, Color.parseColor("#FFD71418"));
                            }
                            canvas.drawText(content, temMaxX, temMaxY, tempPaint);


                            // With neither flag set the hint stays empty and draws nothing
                            // visible.
                            content = new String();

                            String please_stay_away = mContext.getString(R.string.please_stay_away);
                            String please_stay_closer = mContext.getString(R.string.please_stay_closer);
                            if (isNear) {

                                content = please_stay_away;
                            } else if (isFar) {
                                content = please_stay_closer;
                            }
                            int distanceTextW = (int) getTextW(distancePaint, content);
                            int distanceTextH = (int) getTextH(distancePaint, content);
                            int distanceX = rect.left + (rect.right - rect.left - distanceTextW) / 2;
                            // The distance hint goes inside the box, just below its top edge.
                            int distanceY = (int) (rect.top + distanceTextH * 1.2f);
                            canvas.drawText(content, distanceX, distanceY, distancePaint);

                        }
                    }

                }
            }
        } else if (curMode == Mode.Measure) {
            setAlpha(1f);
            float tempTextH = getTextH(tempPaint, mMaxTemp);
            float tempTextW = getTextW(tempPaint, mMaxTemp);
            // The cursor bitmap is centred on the hottest point, and the label's bottom sits at
            // the cursor's top edge.
            float maxDrawX = mMaxPointF.x * minScale;
            float maxDrawY = mMaxPointF.y * minScale - highCursorHeight / 2;
            float temMaxY = maxDrawY;
            float temMaxX = maxDrawX - tempTextW / 2;
            float temMaxXR = maxDrawX + tempTextW / 2;
            float temMaxT = maxDrawY - tempTextH;

            canvas.drawBitmap(highCursor, mMaxPointF.x * minScale - highCursorWidth / 2, mMaxPointF.y * minScale - highCursorHeight / 2, null);

            int w = fatherWidth;
            // Height derived from width at a 192 to 256 ratio; a 1080 px wide view gives 1440.
            int h = (int)(1f * fatherWidth /192 * 256);
            // Each clamp moves the label box back inside while keeping its size: a left edge at
            // -20 with a right edge at 180 becomes 0 to 200.
            if (temMaxX < 0) {
                temMaxXR = temMaxXR - temMaxX;
                temMaxX = 0;
            }
            if (temMaxT < 0) {

                temMaxY = temMaxY - temMaxT;
                temMaxT = 0;
            }

            if (temMaxXR > w) {
                temMaxX = temMaxX - (temMaxXR - w);
                temMaxXR = w;
            }
            if (temMaxY > h) {
                temMaxT = temMaxT - (temMaxY - h);
                temMaxY = h;
            }
            // Red box behind the label, with the text baseline on the box bottom.
            canvas.drawRect(temMaxX, temMaxT, temMaxXR, temMaxY, pointsPaint);

            tempPaint.setColor(Color.parseColor("#FFFFFFFF"));

            canvas.drawText(mMaxTemp, temMaxX, temMaxY, tempPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stores the spec sizes, not the measured result, and rebuilds fatherRectF from them.
        fatherWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        fatherHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        fatherRectF = new RectF(0, 0, fatherWidth, fatherHeight);
        Log.i(TAG, "onMeasure width:" + fatherWidth + ";height:" + fatherHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "oldw = " + oldw);
        Log.d(TAG, "oldh = " + oldh);
        Log.d(TAG, "w = " + w);
        Log.d(TAG, "h = " + h);
        face_width = DensityUtils.Companion.dp2px(mContext, face_size);
        face_height = DensityUtils.Companion.dp2px(mContext, face_size);
        test_face_width = DensityUtils.Companion.dp2px(mContext, 100);
        test_face_height = DensityUtils.Companion.dp2px(mContext, test_face_size);
        Log.d("AuFocusView", "face_width   " + face_width);
        Log.d("AuFocusView", "face_height  " + face_height);
        // Centred frame; at 1080 by 1920 with a 450 px face size it spans 315, 735 to 765, 1185.
        mReaLtimeDrawRectF = new RectF((w - face_width) / 2, (h - face_height) / 2, (w + face_width) / 2, (h + face_height) / 2);
        mTestFaceReaLtimeDrawRectF = new RectF((w - test_face_width) / 2, (h - face_height) / 2, (w + test_face_width) / 2, (h + face_height) / 2);

        // Example: 1080 by 1920 gives ratios 1.875 and 2.5, so minScale is 2.5.
        float widthScale = w / 576f;
        float heightScale = h / 768f;
        minScale = widthScale;
        if (heightScale > widthScale) {
            minScale = heightScale;
        }
        Log.d(TAG, "w=" + w + ",irWidth=576.0,minScale=" + minScale);

        // The region is rebuilt for the new size; Measure and HumanScan rely on fatherRectF from
        // the onMeasure that ran first.
        if (Mode.Scan == curMode) {
            resetRange(mReaLtimeDrawRectF);
        } else if (Mode.Measure == curMode || Mode.HumanScan == curMode) {
            resetRange(fatherRectF);
        }

    }

    /**
     * Converts a view rectangle into the 576 by 768 space; the Scan frame above at minScale 2.5
     * becomes (126, 294) to (306, 474).
     */
    private void resetRange(RectF rect) {
        pointStart = new PointF(rect.left / minScale, rect.top / minScale);
        pointEnd = new PointF(rect.right / minScale, rect.bottom / minScale);
        calcPoints();
    }

    /**
     * Lists every integer point row by row, truncating the start corner; the region above yields
     * 181 by 181 = 32761 points.
     */
    private void calcPoints() {
        if (pointStart == null || pointEnd == null) {
            return;
        }
        ArrayList<PointF> arrayList = new ArrayList<PointF>();
        // Here x walks the rows and y the columns, so each PointF is built as (column, row).
        int x = (int) Math.min(pointStart.y, pointEnd.y);
        while (x <= Math.max(pointStart.y, pointEnd.y)) {
            int y = (int) Math.min(pointStart.x, pointEnd.x);
            while (y <= Math.max(pointStart.x, pointEnd.x)) {
                arrayList.add(new PointF(y, x));
                y = y + 1;
            }
            x = x + 1;
        }
        calcPointFs = arrayList.toArray(new PointF[0]);
    }

    /**
     * Enumerates the face box the same way in face-bitmap pixels; a null face gives an empty list.
     */
    private ArrayList<PointF> getFacePointList(FaceInfo faceInfo) {
        ArrayList<PointF> arrayList = new ArrayList<PointF>();

        if (faceInfo != null) {
            int x = (int) Math.min(faceInfo.y1, faceInfo.y2);
            while (x <= Math.max(faceInfo.y1, faceInfo.y2)) {
                int y = (int) Math.min(faceInfo.x1, faceInfo.x2);
                while (y <= Math.max(faceInfo.x1, faceInfo.x2)) {
                    arrayList.add(new PointF(y, x));
                    y = y + 1;
                }
                x = x + 1;
            }
        }
        return arrayList;
    }

    private void calcMaxTemp() {
        should2Draw = calcInterface.needMeasureTemp();
        if (!should2Draw) {
            return;
        }
        if (calcInterface == null) {
            return;
        }
        // Holding the list lock for the whole scan keeps onDraw from seeing a half-rebuilt
        // hot-point set.
        synchronized (maxAreaPoints) {
            if (!maxAreaPoints.isEmpty()) {
                maxAreaPoints.clear();
            }
            float autoMaxAlarmTemp = calcInterface.getHighHumanAlarmTemp();
            alarmY16 = calcInterface.measureY16ByTemp(autoMaxAlarmTemp);
            alarmMaxY16 = calcInterface.measureY16ByTemp(42.0f);
            PointF[] allPoint = getAllPoints();
            short y16MaxT = -32768;
            short y16MinT = 32767;
            boolean isAlarm = false;
            for (int i = 0; i < allPoint.length; i++) {
                PointF f = allPoint[i];
                // Every 3 units map to one raw sample; the point (300, 450) reads index 150 * 192
                // + 100 = 28900.
                int index = (int) (f.y / 3) * 192 + (int) (f.x / 3);
                // The scan stops at the first index past the frame, so the rest of the region is
                // ignored.
                if (index >= y16Array.length) {
                    break;
                }
                short thisPoint = y16Array[index];
                boolean isFocus = thisPoint >= alarmY16;
                if (isFocus) {
                    maxAreaPoints.add(f);
                }
                // With >= a later equal sample becomes the hottest point; with < the first coolest
                // sample is kept.
                if (thisPoint >= y16MaxT) {
                    y16MaxT = thisPoint;
                    mMaxPointF = f;
                }
                if (thisPoint < y16MinT) {
                    y16MinT = thisPoint;
                    mMinPointF = f;
                }
            }

            // Only the hottest raw value is converted, and the alarm compares it unrounded.
            float maxTemp = calcInterface.measureTemp(y16MaxT);

            isAlarm = maxTemp >= calcInterface.getHighHumanAlarmTemp();

            int index = AppSettingsManager.Companion.getTempUnitIndex(mContext);
            mMaxTempValue = ConvertUnitUtils.Companion.convertC2Temp(index, maxTemp);
            mMaxTemp = BaseDataTypeConvertUtils.Companion.float2StrWithOneDecimal(mMaxTempValue) + getUnit();
            Log.d(TAG, "mMaxTemp    " + mMaxTemp);
            Log.d(TAG, "mY16MaxT    " + y16MaxT);
            Log.d(TAG, "mY16MinT    " + y16MinT);
            Log.d(TAG, "mMinPointF  " + mMinPointF.toString());
            Log.d(TAG, "mMaxPointF  " + mMaxPointF.toString());
            Log.d(TAG, "pointEnd  " + pointEnd.toString());
            Log.d(TAG, "pointStart  " + pointStart.toString());

            if (maxAreaPoints.isEmpty()) {
            }
            // Both the field for the Scan blink and the listener are updated on every frame.
            this.isAlarm = isAlarm;
            calcInterface.annunciator(isAlarm);
            Log.d(TAG, "isAlarm  " + isAlarm);
        }
    }


    /**
     * Measures one face and appends a FaceDrawInfo to mFaceInfoList only when the face is
     * efficient; the caller holds faceDectorLock.
     */
    private void callFacePointsMaxTemp(ArrayList<PointF> points, FaceInfo faceInfo) {
        should2Draw = calcInterface.needMeasureTemp();
        if (!should2Draw) {
            return;
        }
        if (calcInterface == null) {
            return;
        }
        Log.d(TAG, "7--------------------");
        PointF minPointF = new PointF();
        PointF maxPointF = new PointF();
        float autoMaxAlarmTemp = calcInterface.getHighHumanAlarmTemp();
        alarmY16 = calcInterface.measureY16ByTemp(autoMaxAlarmTemp);
        alarmMaxY16 = calcInterface.measureY16ByTemp(42.0f);
        ArrayList<PointF> currentfaceMaxAreaPoints = new ArrayList<PointF>();
        short y16MaxT = -32768;
        short y16MinT = 32767;
        boolean isEfficient;
        for (int i = 0; i < points.size(); i++) {
            PointF f = points.get(i);
            // Example: with humanScale 0.5, the point (100, 60) reads index 30 * 192 + 50 = 5810.
            int index = (int) (f.y * humanScale) * 192 + (int) (f.x * humanScale);
            if (index >= y16Array.length) {
                break;
            }
            short thisPoint = y16Array[index];
            boolean isFocus = thisPoint >= alarmY16;
            if (isFocus) {
                currentfaceMaxAreaPoints.add(f);
            }
            if (thisPoint >= y16MaxT) {
                y16MaxT = thisPoint;
                maxPointF = f;
            }
            if (thisPoint < y16MinT) {
                y16MinT = thisPoint;
                minPointF = f;
            }
        }
        // A face whose hottest reading is below 25 by measureTempBefore is dropped entirely: it is
        // neither drawn nor counted for the alarm.
        isEfficient = calcInterface.measureTempBefore(y16MaxT) >= 25;

        if (isEfficient) {
            float tempBefore = calcInterface.measureTemp(y16MaxT);
            // The reading is rounded to one decimal before the alarm comparison.
            float maxTemp = BaseDataTypeConvertUtils.Companion.convertFloatWith1Decimals(tempBefore);
            boolean isAlarm = maxTemp >= calcInterface.getHighHumanAlarmTemp();
            boolean isY16Alarm = !currentfaceMaxAreaPoints.isEmpty();
            // The area is in face-bitmap pixels; a 50 by 50 box (2500) counts as near, a 12 by 12
            // box (144) as far, anything between as neither.
            float area = Math.abs(faceInfo.x1 - faceInfo.x2) * Math.abs(faceInfo.y1 - faceInfo.y2);
            boolean isNear = area >= 2203;
            boolean isFar = area <= 161;
            int index = AppSettingsManager.Companion.getTempUnitIndex(mContext);
            float convertC2Temp = ConvertUnitUtils.Companion.convertC2Temp(index, maxTemp);
            FaceDrawInfo faceDrawInfo = new FaceDrawInfo(faceInfo, convertC2Temp , getUnit(), isAlarm, isEfficient, isNear, isFar, currentfaceMaxAreaPoints, maxPointF);
            mFaceInfoList.add(faceDrawInfo);
            Log.d(TAG, "callFacePointsMaxTemp       area    " + area);
            Log.d(TAG, "callFacePointsMaxTemp       isEfficient    " + isEfficient);
            Log.d(TAG, "callFacePointsMaxTemp       alarmY16    " + alarmY16);
            Log.d(TAG, "callFacePointsMaxTemp       alarmMaxY16    " + alarmMaxY16);
            Log.d(TAG, "callFacePointsMaxTemp       isY16Alarm    " + isY16Alarm);
            Log.d(TAG, "callFacePointsMaxTemp       maxTemp    " + convertC2Temp);
            Log.d(TAG, "callFacePointsMaxTemp       mY16MaxT    " + y16MaxT);
            Log.d(TAG, "callFacePointsMaxTemp       mY16MinT    " + y16MinT);
            Log.d(TAG, "callFacePointsMaxTemp       mMinPointF  " + minPointF.toString());
            Log.d(TAG, "callFacePointsMaxTemp       mMaxPointF  " + maxPointF.toString());

        } else {
            Log.d(TAG, "isEfficient       " + isEfficient);
            return;
        }
    }

    /**
     * Setting index 0, 1 and 2 map to centigrade, kelvin and fahrenheit; any other index gives an
     * empty unit.
     */
    private String getUnit(){
        int index = AppSettingsManager.Companion.getTempUnitIndex(mContext);
        String unitDegree="";
        switch (index) {
            case 0:
                unitDegree = mContext.getResources().getString(R.string.temperature_unit_centigrade);
                break;
            case 1:
                unitDegree = mContext.getResources().getString(R.string.temperature_unit_kelvin);
                break;
            case 2:
                unitDegree = mContext.getResources().getString(R.string.temperature_unit_fahrenheit);
                break;
        }
        return unitDegree;
    }


    public void setCenterTemp(String centerTemp) {
        mCenterTemp = centerTemp;
        postInvalidate();
    }

    /**
     * Returns a new array on each call; System.arraycopy copies references, so the PointF objects
     * are shared with calcPointFs.
     */
    public PointF[] getAllPoints() {
        destPointFs = new PointF[calcPointFs.length];
        System.arraycopy(calcPointFs, 0, destPointFs, 0, destPointFs.length);
        return destPointFs;
    }

    /**
     * Uses the ink bounds, so the height depends on the glyphs actually present, while getTextW
     * returns the advance width.
     */
    private float getTextH(TextPaint textPaint, String temp) {
        Rect bounds = new Rect();
        textPaint.getTextBounds(temp, 0, temp.length(), bounds);
        float textHeight = bounds.height();
        return textHeight;
    }

    private float getTextW(TextPaint distancePaint, String content) {
        float measureText = distancePaint.measureText(content);
        return measureText;
    }

    public enum Mode {
        Scan, Measure, HumanScan
    }

    /**
     * The host supplies the conversions: temperature to raw for the hot-point threshold, raw to
     * temperature for labels, and measureTempBefore for the face check; needMeasureTemp gates
     * drawing and annunciator receives each alarm result.
     */
    public interface CalcInterface {
        float getHighHumanAlarmTemp();

        float measureTempBefore(short y16);

        float measureTemp(short y16);

        short measureY16ByTemp(float highHumanAlarmTemp);

        boolean needMeasureTemp();

        void annunciator(boolean is2Alarm);
    }

}
