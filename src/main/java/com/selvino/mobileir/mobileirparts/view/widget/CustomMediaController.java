/*
 * Subclass of MediaController that swaps the stock progress SeekBar for one inflated from a custom
 * layout. setAnchorView lets the superclass build its controller view first. It then reads the
 * private mRoot field by reflection and finds the SeekBar's parent with findSeekBarParent. It pads
 * that parent and puts the new bar at the old bar's child index. Finally it writes the new bar
 * into mProgress and attaches the superclass's mSeekListener, so progress updates and seeking keep
 * working. Any reflection or lookup failure is caught and printed, which leaves the stock
 * controller in place.
 */
package com.selvino.mobileir.mobileirparts.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;

import com.selvino.mobileir.mobileirparts.R;

import java.lang.reflect.Field;
import java.math.BigInteger;

public class CustomMediaController extends MediaController {

    public CustomMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }

    public CustomMediaController(Context context) {
        super(context);
    }

    @Override
    public void setAnchorView(View view) {
        // The reflective read of mRoot below expects the superclass to have built its view tree
        // during this call.
        super.setAnchorView(view);

        try {
            Field field = MediaController.class.getDeclaredField("mRoot");
            field.setAccessible(true);
            ViewGroup mRoot = (ViewGroup)field.get(this);

            ViewGroup mControllerLayout = findSeekBarParent(mRoot);
            int bottomMargin = getResources().getDimensionPixelSize(R.dimen.dimen_48dp);
            int margin = getResources().getDimensionPixelSize(R.dimen.dimen_10dp);
            // The bottom padding is 48dp and the other three sides are 10dp, each converted to
            // pixels. If findSeekBarParent returned null, this call throws and the catch below
            // absorbs it.
            mControllerLayout.setPadding(margin, margin, margin, bottomMargin);
            int sbIndex = 0;
            SeekBar progress = null;
            // Records the bar's index so the replacement sits in the same place among its
            // siblings.
            for(int i=0;i<mControllerLayout.getChildCount();i++){
                View v = mControllerLayout.getChildAt(i);
                if(v instanceof SeekBar){
                    progress = (SeekBar)v;
                    sbIndex = i;
                    break;
                }
            }
            if(progress!=null){
                // The max is copied so the new bar uses the same progress scale as the one the
                // superclass filled in.
                int max = progress.getMax();
                mControllerLayout.removeViewAt(sbIndex);
                SeekBar pb = (SeekBar) LayoutInflater.from(getContext())
                        .inflate(R.layout.custom_media_controller,null);
                pb.setMax(max);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The top margin is half the side padding, which is about 5dp in pixels.
                layoutParams.topMargin = margin/2;
                // A weight of 1 lets the bar take the row's leftover width in the LinearLayout.
                layoutParams.weight = BigInteger.ONE.intValue();
                mControllerLayout.addView(pb, sbIndex, layoutParams);

                Field mProgress = MediaController.class.getDeclaredField("mProgress");
                mProgress.setAccessible(true);
                // Points the superclass's progress field at the new bar, so its periodic progress
                // updates move the visible bar.
                mProgress.set(this, pb);

                Field mSeekListener = MediaController.class.getDeclaredField("mSeekListener");
                mSeekListener.setAccessible(true);
                // Reuses the superclass's own seek handler, so dragging the new bar still seeks
                // the player.
                pb.setOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener)mSeekListener.get(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches depth-first for a SeekBar and returns its parent. It returns null when the tree
     * holds no SeekBar.
     */
    private ViewGroup findSeekBarParent(ViewGroup viewGroup) {
        ViewGroup parent = null;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof SeekBar) {
                parent = (ViewGroup) v.getParent();
                break;
            } else if (v instanceof ViewGroup) {
                parent = findSeekBarParent((ViewGroup) v);
            }
        }
        return parent;
    }

}
