/*
 * Keeps one scroll position, mOffset, in pixels along the scroll axis; item i sits in the centre
 * slot when mOffset equals i times the item size. A drag changes mOffset directly. A release
 * either settles on the tapped item or starts a Scroller fling. computeScroll then advances the
 * Scroller each frame, snaps to the nearest item, and only then updates mSelected and notifies the
 * listener. onDraw places every item relative to the centre slot from mOffset and passes each
 * visible one to the subclass's drawItem. Selecting from code moves the offset without notifying.
 */
package com.selvino.mobileir.mobileirparts.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker of items in a row (or a column) that scrolls by drag and fling, snaps the nearest item
 * into the centre slot and reports it to OnSelectedListener when the user picked it. Subclasses
 * draw one item per call of drawItem.
 */
public abstract class ScrollPickerView<T> extends View {
    private static final int DEFAULT_VISIBLE_COUNT = 5;
    private List<T> mData = new ArrayList<>();
    /**
     * The index last settled in the centre; setSelectedPosition sets it at once, but a user scroll
     * sets it only when the snap completes.
     */
    private int mSelected;
    /**
     * 0 puts item 0 in the centre, and (size - 1) * itemSize puts the last item there.
     */
    private float mOffset;
    /**
     * A value of 0 or less means the size is derived from the view's size; see getItemWidth and
     * getItemHeight.
     */
    private int mItemWidth;
    private int mItemHeight;
    private boolean mHorizontal = true;
    private boolean mShowPoint;
    private boolean mDisallowTouch;
    /**
     * Set on release; it tells computeScroll to snap and report once the Scroller stops, and is
     * cleared by that report or by a selection made from code.
     */
    private boolean mUserScroll;
    private float mLastTouch;
    /**
     * The coordinate at ACTION_DOWN, compared on release with the current one to tell a tap from a
     * drag.
     */
    private float mDownTouch;
    private final int mTouchSlop;
    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectedListener mListener;

    public interface OnSelectedListener {
        void onSelected(ScrollPickerView<?> scrollPickerView, int position);
    }

    public ScrollPickerView(Context context) {
        this(context, null);
    }

    public ScrollPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPointPaint.setColor(Color.WHITE);
    }

    /**
     * Draws item itemRawIndex of list; position is its place relative to the centre item (0 is the
     * centre), x its distance from the centre slot and y its start, both along the scroll axis.
     */
    public abstract void drawItem(Canvas canvas, List<T> list, int itemRawIndex, int position, float x, float y);

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        // Clamps the old selection into the new list; an empty list gives max(0, min(sel, -1)) =
        // 0.
        mSelected = Math.max(0, Math.min(mSelected, mData.size() - 1));
        // Stops any running scroll, so computeScroll no longer moves the offset over the new data.
        mScroller.forceFinished(true);
        mOffset = mSelected * itemSize();
        invalidate();
    }

    public int getSelectedPosition() {
        return mSelected;
    }

    /** Moves item position to the centre without telling the listener. */
    public void setSelectedPosition(int position, boolean smooth) {
        if (position < 0 || position >= mData.size()) return;
        mSelected = position;
        // Clearing this keeps computeScroll from calling onSelected when this scroll ends.
        mUserScroll = false;
        mScroller.forceFinished(true);
        if (smooth && itemSize() > 0) {
            // The Scroller works in ints, so the offset is truncated; at offset 0 with 80px items,
            // position 3 scrolls by 240.
            mScroller.startScroll((int) mOffset, 0, (int) (position * itemSize() - mOffset), 0);
        } else {
            mOffset = position * itemSize();
        }
        invalidate();
    }

    public void setItemSize(int itemWidth, int itemHeight) {
        mItemWidth = itemWidth;
        mItemHeight = itemHeight;
        mOffset = mSelected * itemSize();
        invalidate();
    }

    public int getItemWidth() {
        // With no explicit size, a horizontal picker fits five items across, so a 500px view gives
        // 100px items; a vertical picker uses the full width.
        return mItemWidth > 0 ? mItemWidth : (mHorizontal ? getWidth() / DEFAULT_VISIBLE_COUNT : getWidth());
    }

    public int getItemHeight() {
        return mItemHeight > 0 ? mItemHeight : (mHorizontal ? getHeight() : getHeight() / DEFAULT_VISIBLE_COUNT);
    }

    public boolean isHorizontal() {
        return mHorizontal;
    }

    public void setHorizontal(boolean horizontal) {
        mHorizontal = horizontal;
        setSelectedPosition(mSelected, false);
    }

    /** Shows a dot under (or beside) the centre slot. */
    public void isShowPonit(boolean show) {
        mShowPoint = show;
        invalidate();
    }

    public void setDisallowTouch(boolean disallowTouch) {
        mDisallowTouch = disallowTouch;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    public OnSelectedListener getListener() {
        return mListener;
    }

    public void refresh() {
        invalidate();
    }

    private int itemSize() {
        return mHorizontal ? getItemWidth() : getItemHeight();
    }

    private float centreStart() {
        // The start of the centre slot: a 500px view with 100px items gives 200, so the slot spans
        // 200..300.
        return ((mHorizontal ? getWidth() : getHeight()) - itemSize()) / 2f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-derives the offset, because the item size may come from the view size.
        mOffset = mSelected * itemSize();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = itemSize();
        if (size <= 0) return;
        float centre = centreStart();
        int length = mHorizontal ? getWidth() : getHeight();
        // The index nearest the centre; the position passed to drawItem is counted from it.
        int current = Math.round(mOffset / size);
        for (int i = 0; i < mData.size(); i++) {
            // With centre 200, size 100 and offset 150, item 0 starts at 50 and item 2 at 250 with
            // x 50; round(1.5) makes item 2 position 0.
            float start = centre + i * size - mOffset;
            // Skips items lying wholly outside 0..length.
            if (start + size < 0 || start > length) continue;
            drawItem(canvas, mData, i, i - current, start - centre, start);
        }
        if (mShowPoint) {
            // The dot's radius is size/24 but at least 2px, and the dot is drawn 2r in from the
            // bottom (or right) edge.
            float r = Math.max(2f, size / 24f);
            if (mHorizontal) canvas.drawCircle(getWidth() / 2f, getHeight() - 2 * r, r, mPointPaint);
            else canvas.drawCircle(getWidth() - 2 * r, getHeight() / 2f, r, mPointPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for a disabled, empty or unsized picker leaves the event to other views;
        // in every other case the event is consumed.
        if (mDisallowTouch || mData.isEmpty() || itemSize() <= 0) return false;
        float pos = mHorizontal ? event.getX() : event.getY();
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mUserScroll = false;
                mDownTouch = mLastTouch = pos;
                // Stops parent scroll containers from taking over the gesture once it has started
                // here.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger right or down lowers the offset, which brings earlier items to
                // the centre; clamp keeps the offset between the first and last item.
                mOffset = clamp(mOffset - (pos - mLastTouch));
                mLastTouch = pos;
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Both a tap and a fling end on the snap-and-report path in computeScroll.
                mUserScroll = true;
                int size = itemSize();
                if (Math.abs(pos - mDownTouch) < mTouchSlop) {
                    // Maps a tap to an item: with centre slot 200, size 100 and offset 0, a tap at
                    // 430 gives round((430-200-50)/100) = round(1.8) = 2.
                    int tapped = Math.round((mOffset + pos - centreStart() - size / 2f) / size);
                    settleTo(Math.max(0, Math.min(mData.size() - 1, tapped)));
                } else {
                    // Velocity is in pixels per second and is negated because the offset moves
                    // against the finger; the fling is bounded to the offsets of the first and
                    // last item.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float v = mHorizontal ? mVelocityTracker.getXVelocity() : mVelocityTracker.getYVelocity();
                    mScroller.fling((int) mOffset, 0, (int) -v, 0, 0, (mData.size() - 1) * size, 0, 0);
                    invalidate();
                }
                // The tracker lasts one gesture; the next event obtains a new one.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

    private float clamp(float offset) {
        // For an empty list this gives max(0, min(-size, offset)) = 0.
        return Math.max(0, Math.min((mData.size() - 1) * itemSize(), offset));
    }

    private void settleTo(int position) {
        mScroller.startScroll((int) mOffset, 0, (int) (position * itemSize() - mOffset), 0);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, its clamped x becomes the offset and another frame is
        // requested.
        if (mScroller.computeScrollOffset()) {
            mOffset = clamp(mScroller.getCurrX());
            invalidate();
            return;
        }
        if (!mUserScroll || itemSize() <= 0) return;
        // Offset 170 with 100px items rounds to item 2; because that is 30px away, a second scroll
        // to 200 runs before anything is reported.
        int nearest = Math.round(mOffset / itemSize());
        if (Math.abs(nearest * itemSize() - mOffset) >= 1) {
            settleTo(nearest);
            return;
        }
        // Within 1px, the offset is set exactly and the item reported once; clearing mUserScroll
        // keeps later frames from reporting again.
        mOffset = nearest * itemSize();
        mUserScroll = false;
        mSelected = nearest;
        if (mListener != null) mListener.onSelected(this, nearest);
    }
}
