// Stand-in for the com.artifex.mupdf.viewer library (not served by any registry): scrolls through the
// pages of a PageAdapter; onMoveToChild tells the page now at the top, onDocMotion a scroll, a single
// tap goes to onSingleTapUp and onTapMainDocArea.
package com.artifex.mupdf.viewer;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Pages scroll in a vertical ListView with no pinch zoom here, unlike MuPDF's ReaderView, which
 * lays out and zooms pages itself.
 */
public class ReaderView extends ListView {
    private final GestureDetector gestures;
    private int current = -1;

    public ReaderView(Context context) {
        super(context);
        setDividerHeight(Math.round(4 * getResources().getDisplayMetrics().density));
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return ReaderView.this.onSingleTapUp(e);
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {}

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (total == 0) return;
                onDocMotion();
                if (first != current) {
                    current = first;
                    onMoveToChild(first);
                }
            }
        });
    }

    protected void onMoveToChild(int i) {}

    protected void onTapMainDocArea() {}

    protected void onDocMotion() {}

    public boolean onSingleTapUp(MotionEvent e) {
        onTapMainDocArea();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        gestures.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
