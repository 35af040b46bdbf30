/*
 * Builds a clickable, focusable LinearLayout that shows a single centered ImageView and dims
 * itself while pressed. The attribute constructors read the image size, image resource and scale
 * type from the FocusImageView styleable into fields. onFinishInflate then discards any XML
 * children and builds the inner image from those fields. setImageResource and setImageDrawable
 * forward to that image, so onFinishInflate must have run before they are called.
 */
package com.selvino.mobileir.mobileirparts.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvino.mobileir.mobileirparts.R;

public class FocusImageView extends LinearLayout {

    private int mImgWidth;
    private int mImgHeight;
    private int mScaleType;
    /**
     * -1 marks "no resource", so onFinishInflate leaves the image empty.
     */
    private int mResID = -1;
    private ImageView mImageView;


    public FocusImageView(Context context, int style) {
        super(context);
        init();
    }

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FocusImageView);

        // The indices are positions in R.styleable.FocusImageView. A width or height of -1 means
        // unset. The scale type defaults to 1, which onFinishInflate maps to CENTER_INSIDE.
        mImgWidth = typedArray.getDimensionPixelSize(4, -1);
        mImgHeight = typedArray.getDimensionPixelSize(1, -1);
        mResID = typedArray.getResourceId(3, -1);
        mScaleType = typedArray.getInteger(2, 1);
        // The TypedArray must be recycled once all values are read. Both attribute constructors
        // repeat this same sequence.
        typedArray.recycle();

        init();
    }

    public FocusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FocusImageView);

        mImgWidth = typedArray.getDimensionPixelSize(4, -1);
        mImgHeight = typedArray.getDimensionPixelSize(1, -1);
        mResID = typedArray.getResourceId(3, -1);
        mScaleType = typedArray.getInteger(2, 1);
        typedArray.recycle();

        init();
    }

    private void init() {
        setFocusable(true);
        setClickable(true);
        // Keeps focus on the layout itself so the inner ImageView never takes it.
        setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mImageView = new ImageView(getContext());
        // Drops whatever children the XML declared, so the layout only ever holds the image
        // created here.
        removeAllViews();
        LayoutParams layoutParams;
        // Both dimensions must be given. If either is missing, the image falls back to
        // wrap_content on both axes.
        if (mImgWidth != -1 && mImgHeight != -1) {
            layoutParams = new LayoutParams(mImgWidth, mImgHeight);
        } else {
            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
        layoutParams.gravity = Gravity.CENTER;

        mImageView.setLayoutParams(layoutParams);
        addView(mImageView);
        if (mResID != -1) {
            mImageView.setImageResource(mResID);
        }

        // 2 maps to CENTER_CROP, 1 to CENTER_INSIDE and 3 to FIT_XY. Any other value keeps the
        // ImageView's default scale type.
        if (mScaleType == 2) {
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (mScaleType == 1) {
            mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else if (mScaleType == 3) {
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Alpha drops to 0.3 on press and returns to 1.0 on up, cancel or outside; moves leave it
        // unchanged. The event always reaches super, so normal click handling still runs.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setAlpha(0.3f);
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                setAlpha(1.0f);
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setImageResource(int resId) {
        mImageView.setImageResource(resId);
    }

    public void setImageDrawable(Drawable drawable) {
        mImageView.setImageDrawable(drawable);
    }

}
