/*
 * Builds a two-item horizontal strip with video and photo labels, each one third of the configured
 * parent width, and switches between two positions by sliding it. The strip's left margin is the
 * state: 0 maps to mode 1 and one item width maps to mode 2. update applies the margin, recomputes
 * the hit rectangles and reports the mode through IVedioPictureSwitch. Taps, swipes inside the
 * view and outside playAnimation calls all go through SlideAnimation, which moves the strip by one
 * item width and then commits the new margin. setiVedioPictureSwitch must be called before
 * setModeImgView.
 */
package com.selvino.mobileir.mobileirparts.view.switchcolorview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MotionEventCompat;

import com.selvino.mobileir.mobileirparts.R;
import com.selvino.mobileir.mobileirparts.inter.IVedioPictureSwitch;

/**
 * 拍照和视频的滑动控件
 */
public class ModeSwitchView extends RelativeLayout {
    private Context mContext;
    /**
     * 一个子view的宽度和高度
     */
    private int mSingleWidth, mSingleHeight;

    /**
     * 每个子控件相对左边对齐的距离
     */
    private int mLeft, mTop;

    /**
     * 背景移动view布局参数
     */
    private LayoutParams mContentLp;
    /**
     * 子控件LinearLayout布局参数
     */
    private LinearLayout.LayoutParams mChildLp;


    private TextView mVideoTextView;
    private TextView mPhotoTextView;

    private ImageView ponitIv;

    private LayoutParams ponitLp;

    /**
     * 最小滑动距离
     */
    private int MIN_SLOP;


    private static final String TAG = "RealTimeFragment";


    /**
     * 记录上次滑动的坐标
     */
    private int mLastX;
    private int mLastY;

    /**
     * 是否已经完成滑动
     */
    private boolean isSlide;

    private LinearLayout mContent;

    private IVedioPictureSwitch iVedioPictureSwitch;

    /**
     * 控件内容区域
     */
    private Rect mRect = new Rect();

    /**
     * 视频区域
     */
    private Rect mVideoRect = new Rect();
    /**
     * 拍照区域
     */
    private Rect mPhotoRect = new Rect();
    /**
     * 是否显示指示点
     */
    private boolean isShowPonit = false;
    /**
     * 是否为按下状态
     */
    private boolean isDownYes;
    /**
     * 是否可以往右拉
     */
    private boolean isSlideRight;

    public ModeSwitchView(Context context) {
        super(context);
        init(null);
    }

    public ModeSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.switchView);
        ta.recycle();

        init(attrs);
    }

    public ModeSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Reads index 0 of the ModeSwitchView styleable as the dot flag and sizes each item to one
     * third of port_mode_parent_width by the full port_mode_parent_height. It then creates the
     * label and strip views, which are attached later in onFinishInflate. For a 300 px width each
     * item is 100 px, so the strip spans 200 px.
     */
    private void init(AttributeSet attrs) {

        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    R.styleable.ModeSwitchView);
            isShowPonit = typedArray.getBoolean(0, false);
            typedArray.recycle();
        }

        MIN_SLOP = ViewConfiguration.getTouchSlop();

        int mWidth = getResources().getDimensionPixelOffset(R.dimen.port_mode_parent_width);
        int mHeight = getResources().getDimensionPixelOffset(R.dimen.port_mode_parent_height);

        mSingleWidth = mWidth / 3;

        mSingleHeight = mHeight;

        mVideoTextView = new TextView(getContext());
        mVideoTextView.setGravity(Gravity.CENTER);
        mVideoTextView.setText(getResources().getString(R.string.video));

        mPhotoTextView = new TextView(getContext());
        mPhotoTextView.setGravity(Gravity.CENTER);
        mPhotoTextView.setText(getResources().getString(R.string.photo));

        mContent = new LinearLayout(getContext());
        mChildLp = new LinearLayout.LayoutParams(mSingleWidth, mSingleHeight);

        mContent.setOrientation(LinearLayout.HORIZONTAL);

        mContentLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // The 4dp indicator dot is built only when the flag is set, and it is pinned to the bottom
        // centre.
        if (isShowPonit) {
            ponitLp = new LayoutParams((int) getResources().getDimension(R.dimen.dimen_4dp), (int)
                    getResources().getDimension(R.dimen.dimen_4dp));
            ponitLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            ponitLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ponitIv = new ImageView(getContext());
            ponitIv.setImageResource(R.drawable.page_indicator_focused);
        }

    }

    /**
     * Type 1 puts the strip at margin 0 and type 2 at one item width; any other value keeps the
     * current position but still calls update.
     */
    public void updateLayout(int type) {
        switch (type) {
            case 1:
                //video
                mTop = mSingleHeight;
                mLeft = 0;
                break;
            case 2:
                mTop = 0;
                mLeft = mSingleWidth;
                break;
            default:
                break;
        }
        update();
    }

    /**
     * Applies mLeft as the strip's left margin and shifts the video and photo rectangles to match,
     * keeping their top and bottom. With 100 px items and mLeft 100, video covers x 100 to 200 and
     * photo covers 200 to 300. The mode callback fires only when mLeft is exactly 0 or one item
     * width and a listener is set.
     */
    private void update() {

        mContentLp.leftMargin = mLeft;
        mChildLp.gravity = Gravity.CENTER_VERTICAL;

        // The content rectangle starts at x 0 and reaches one item width past the strip's current
        // measured width.
        mRect.set(0, mRect.top, 0 + mContent.getWidth() + mSingleWidth, mRect.bottom);

        mVideoRect.set(mLeft, mRect.top, mLeft + mSingleWidth, mRect.bottom);
        mPhotoRect.set(mLeft + mSingleWidth, mRect.top, mLeft + 2 * mSingleWidth, mRect.bottom);


        // 根据当前位置通知模式切换
        if (mLeft == 0 && iVedioPictureSwitch != null) {
            iVedioPictureSwitch.setModeType(1);
        } else if (mLeft == mSingleWidth && iVedioPictureSwitch != null) {
            iVedioPictureSwitch.setModeType(2);
        }

        mContent.setLayoutParams(mContentLp);

    }

    /**
     * Mode 1 whitens the photo label and greys the video label, and mode 2 does the reverse. Both
     * notify the listener, which must already be set; other values change nothing.
     */
    public void setModeImgView(int isMode){
        if (isMode == 1){
            mPhotoTextView.setTextColor(Color.WHITE);
            mVideoTextView.setTextColor(getResources().getColor(R.color.setting_BBBBBB));
            iVedioPictureSwitch.tounchListhen();
        } else if (isMode == 2){
            mPhotoTextView.setTextColor(getResources().getColor(R.color.setting_BBBBBB));
            mVideoTextView.setTextColor(Color.WHITE);
            iVedioPictureSwitch.tounchListhen();
        }
    }

    public void setiVedioPictureSwitch(IVedioPictureSwitch iVedioPictureSwitch) {
        this.iVedioPictureSwitch = iVedioPictureSwitch;
    }

    /**
     * The generated strip and dot are added only when the XML declared no children. Both labels
     * share mChildLp, so they always get the same size.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() == 0) {
            addView(mContent, mContentLp);

            mChildLp.setMargins(0, 0, 0, 0);
            mContent.addView(mVideoTextView, mChildLp);
            mContent.addView(mPhotoTextView, mChildLp);

            if (isShowPonit) {
                addView(ponitIv, ponitLp);
            }
        }
    }

    /**
     * Hit rectangles are taken from the strip's first real bounds only while mRect is still empty;
     * after that, update keeps them in step with the margin.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (mRect.isEmpty()) {
            int w = mContent.getWidth();
            int h = mContent.getHeight();
            int le = mContent.getLeft();
            int to = mContent.getTop();

            mRect.set(le, to, le + w, to + h);

            mVideoRect.set(le, to, le + mSingleWidth, to + h);
            mPhotoRect.set(le + mSingleWidth, to, le + 2 * mSingleWidth, to + h);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int x, y;

        x = (int) event.getX();
        y = (int) event.getY();

        // A press is classified on DOWN, a swipe is acted on once during MOVE, and a tap is
        // resolved on UP.
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:

                mLastX = x;
                mLastY = y;

                isSlide = false;
                isDownYes = false;
                isSlideRight = false;

                // Presses left of the video item or right of the photo item are ignored.
                if (x < mVideoRect.left || x > mPhotoRect.right) {
                    break;
                }

                // Presses strictly inside the middle slot, between one and two item widths, are
                // also ignored: with 100 px items, a press at x 150 is dropped while x 100 is not.
                if (mSingleWidth < x && x < 2 * mSingleWidth) {
                    break;
                }
                if (mRect.contains(x, y)) {
                    isDownYes = true;
                }

                break;
            case MotionEvent.ACTION_MOVE:

                // Only a press accepted on DOWN can start a swipe, and only once per gesture.
                if (!isDownYes || isSlide) {
                    break;
                }

                int diffX = (int) (x - mLastX);

                // A move counts only once its horizontal distance exceeds the touch slop, and the
                // MOVE that triggers it is consumed by returning true.
                boolean tmp = MIN_SLOP < Math.abs(diffX);
                if (tmp) {
                    mLastX = x;
                    isSlide = true;

                    // A leftward swipe slides only from margin one item width, and a rightward one
                    // only from margin 0, so a swipe toward the end the strip is already at does
                    // nothing.
                    if (diffX < 0) {
                        //向左滑动
                        if (mContentLp.leftMargin == mSingleWidth) {
                            playPhotoAnimation();
                        }
                    } else {
                        //向右滑动
                        if (mContentLp.leftMargin == 0) {
                            playVideoAnimation();
                        }
                    }

                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // UP repeats the DOWN filters, so a release outside the items or in the middle
                // slot does nothing.
                if (x < mVideoRect.left || x > mPhotoRect.right) {
                    break;
                }

                if (mSingleWidth < x && x < 2 * mSingleWidth) {
                    break;
                }

                // For a tap without a swipe, the release point decides the slide: outside the
                // photo rectangle starts the video slide, otherwise outside the video rectangle
                // starts the photo slide.
                if (isDownYes && !isSlide) {
                    if (!mPhotoRect.contains(x, y)) {
                        //滑到左边(视频)
                        playVideoAnimation();
                    } else if (!mVideoRect.contains(x, y)) {
                        //滑到最右边
                        playPhotoAnimation();
                    }
                } else if (!isDownYes && !isSlide) {

                    // For a press not accepted on DOWN, the start value is read from the strip's
                    // top coordinate. The slide distance is then one item width minus that value,
                    // or its negation.
                    int left = mContent.getTop();
                    if (!mPhotoRect.contains(x, y)) {
                        //滑到左边(视频)
                        int diff = mSingleWidth - left;

                        new SlideAnimation(left, diff).start();
                    } else if (!mVideoRect.contains(x, y)) {
                        //滑到最右边
                        new SlideAnimation(left, -left).start();
                    }
                }

                break;
        }
        return super.onTouchEvent(event);
    }


    /**
     * Entry point for an outer layout's swipes, and the margin is re-read from the strip first.
     * isRight true slides from margin one item width toward 0, and false slides from 0 toward one
     * item width. The matching play method then checks the strip's actual left edge again.
     */
    public void playAnimation(boolean isRight) {
        mContentLp = (LayoutParams) mContent.getLayoutParams();

        if (isRight) {
            if (mContentLp.leftMargin == mSingleWidth) {
                //滑到最右边
                playPhotoAnimation();
            }

        } else {
            if (mContentLp.leftMargin == 0) {
                //滑到左边(视频)
                playVideoAnimation();
            }
        }
    }

    /**
     * Runs only when the strip's left edge is 0 and slides it right by one item width, ending with
     * mLeft equal to that width, which is mode 2.
     */
    public void playVideoAnimation() {
        if (mContent.getLeft() == 0) {
            new SlideAnimation(mContent.getLeft(), mSingleWidth).start();
        }
    }

    /**
     * Runs only when the strip's left edge equals one item width and slides it left by that width,
     * ending with mLeft 0, which is mode 1.
     */
    public void playPhotoAnimation() {
        if (mContent.getLeft() == mSingleWidth) {
            new SlideAnimation(mContent.getLeft(), -mSingleWidth).start();
        }
    }

    /**
     * Moves the strip horizontally by an absolute pixel distance over 200 ms, then commits
     * initData plus move as mLeft. The translation is only visual until onAnimationEnd clears it
     * and update sets the real margin.
     */
    private class SlideAnimation {

        private TranslateAnimation animation;
        private boolean isRun;

        public SlideAnimation(final float initData, final float move) {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.ABSOLUTE, move, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
            animation.setDuration(200);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Drops the visual offset so that only the new margin positions the strip.
                    mContent.clearAnimation();
                    mLeft = (int) (initData + move);
                    update();

                    isRun = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

            });
        }

        public void start() {
            // isRun blocks a second start on the same instance while it runs; each play method
            // creates a fresh instance, so the guard applies per instance.
            if (!isRun) {
                isRun = true;

                mContent.startAnimation(animation);
            }
        }
    }
}
