/*
 * Turns raw touch events into single-click and double-click callbacks. Two presses within 500 ms
 * fire onDoubleClick, at most once per 1000 ms. A press released within 125 ms schedules onClick
 * 250 ms later, and a second press cancels it. Every event is consumed.
 */
package com.selvino.mobileir.mobileirparts.utils;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class OnDoubleClickListener implements View.OnTouchListener {

    /**
     * Halved on release: the press must end within 125 ms, and onClick is posted 250 ms later.
     */
    private final int totalTimeOne = 250;//点击的等待时间
    private final int totalTimeTwo = 500;//双击的等待时间
    private final int  timeComplete = 1000;//完成双击的等待时间

    /**
     * Holds the pending single-click runnable so that a second press can cancel it.
     */
    private Handler handler = new Handler();
    private int count=0; //点击的次数
    private long firstClick =0; //第一次点击时间
    private long secondClick=0; //第二次点击时间
    /**
     * Time of the last fired double click, used for the 1000 ms throttle.
     */
    private long lastDoubleClick=0;

    private DoubleClickCallback mCallback;


    public OnDoubleClickListener(DoubleClickCallback callback) {
        mCallback=callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            count++;
            if (1 == count ) {
                firstClick = System.currentTimeMillis();//记录第一次点击时间
            } else if (2 == count) {
                // Cancels the pending single click so that a double tap does not also fire
                // onClick.
                handler.removeCallbacksAndMessages(null);
                secondClick = System.currentTimeMillis();//记录第二次点击时间
                // For example, presses at 0 and 300 ms form a double click; at 0 and 600 ms the
                // second press becomes a new first press.
                if (secondClick - firstClick <  totalTimeTwo ) {
                    // A double click 800 ms after the previous one is swallowed, but the counters
                    // are still reset.
                    if(secondClick-lastDoubleClick > timeComplete) {
                        lastDoubleClick = secondClick ;
                        //双击事件
                        if(mCallback!=null){
                            mCallback.onDoubleClick();
                        }
                    }
                    //校正
                    firstClick=0;
                    secondClick=0;
                    count = 0;

                } else {
                    //透传给单击事件
                    firstClick = secondClick;
                    count = 1;
                }
            }
        } else if (MotionEvent.ACTION_UP== event.getAction() && 1 == count ) {
            //抬起事件 --判断是否是短按，屏蔽滑动、长按事件
            if (System.currentTimeMillis() - firstClick <  totalTimeOne/2) {
                //单击事件
                handler.postDelayed(() -> {
                    // The single-click path requires a non-null callback.
                    mCallback.onClick();
                    firstClick=0;
                    secondClick=0;
                    count = 0;
                }, totalTimeOne);
            }
        }

        // Returning true consumes every event, so the view's own click or long-press handling
        // never runs.
        return true;
    }



    public interface DoubleClickCallback {
        public void onClick();
        public void onDoubleClick();
    }
}
