/*
 * Shows a circular magnifier over a bitmap and lets the user pick points on it. setBitmap must be
 * called first: it builds a shader from the bitmap enlarged TIMES over and creates the oval
 * drawable, and until then touches are ignored and only stored points are drawn. Each touch moves
 * the shader's translation matrix so the touched spot appears at the magnifier's centre. On
 * release inside the view the point is held, the listener is told, and a six-second hide is
 * scheduled. confirmTargetPoint copies the held point into both the drawn list and the
 * pending-save list, which the caller reads and then clears with savePointListSuccess.
 */
package com.valvatec.zm04f.expert.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.blankj.utilcode.util.ImageUtils;
import com.valvatec.infrared.temp.interfaces.Fun1;
import com.valvatec.zm04f.expert.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:    放大镜视图
 */
public class LoupeView extends View {

    /**
     * Half the side of the square magnifier bounds in pixels; it is also the offset that puts the
     * touched spot at the magnifier centre.
     */
    private static final int RADIUS = 120;
    private static final int TIMES = 3;//放大倍数

    private Bitmap mBitmap;
    private final Matrix matrix = new Matrix();
    private ShapeDrawable shapeDrawable;
    Shape ovalShape;
    private BitmapShader bitmapShader;
    private Bitmap crossBitmap;
    private Bitmap bigCrossBitmap;
    private final Point point = new Point(RADIUS, RADIUS);
    private final List<Point> pointList = new ArrayList<>();
    private final List<Point> toBeSavePointList = new ArrayList<>();
    private boolean isTouched = false;

    public LoupeView(Context context) {
        super(context);
        init();
    }

    public LoupeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoupeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The marker is drawn at its own size for confirmed points and scaled by TIMES/2 for the
        // magnifier centre, e.g. a 40 px wide marker gives a 60 px wide enlarged one.
        crossBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.set_center_point_temp);
        int width = crossBitmap.getWidth();
        float x = TIMES * width/ 2.0f;
        int height = crossBitmap.getHeight();
        float y = TIMES * height / 2.0f;
        bigCrossBitmap = ImageUtils.scale(crossBitmap, (int) x, (int) y, false);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shapeDrawable != null) {
            //如果在此赋值一个不同的Shader可以看到绘制的是由不同的Shader着色的图形
            shapeDrawable.getPaint().getShader().setLocalMatrix(matrix);
            shapeDrawable.draw(canvas);
        }

        for (Point p : pointList) {
            drawTargetPoint(p, canvas);
        }
    }

    public void removeCallback() {
        if (shapeDrawable != null) {
            // Hiding by alpha keeps the drawable and its shader, so a later touch can show it
            // again without another setBitmap.
            shapeDrawable.setAlpha(0);
            isTouched = false;
            invalidate();
            // Cancels the pending auto-hide so it cannot fire again after this explicit hide.
            removeCallbacks(removeRunnale);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (shapeDrawable == null) {
            return false;
        }
        if ((event.getAction() & MotionEvent.ACTION_MASK) ==
                MotionEvent.ACTION_DOWN) {
            // A new press cancels the hide scheduled by the previous release so the magnifier
            // stays visible while dragging.
            removeCallbacks(removeRunnale);
            shapeDrawable.setAlpha(255);
        }
        int x = (int) event.getX(), y = (int) event.getY();

        // The shader holds the bitmap scaled by TIMES, so touch (x, y) sits at (x*TIMES, y*TIMES);
        // shifting by RADIUS minus that moves it to (RADIUS, RADIUS), the centre of the bounds.
        // E.g. touch (100, 50) gives a translate of (-180, -30).
        matrix.setTranslate(RADIUS - x * TIMES, RADIUS - y * TIMES);
        //如果在此赋值一个不同的Shader可以看到绘制的是由不同的Shader着色的图形
        shapeDrawable.getPaint().getShader().setLocalMatrix(matrix);
        Log.d("zcl", "onTouchEvent: x = " + x + ",y = " + y);
        //视图的绘制范围，触摸点离顶部足够远时放大镜显示在触摸点上方，否则显示在下方
        if (y > RADIUS * 2) {
            shapeDrawable.setBounds(x - RADIUS, y - RADIUS * 2, x
                    + RADIUS, y);
        } else {
            shapeDrawable.setBounds(x - RADIUS, y, x
                    + RADIUS, y + RADIUS * 2);
        }

        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            // Only a release strictly inside the view selects a point; a release on an edge or
            // outside reports false and leaves the held point as it was.
            if (x < getWidth() && y < getHeight() && x > 0 && y > 0) {
                Log.d("zcl", "onTouchEvent: getWidth() = " + getWidth() + ", getHeight = " + getHeight());
                isTouched = true;
                point.set(x, y);
                if (onTouchedListener != null) {
                    onTouchedListener.run(true);
                }
            } else {
                if (onTouchedListener != null) {
                    onTouchedListener.run(false);
                }
            }
            // The magnifier hides itself six seconds after release unless the next press cancels
            // this.
            postDelayed(removeRunnale, 6000L);
        }
        invalidate();
        return true;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        //决定shapeDrawable绘制的内容，此处为Bitmap
        bitmapShader = new BitmapShader(Bitmap.createScaledBitmap(mBitmap, mBitmap.getWidth() * TIMES, mBitmap.getHeight() * TIMES, true), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (ovalShape == null) {
            ovalShape = new CustomOvalShape();
        }
        // Created once and starts hidden; later calls only swap in the new shader.
        if (shapeDrawable == null) {
            shapeDrawable = new ShapeDrawable(ovalShape);
            shapeDrawable.setAlpha(0);
        }
        shapeDrawable.getPaint().setShader(bitmapShader);
        invalidate();
    }

    class CustomOvalShape extends OvalShape {

        @Override
        public void draw(Canvas canvas, Paint paint) {
            super.draw(canvas, paint);
            // rect() is the shape's own size, so this centres the enlarged marker in the oval;
            // drawing with the shape's paint makes the marker share its alpha and hide with it.
            float left = (rect().width() - bigCrossBitmap.getWidth()) / 2.0f;
            float top = (rect().height() - bigCrossBitmap.getHeight()) / 2.0f;
            //在放大镜椭圆的中心绘制放大后的十字标记
            canvas.drawBitmap(bigCrossBitmap, left, top, paint);
        }

    }

    private void drawTargetPoint(Point p, Canvas canvas) {
        // Offsets by half the marker size so the marker is centred on the stored point.
        float left = p.x - crossBitmap.getWidth() / 2f;
        float top = p.y - crossBitmap.getHeight() / 2f;
        canvas.drawBitmap(crossBitmap, left, top, null);
    }

    /**
     * 确认检测点
     */
    public void confirmTargetPoint() {
        isTouched = false;
        if (onTouchedListener != null) {
            onTouchedListener.run(false);
        }
        // A copy is stored because point is overwritten by every later release; both lists share
        // the same copy.
        Point p = new Point(point.x, point.y);
        pointList.add(p);
        toBeSavePointList.add(p);
        // shapeDrawable is null until setBitmap has run, so this needs setBitmap to have been
        // called.
        shapeDrawable.setAlpha(0);
        invalidate();
    }

    public List<Point> getToBeSavePoints() {
        // Returns the live list, which savePointListSuccess and clearData empty.
        return toBeSavePointList;
    }


    public void savePointListSuccess() {
        //点存储操作成功
        toBeSavePointList.clear();
        invalidate();
    }

    public void clearData() {
        pointList.clear();
        toBeSavePointList.clear();
        invalidate();
    }

    private Runnable removeRunnale = () -> {
        // Posted only from onTouchEvent, which returns early while shapeDrawable is null, so it is
        // set here.
        shapeDrawable.setAlpha(0);
        if (this.onTouchedListener != null) {
            this.onTouchedListener.run(false);
        }
        invalidate();
    };

    public boolean isTouched() {
        return isTouched;
    }

    private Fun1<Boolean> onTouchedListener;

    public void setOnTouchedListener(Fun1<Boolean> onTouchedListener) {
        this.onTouchedListener = onTouchedListener;
    }
}
