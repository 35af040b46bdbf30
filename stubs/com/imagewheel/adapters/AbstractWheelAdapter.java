// Stand-in for the com.imagewheel library (not served by any registry): the item views a
// com.imagewheel.WheelView shows; convertView is the view drawn last in the same place, for reuse.
package com.imagewheel.adapters;

import android.view.View;
import android.view.ViewGroup;

public abstract class AbstractWheelAdapter {
    public abstract int getItemsCount();

    public abstract View getItem(int index, View convertView, ViewGroup parent);
}
