/*
 * Draws a horizontal step indicator: one large dot per entry of a string array, three small
 * connector dots between neighbours, and each entry's text wrapped under its dot. Entries up to
 * the current step, and connectors before it, use the highlight colours; the rest are grey.
 * onMeasure must run before draw, since it builds fatherRectF from the measured size and draw lays
 * everything out from it. next() advances the step, notifies the StepListener and redraws.
 */
package com.selvino.mobileir.mobileirparts.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.selvino.mobileir.mobileirparts.R;

public class ChangePhoneNumberStepView extends LinearLayout {
    private Context mContext;
    /**
     * Resource id of the string array of step names; step_array_ids_strings holds its loaded
     * entries, and their count sets the number of dots.
     */
    private int step_array_ids;
    private String[] step_array_ids_strings;
    /**
     * step_number is a zero-based index; step_height is a dp value used only when the height spec
     * is AT_MOST.
     */
    private int step_number,//当前第几步的步骤
            step_height;//设置的高度
    /**
     * Width and height captured in onMeasure; fatherRectF is rebuilt from them on each measure.
     */
    private int fatherWidth,fatherHeight;
    private int color_4C999999,
            color_666666,
            color_999999,
            color_backgroud,
            color_press_backgroud;
    private int textsize,//字体大小
            padding,//间隔
            dotboard,//dot大点的外边距
            dotmaxboard,//大点的宽度
            dotminwidth,//小点的宽度
            dotmargin;//dot与文本距离
    private Paint dotPaint;
    private TextPaint textPaint;
    private RectF fatherRectF;
    /**
     * Lines with index 0 up to MAXLINE are drawn plainly; the next line gets "..." appended and
     * ends the text.
     */
    private static int MAXLINE =2;//步骤文字最大显示的行数
    public ChangePhoneNumberStepView(Context context) {
        super(context);
        mContext = context;
        step_array_ids = R.array.change_phonenumber_step_name;
        step_array_ids_strings = context.getResources().getStringArray(step_array_ids);
        init();
    }

    public ChangePhoneNumberStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.changephonenumberstepview);
        // Attribute index 0 is the step-name array, 1 the height in dp and 2 the starting step,
        // each with a default when absent.
        step_array_ids = typedArray.getResourceId(0, R.array.change_phonenumber_step_name);
        step_array_ids_strings = context.getResources().getStringArray(step_array_ids);
        step_number = typedArray.getInteger(2, 0);
        step_height = typedArray.getInteger(1, 0);
        typedArray.recycle();
        init();
    }


    public ChangePhoneNumberStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.changephonenumberstepview);
        step_array_ids = typedArray.getResourceId(0, R.array.change_phonenumber_step_name);
        step_array_ids_strings = context.getResources().getStringArray(step_array_ids);
        step_number = typedArray.getInteger(2, 0);
        step_height = typedArray.getInteger(1, 0);
        typedArray.recycle();
        init();
    }

    private void init() {
        // ViewGroups skip their own drawing by default; clearing that flag makes the overridden
        // draw run.
        setWillNotDraw(false);
        // 初始化操作，设置文字大小，padding等信息
        Log.d("sssss","step_number "+step_number);
        Log.d("sssss","step_array_ids_strings  "+step_array_ids_strings[0]);
        // Sizes are converted from dp once here; at density 2, padding is 80 px and the large dot
        // is 24 px across.
        textsize = dp2px(mContext, 14f);
        padding = dp2px(mContext, 40f);
        dotmargin = dp2px(mContext, 20f);
        dotboard = dp2px(mContext, 4f);
        dotmaxboard = dp2px(mContext, 12f);
        dotminwidth = dp2px(mContext, 8f);

        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        color_666666=mContext.getResources().getColor(R.color.color_666666);
        color_999999=mContext.getResources().getColor(R.color.color_999999);
        color_4C999999=mContext.getResources().getColor(R.color.color_4C999999);
        color_backgroud=mContext.getResources().getColor(R.color.color_57A5FF);
        color_press_backgroud=mContext.getResources().getColor(R.color.color_8057A5FF);
         dotPaint= new Paint();
         dotPaint.setStyle(Paint.Style.FILL);
         dotPaint = new Paint(color_backgroud);
         textPaint = new TextPaint();
         textPaint.setColor(color_999999);
         textPaint.setTextSize(textsize);
    }

    /**
     * Truncates the converted value, unlike dp2px(float) below, which adds 0.5 to round: at
     * density 2.75, 14 dp gives 38 here and 39 there.
     */
    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Text 的边界高度
     */
    private float getTextH(TextPaint textPaint, String text) {
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /**
     * Text 的绘制宽度
     */
    private float getTextW(TextPaint textPaint, String text) {
        float singleWidth = textPaint.measureText(text);

        return singleWidth;
    }


    public int getStep_number() {
        return step_number;
    }

    /**
     * 跳转下一步，位置+1
     */
    public void next() {
        // Only moves while not on the last index; step() gets the new index, and complete() fires
        // when the move reaches the last one. With three names, going from step 1 to 2 calls
        // step(2) then complete(); a further call leaves it at 2 and calls complete() again.
        if (step_number<step_array_ids_strings.length-1){
            step_number++;
            if (stepListener!=null){
                stepListener.step(step_number);
            }
            if (step_number==step_array_ids_strings.length-1){
                if (stepListener!=null){
                    stepListener.complete();
                }
            }
        }else{
            if (stepListener!=null){
                stepListener.complete();
            }
        }
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Here height holds the view's width and width holds its height; the dots run along the
        // view's width.
        float height = fatherRectF.width();
        float width = fatherRectF.height();
        int dot_number = step_array_ids_strings.length;//画点的数量
        int text_number = step_array_ids_strings.length;//文字的数量
        //去除2个步骤文字的长度宽带，1个大点的宽度，两次小点的距离
        float dotdrawwidth = height - padding * 2 - dotmaxboard-dotboard*2;
        float dottotal = dot_number - 1;//去除步骤文字两个距离收下的大点，剩余点之间的距离
        float subdotz = dotdrawwidth / dottotal;
        float subdotx = (subdotz - padding - dotminwidth * 3) / 3;
        float dotlefty = width / 2 - dotmaxboard / 2.0F;
        canvas.save();
        //将数据整体右移，大点的一半距离+小点的距离
        canvas.translate(padding + dotmaxboard / 2+dotboard, 0);
        // Integer division of the width left after padding by the step count gives each label its
        // slot, 90 px in the example; dividing that by the width of "A" and rounding up estimates
        // how many characters fit per line.
        float subValue=(fatherWidth- padding  )/text_number;
        float subtext =0;
        subtext =getTextW(textPaint,"A");
        float textHeight=getTextH(textPaint,"A");
        int precharnum=(int) Math.ceil(subValue/subtext);
        for (int i = 0; i < dot_number; i++) {
            // Steps up to and including step_number get the highlight colours for dot and text;
            // each dot is a larger outer circle with a smaller circle drawn on top.
            if (i <= step_number) {
                dotPaint.setColor(color_press_backgroud);
                canvas.drawCircle(subdotz * i, dotlefty, dotmaxboard/2.0F+dotboard, dotPaint);
                dotPaint.setColor(color_backgroud);
                canvas.drawCircle(subdotz * i, dotlefty, dotmaxboard/2.0F, dotPaint);
                textPaint.setColor(color_backgroud);
                drawMultLines(canvas, step_array_ids_strings[i] ,textHeight,precharnum,subdotz * i,dotlefty);

            } else {
                dotPaint.setColor(color_4C999999);
                canvas.drawCircle(subdotz * i, dotlefty, dotmaxboard/2.0F+dotboard, dotPaint);
                dotPaint.setColor(color_999999);
                canvas.drawCircle(subdotz * i, dotlefty, dotmaxboard/2.0F, dotPaint);
                textPaint.setColor(color_999999);
                drawMultLines(canvas, step_array_ids_strings[i],textHeight,precharnum,subdotz * i,dotlefty);
            }
        }

        for (int index = 0; index < dot_number - 1; index++) {
            // The connector after dot index is highlighted only once step_number is past it, so
            // the segment leading into the current step is coloured but the one leaving it is not.
            if (index < step_number) {
                dotPaint.setColor(color_backgroud);
            } else {
                dotPaint.setColor(color_999999);
            }
            //每个大点，间隔画3个小点的距离，上下居中
            //0--0--0--0--0
            for (int j = 1; j <= 3; j++) {
                // In the example, the small dots of connector index fall at 20 + 100 * index plus
                // 12, 24 and 36 px.
                canvas.drawCircle(padding/2.0F + index * subdotz + j * subdotx, dotlefty, dotminwidth / 2.0F, dotPaint);
            }
        }
        canvas.restore();
    }

    /**
     * 画多行文字，超过一定的行数就会被压缩
     * @param canvas
     * @param text 显示的文字
     * @param textH 文字高度
     * @param charnum 每行的文字数量
     * @param x 文字显示的位置x
     * @param y 文字显示的位置y
     */
    private void drawMultLines(Canvas canvas, String text, float textH, int charnum, float x, float y) {

        // The line count is the text length divided by charnum, rounded up: 7 characters at 3 per
        // line give 3 lines of 3, 3 and 1.
        int textLine = text.length() / charnum;
        int modCharNum = text.length() % charnum;
        if (modCharNum > 0) {
            textLine++;
        }
        for (int i = 0; i < textLine; i++) {
            int begin =i * charnum;
            int end =    begin + charnum;
            if (end>text.length()){
                end =text.length();
            }
            String substring = text.substring(begin,end);
            // Width is measured before any "..." is added, and each line is centred on x, starting
            // below the dot by one text height plus half the padding.
            float textWidth=getTextW(textPaint,substring);
            if (i>MAXLINE){
                substring=substring+"...";
                canvas.drawText(substring, x-textWidth / 2, y+textH+padding/2.0F + textH * i , textPaint);
                break;
            }else {
                canvas.drawText(substring, x-textWidth / 2, y+textH+padding/2.0F + textH * i , textPaint);
            }
        }


    };


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For height, EXACTLY takes the spec size, AT_MOST takes step_height converted from dp,
        // and UNSPECIFIED keeps the previous fatherHeight, which is also the reported height.
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height1 = MeasureSpec.getSize(widthMeasureSpec);
        int height2 = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            fatherHeight = height2;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            fatherHeight =dp2px( step_height);
        }

        // The width is stored for EXACTLY and AT_MOST, and for UNSPECIFIED keeps its previous
        // value. The reported width is always the spec size.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            fatherWidth = height1;
        }
        fatherRectF =new RectF(0, 0, fatherWidth, fatherHeight);
        Log.d("ssss", "heightMode " + heightMode);
        Log.d("ssss", "widthMode " + widthMode);
        Log.d("ssss", "widthSize " + height1);
        Log.d("ssss", "heightSize " + height2);
        Log.d("ssss", "fatherHeight " + fatherHeight);
        setMeasuredDimension(height1, fatherHeight);
    }

    private StepListener stepListener;

    /**
     * The listener may stay null; next() checks it before each call.
     */
    public void setStepListener(StepListener stepListener) {
        this.stepListener = stepListener;
    }

    /**
     * Uses the system display density rather than a context's, and rounds to the nearest pixel.
     */
    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The interface Step listener.
     */
    public interface StepListener {
        /**
         * Step.
         *
         * @param index the index
         */
        void step(int index);

        /**
         * Complete.
         */
        void complete();
    }
}
