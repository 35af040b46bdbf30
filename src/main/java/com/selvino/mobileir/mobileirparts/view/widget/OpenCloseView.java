/*
 * Dimmed overlay with an open button and a close button that work as a two-way toggle, reporting
 * true for open and false for close to a listener. Close starts selected. A click selects the
 * clicked button through resetButton and then notifies the listener. The listener is cleared on
 * detach, so it must be set again after the view is reattached.
 */
package com.selvino.mobileir.mobileirparts.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvino.mobileir.mobileirparts.R;

public class OpenCloseView extends ConstraintLayout {

    private View tvClose;
    private View tvOpen;
    private OpenCloseListener mListener;

    public OpenCloseView(Context context) {
        super(context);
        init(context);
    }

    public OpenCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OpenCloseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.openclose_item_view_guide, this, true);
        setBackgroundResource(R.color.black_75);
        tvClose = findViewById(R.id.tv_close);
        tvOpen = findViewById(R.id.tv_open);
        // Without a listener, a click neither moves the selection nor reports anything, so the
        // visible state never runs ahead of the owner.
        tvOpen.setOnClickListener(view -> {
            if (mListener != null) {
                resetButton(view);
                mListener.openCloseClick(true);
            }
        });
        tvClose.setOnClickListener(view -> {
            if (mListener != null) {
                resetButton(view);
                mListener.openCloseClick(false);
            }
        });
        // Close is selected at start, matching the default of off.
        tvClose.setSelected(true);
    }

    /**
     * Clears both buttons and then selects the one passed in. That view is always tvOpen or
     * tvClose, so exactly one stays selected.
     */
    private void resetButton(View view) {
        tvOpen.setSelected(false);
        tvClose.setSelected(false);
        view.setSelected(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the listener on detach means clicks after reattachment do nothing until
        // setListener is called again.
        mListener = null;
    }

    public void setListener(OpenCloseListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives true when open is tapped and false when close is tapped. It is also called when the
     * tapped button was already selected.
     */
    public interface OpenCloseListener {

        void openCloseClick(boolean isOpen);
    }
}
