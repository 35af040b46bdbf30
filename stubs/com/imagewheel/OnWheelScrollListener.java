// Stand-in for the com.imagewheel library (not served by any registry): told when the user starts
// scrolling a wheel and when it has settled on an item.
package com.imagewheel;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
