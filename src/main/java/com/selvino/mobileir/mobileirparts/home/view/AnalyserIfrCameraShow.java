/*
 * Routes touches on a camera image to analysers held by a ManagerAnalyser. initAnalyser has to run
 * first: it stores the image size, creates the pair state and, after the first layout, sets a fit
 * scale into currentMatrix and hands it to the manager. Each press is mapped through the inverse
 * of that matrix to image coordinates to find the analyser under it. Normally the press selects
 * that analyser, drags move it, and the listener hears of moves and long presses. In diff-temp
 * mode, successive taps build pairs that are copied into a list when they are not duplicates and
 * pass the HIGH/LOW check.
 */
package com.selvino.mobileir.mobileirparts.home.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.valvatec.modules.analyser.ManagerAnalyser;
import com.valvatec.modules.analyser.bean.AnalyserBean;
import com.valvatec.modules.analyser.enumeration.AnalyserMarkType;
import com.valvatec.modules.analyser.inter.AnalysersInterface;
import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.home.model.AnalyserDeltaTemp;
import com.selvino.mobileir.mobileirparts.utils.OtherUtils;

import java.util.ArrayList;

public class AnalyserIfrCameraShow extends RelativeLayout {
    private static final String TAG = "AnalyserIfrCameraShow";

    private Context context;
    /**
     * Null until initAnalyser runs; ACTION_DOWN checks for that and consumes the press without hit
     * testing.
     */
    private ManagerAnalyser managerAnalyser;

    /**
     * 缩放、移动Matrix
     */
    private Matrix currentMatrix = new Matrix();
    /**
     * 用于记录每一次缩放前的矩阵
     */
    private Matrix savedMatrix = new Matrix();
    /**
     * 每次触摸时的坐标
     */
    private PointF prePointF = new PointF();
    /**
     * 按下时的坐标
     */
    private PointF downPointF = new PointF();
    /**
     * 控件中心点坐标
     */
    private PointF centralPointF = new PointF();

    /**
     * 长按事件
     */
    private boolean isLongPressed = false;
    /**
     * 移动距离有效
     */
    private boolean isMovedValid = false;
    /**
     * 按下的时间
     */
    private long lastDownTime;
    /**
     * System time of the last applied analyser move, used to allow at most one move per 10 ms.
     */
    private long lastMoveTime;

    // We can be in one of these 3 states
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * ACTION_DOWN sets DRAG, and a second finger more than 10 px from the first sets ZOOM. Pointer
     * up, finger up or a long press sets NONE. ACTION_MOVE does nothing unless the mode is DRAG.
     */
    private int mode = NONE;

    /**
     * 是否禁止移动
     */
    private boolean isLockMove = false;
    /**
     * 当前选中的Analyser
     */
    private AnalysersInterface currentAnalyser;
    /**
     * 对应原图宽度
     */
    private int cameraWidth;
    /**
     * 对应原图高度
     */
    private int cameraHeight;

    /**
     * 禁止触摸操作
     */
    private boolean mDisallowTouch = false;

    /***
     * 多点触控
     */
    private boolean twoPointsUpBoolean = false;


    /**
     * 最小缩放比率
     */
    private float minScale = 1;
    /**
     * 最大缩放比率
     */
    private float maxScale = 72;

    /**
     * Created on the thread that builds the view. It carries the 700 ms long-press check posted on
     * each press, and up or cancel removes every pending message.
     */
    private Handler handler = new Handler();

    /**
     * Analyser 修改监听
     */
    private AnalyserModifiedListener analyserModifiedListener;
    public AnalyserModifiedListener getAnalyserModifiedListener() { return analyserModifiedListener; }

    /**
     * 差温模式
     */
    private boolean isDiffTempMode;

    /**
     * 差温集合
     */
    private ArrayList<AnalyserDeltaTemp> analyserDeltaTempList;

    /**
     * Analyser差温
     */
    private AnalyserDeltaTemp analyserDeltaTemp;

    /**
     * 差温的当前选中的Analyser
     */
    private AnalysersInterface currentDiffAnalyser;

    /**
     * Callbacks are invoked without a null check, so a listener must be set before the user
     * interacts. onAnalyserMoved comes on release, onAnalyserLongClicked from the long-press
     * checks outside diff-temp mode, and onAnalyserDeltaTemp after a pair is stored.
     */
    public interface AnalyserModifiedListener {
        /**
         * Analyser移动事件
         *
         * @param currentAnalyser 当前选中Analyser
         */
        void onAnalyserMoved(AnalysersInterface currentAnalyser);

        /**
         * 长按Analyser出现删除编辑框
         *
         * @param currentAnalyser 当前选中Analyser
         */
        void onAnalyserLongClicked(AnalysersInterface currentAnalyser);

        /***
         * 新增差温
         */
        void onAnalyserDeltaTemp();
    }

    public AnalyserIfrCameraShow(Context context) {
        super(context);
        this.context = context;
    }

    public AnalyserIfrCameraShow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * wh holds the source image width, then its height; these set the fit scale once the view is
     * laid out. Each call replaces the pair list and the working pair with empty ones and
     * registers another layout listener.
     */
    public void initAnalyser(ManagerAnalyser managerAnalyser, int[] wh) {
        this.managerAnalyser = managerAnalyser;
        this.cameraWidth = wh[0];
        this.cameraHeight = wh[1];
        Log.d(TAG, "cameraWidth ======== " + cameraWidth);
        Log.d(TAG, "cameraHeight ======= " + cameraHeight);
        analyserDeltaTempList = new ArrayList<>();
        analyserDeltaTemp = new AnalyserDeltaTemp();
        getCentrePoint();
    }

    /**
     * Width and height are zero until the view is laid out, so the centre and the fit scale wait
     * for the next global layout.
     */
    private void getCentrePoint() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself makes this a one-shot listener, so later size changes do not
                // recompute the centre or the scales.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                float x = getWidth();
                float y = getHeight();
                Log.d(TAG, "x=" + x + ",y=" + y);
                centralPointF.set(x / 2, y / 2);
                calcScale(x, y);
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Picks the larger of the two view-to-image ratios so the image covers the view in both
     * directions. Example: a 1080 x 1920 view and a 256 x 192 image give 4.22 and 10, so minScale
     * is 10 and maxScale becomes 100.
     */
    private void calcScale(float x, float y) {
        minScale = x / this.cameraWidth;
        if ((y / this.cameraHeight) > minScale) minScale = y / this.cameraHeight;
        // Capped by the maxScale then in force (72 on the first run), before maxScale is reset to
        // ten times the result.
        if (minScale > maxScale) minScale = maxScale;
        currentMatrix.setScale(minScale, minScale);
        maxScale = minScale * 10;
        savedMatrix.set(currentMatrix);
        managerAnalyser.setCurrentMatrix(currentMatrix);
    }

    public float getMinScale() {
        return minScale;
    }

    public ArrayList<AnalyserDeltaTemp> getAnalyserDeltaTempList() {
        return analyserDeltaTempList;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here leaves the whole gesture to other views.
        if (mDisallowTouch) return false;
        // Masking drops the pointer index bits so multi-touch actions match the cases below.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_POINTER_DOWN: {
                // Counts as a zoom start only when the two fingers are more than 10 px apart. The
                // current matrix is saved as the base that checkView falls back to.
                if (spacing(event) > 10f) {
                    savedMatrix.set(currentMatrix);
                    mode = ZOOM;
                }
            }
            return true;
            case MotionEvent.ACTION_POINTER_UP: {
                if (twoPointsUpBoolean) {
                    twoPointsUpBoolean = false;
                }
                // Lifting any extra finger ends the gesture mode, so the fingers left on screen no
                // longer drag until the next ACTION_DOWN.
                mode = NONE;
            }
            break;
            case MotionEvent.ACTION_DOWN: {
                mode = DRAG;
                prePointF.set(event.getX(), event.getY());
                downPointF.set(event.getX(), event.getY());
                // 按下时的时间
                lastDownTime = event.getDownTime();
                // 对按下的点进行转换，由于图片已经缩放或偏移，所以点下的坐标不是imageView内部的坐标
                float[] m = new float[2];
                // The inverse matrix takes a screen point back to the image coordinates passed to
                // getAnalyserByPoint. Example: with a scale of 10 and no offset, a press at (500,
                // 300) maps to (50, 30).
                Matrix invert = new Matrix();
                currentMatrix.invert(invert);
                invert.mapPoints(m, new float[]{prePointF.x, prePointF.y});
                if (managerAnalyser == null) return true;
                AnalysersInterface analyserByPoint = managerAnalyser.getAnalyserByPoint(m[0], m[1]);
                // 是否消费此次触摸事件
                boolean handled = true;
                // 差温，区别于其他操作
                if (isDiffTempMode) {
                    // 如果点到了一个Analyser
                    if (analyserByPoint != null) {
                        // 是否可以进行添加差温
                        diffTempReset();
                        if (currentDiffAnalyser != null) {
                            // Tapping the first analyser of a pair again changes nothing; a
                            // different analyser becomes analyserOther.
                            if (currentDiffAnalyser != analyserByPoint) {
                                currentDiffAnalyser = analyserByPoint;
                                analyserByPoint.setSelected(true);
                                analyserDeltaTemp.setAnalyserOther(currentDiffAnalyser);
                                // 差温检查有效
                                boolean flag = checkIsVaild(analyserDeltaTempList, analyserDeltaTemp);
                                // 高温、低温差温检查
                                boolean highLowFlag = checkDiffTempIsVaild(analyserDeltaTemp);
                                // A HIGH/LOW mix only shows a toast, and both analysers stay
                                // selected until the next tap clears the pair.
                                if (!highLowFlag) {
                                    OtherUtils.Companion.showToastShort(R.string.temp_diff_availd_title, getContext());
                                }
                                if (flag && highLowFlag) {
                                    // The working pair is reused and cleared on the next tap, so
                                    // the list gets a new object holding the same two analysers.
                                    AnalyserDeltaTemp adt = new AnalyserDeltaTemp();
                                    adt.setAnalyserOne(analyserDeltaTemp.getAnalyserOne());
                                    adt.setAnalyserOther(analyserDeltaTemp.getAnalyserOther());
                                    analyserDeltaTempList.add(adt);
                                    analyserModifiedListener.onAnalyserDeltaTemp();
                                }
                            }
                        } else {
                            currentDiffAnalyser = analyserByPoint;
                            analyserByPoint.setSelected(true);
                            analyserDeltaTemp.setAnalyserOne(currentDiffAnalyser);
                        }
                        // Diff-temp taps also update currentAnalyser, which the long-press check
                        // and the release handling read.
                        currentAnalyser = analyserByPoint;
                    }
                } else if (analyserByPoint == null) {
                    // 触摸点后就选中了Analyser，那么接下来为移动Analyser；否则，为移动图片
                    savedMatrix.set(currentMatrix);
                    managerAnalyser.changeAllNoSelected();
                    currentAnalyser = null;
                    managerAnalyser.modifyAnalyser();
                    handled = false;
                } else if (currentAnalyser != null) {
                    if (currentAnalyser != analyserByPoint) {
                        currentAnalyser.setSelected(false);
                        currentAnalyser = analyserByPoint;
                        analyserByPoint.setSelected(true);
                        managerAnalyser.modifyAnalyser();
                    }
                } else {
                    currentAnalyser = analyserByPoint;
                    analyserByPoint.setSelected(true);
                    managerAnalyser.modifyAnalyser();
                }
                // 0.7s表示长按
                handler.postDelayed(() -> {
                    isLongPressed = true;
                    if ((currentAnalyser != null || currentDiffAnalyser != null) && !isMovedValid) {
                        if (!isDiffTempMode) {
                            analyserModifiedListener.onAnalyserLongClicked(currentAnalyser);
                        }
                        mode = NONE;
                    }
                }, 700);
                return handled;
            }
            case MotionEvent.ACTION_MOVE: {
                // After a long press, a second finger or a pointer up, the mode is not DRAG, so
                // moves are consumed without effect.
                if (mode != DRAG) return true;
                // 以下为移动Analyser
                isLongPressed = isLongPressed(downPointF.x, downPointF.y, event.getX(), event.getY(), lastDownTime, event.getEventTime());
                // 未有放大、缩小，且未对图片进行移动的判断已经在获取选中的Analyser时进行了判断
                if (currentAnalyser == null && currentDiffAnalyser == null) return false;
                // 对长按进行响应
                if (isLongPressed && !isMovedValid) {
                    if (!isDiffTempMode) {
                        analyserModifiedListener.onAnalyserLongClicked(currentAnalyser);
                    }
                    mode = NONE;
                }
                // 如果不处于长按状态，且未锁定移动，则执行移动操作，否则视为触发长按，不移动
                if (!isLongPressed && !isLockMove) {
                    // 对移动的事件进行矩阵中的XY轴进行转换，由于图片缩放等因素，所以需要转化为标准坐标，而不是屏幕坐标
                    float[] m = new float[4];
                    Matrix invert = new Matrix();
                    currentMatrix.invert(invert);
                    // Mapping both the current and previous points gives the step in image pixels,
                    // and the translation cancels in the difference. Example: at scale 10, a 50 px
                    // finger step becomes a 5 px analyser move.
                    invert.mapPoints(m, new float[]{event.getX(), event.getY(), prePointF.x, prePointF.y});
                    // At most one move per 10 ms. prePointF advances only with a move, so a move
                    // takes the steps of the events left out before it.
                    if (System.currentTimeMillis() - lastMoveTime > 10) {
                        lastMoveTime = System.currentTimeMillis();
                        // In diff-temp mode nothing moves, but isMovedValid and prePointF still
                        // advance.
                        if (!isDiffTempMode) currentAnalyser.move(m[0] - m[2], m[1] - m[3]);
                    } else {
                        return false;
                    }
                    // 移动的距离
                    if (!isMovedValid) {
                        // Compared with the down point, so this turns true once the drag covers at
                        // least 10 px in total.
                        isMovedValid = movedDistanceVaild(downPointF.x, downPointF.y, event.getX(), event.getY());
                    }
                    prePointF.x = event.getX();
                    prePointF.y = event.getY();
                }
            }
            return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // Cancels any pending long-press check so it cannot fire after release.
                handler.removeCallbacksAndMessages(null);
                if (currentAnalyser != null) {
                    // Ending the move, the blur call, the flag resets and onAnalyserMoved all run
                    // only outside diff-temp mode with an analyser selected.
                    if (!isDiffTempMode) {
                        currentAnalyser.endMove();
                        managerAnalyser.setBecoverAnalyserBlur(currentAnalyser);
                        isMovedValid = false;
                        isLongPressed = false;
                        analyserModifiedListener.onAnalyserMoved(currentAnalyser);
                    }
                }
                mode = NONE;
            }
            return false;
        }
        // Only ACTION_POINTER_UP and actions not listed above reach this point, and they are
        // consumed.
        return true;
    }

    /***
     * 禁止移动Analyser
     * @param lockMove 是否禁止移动
     */
    public void setLockMove(boolean lockMove) {
        isLockMove = lockMove;
    }

    public void setDisallowTouch(boolean mDisallowTouch) {
        this.mDisallowTouch = mDisallowTouch;
    }

    /**
     * Entering the mode deselects the current analyser. Leaving it, when an analyser is current,
     * reselects only that analyser and discards the working pair, the stored pairs and
     * currentDiffAnalyser. With no current analyser, all of these are kept.
     */
    public void setDiffTempMode(boolean diffTempMode) {
        this.isDiffTempMode = diffTempMode;
        if (isDiffTempMode) {
            if (currentAnalyser != null) currentAnalyser.setSelected(false);
        } else {
            if (currentAnalyser != null) {
                managerAnalyser.changeAllNoSelected();
                currentAnalyser.setSelected(true);
                analyserDeltaTemp.reSetDiffTemp();
                analyserDeltaTempList.clear();
                currentDiffAnalyser = null;
            }
        }
    }

    /**
     * 差温信息重置
     */
    private void diffTempReset() {
        if (analyserDeltaTemp.getAnalyserOther() != null) {
            analyserDeltaTemp.getAnalyserOne().setSelected(false);
            analyserDeltaTemp.getAnalyserOther().setSelected(false);
            analyserDeltaTemp.reSetDiffTemp();
            currentDiffAnalyser = null;
        }
    }

    /**
     * onTouch事件中处理多点触控,两点间距离
     */
    private float spacing(MotionEvent event) {
        // Math.sqrt求开平方
        return (float) Math.sqrt((event.getX(0) - event.getX(1)) * (event.getX(0) - event.getX(1)) + (event.getY(0) - event.getY(1)) * (event.getY(0) - event.getY(1)));
    }

    /**
     * 限制缩放比率在最小、最大缩放比率之间
     */
    private void checkView() {
        float[] values = new float[9];
        currentMatrix.getValues(values);
        float scaleX = values[Matrix.MSCALE_X];
        if (scaleX < minScale) {
            currentMatrix.setScale(minScale, minScale);
            return;
        }
        if (scaleX > maxScale) {
            currentMatrix.set(savedMatrix);
            currentMatrix.getValues(values);
            currentMatrix.postScale(maxScale / values[Matrix.MSCALE_X], maxScale / values[Matrix.MSCALE_X], centralPointF.x, centralPointF.y);
            return;
        }
    }

    /**
     * Returns the field itself, so a caller that changes it changes this view's mapping.
     */
    public Matrix getcurrentMatrix() {
        return currentMatrix;
    }

    /***
     * 长按判断（移动距离小于10像素且点下到当前的时间不小于1.5s判断为长按）
     * @param touchX1 记录的X坐标
     * @param touchY1 记录的Y坐标
     * @param touchX2 X坐标
     * @param touchY2 Y坐标
     * @param DownTime 点下的时间
     * @param UpTime 当前事件的时间
     * @return true 长按
     */
    private boolean isLongPressed(float touchX1, float touchY1, float touchX2, float touchY2, long DownTime, long UpTime) {
        float duration = UpTime - DownTime;
        float xMargin = Math.abs(touchX2 - touchX1);
        float yMargin = Math.abs(touchY2 - touchY1);
        return xMargin <= 10 && yMargin <= 10 && duration >= 1500;
    }

    /**
     * 移动距离不小于10,则视为有效移动，防止移动效果与长按监听事件冲突
     *
     * @param touchX1 记录的值
     * @param touchY1 记录的值
     * @param touchX2 新的坐标
     * @param touchY2 新的坐标
     * @return 移动距离是否有效
     */
    private boolean movedDistanceVaild(float touchX1, float touchY1, float touchX2, float touchY2) {
        // True once the straight-line distance reaches 10 px; for example, offsets of 6 and 8 give
        // exactly 10 and count as valid.
        return !(Math.sqrt(Math.pow(touchX2 - touchX1, 2) + Math.pow(touchY2 - touchY1, 2)) < 10);
    }

    /**
     * Returns false when the list already holds the same two analysers in either order, compared
     * by reference. An empty list gives true.
     */
    private boolean checkIsVaild(ArrayList<AnalyserDeltaTemp> list, AnalyserDeltaTemp adt) {
        AnalysersInterface analyserOne = adt.getAnalyserOne();
        AnalysersInterface analyserOther = adt.getAnalyserOther();
        for (AnalyserDeltaTemp deltaTemp : list) {
            AnalysersInterface oneTemp = deltaTemp.getAnalyserOne();
            AnalysersInterface otherTemp = deltaTemp.getAnalyserOther();
            if ((oneTemp == analyserOne && otherTemp == analyserOther) || (oneTemp == analyserOther && otherTemp == analyserOne))
                return false;
        }
        return true;
    }

    /**
     * Rejects a missing analyser and any HIGH/LOW mix in either order. Every other combination,
     * such as HIGH with HIGH, passes.
     */
    private boolean checkDiffTempIsVaild(AnalyserDeltaTemp adt) {
        // 判断analyserOne
        if (adt.getAnalyserOne() == null) return false;
        AnalyserBean analyserMainBean = adt.getAnalyserOne().getAnalyserEntity();
        // 判断analyserOther
        if (adt.getAnalyserOther() == null) return false;
        AnalyserBean analyserOtherBean = adt.getAnalyserOther().getAnalyserEntity();
        if (analyserMainBean.getMarkType() == AnalyserMarkType.HIGH) {
            if (analyserOtherBean.getMarkType() == AnalyserMarkType.LOW) return false;
        } else if (analyserMainBean.getMarkType() == AnalyserMarkType.LOW) {
            return analyserOtherBean.getMarkType() != AnalyserMarkType.HIGH;
        }
        return true;
    }

    /**
     * Example: with minScale 10, a scale of 2 gives a view scale of 20 about the centre, and
     * calling it again with 2 still gives 20. Since maxScale is ten times minScale after layout, a
     * scale of 10 reaches exactly maxScale, which checkView accepts.
     */
    public void zoomOnCamera(float scale) {
        // Scales outside 1 to 10 are ignored. The factor applies to the fit scale, not cumulatively.
        if (scale <= 10 && scale >= 1) {
            currentMatrix.setScale(minScale, minScale);
            float[] values = new float[9];
            currentMatrix.getValues(values);
            // Works out to scale itself; 2 doubles the fit scale.
            float l = scale - 1 + 1;
            currentMatrix.postScale(l, l, centralPointF.x, centralPointF.y);
            checkView();
            managerAnalyser.setAllMatrix(currentMatrix);
        }
    }

    /**
     * 设置当前选中的Analyser
     *
     * @param analyser 设置当前选中的Analyser
     */
    public void setCurrentAnalyser(AnalysersInterface analyser) {
        currentAnalyser = analyser;
    }

    /**
     * 获取当前选中的Analyser
     *
     * @return 当前选中的Analyser
     */
    public AnalysersInterface getCurrentAnalyser() {
        return currentAnalyser;
    }

    public void setAnalyserModifiedListener(AnalyserModifiedListener analyserModifiedListener) {
        this.analyserModifiedListener = analyserModifiedListener;
    }
}
