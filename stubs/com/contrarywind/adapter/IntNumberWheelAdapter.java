// Stand-in for the com.contrarywind wheel library (not served by any registry): the whole numbers min
// to max.
package com.contrarywind.adapter;

import android.content.Context;

public class IntNumberWheelAdapter implements WheelAdapter<Integer> {
    private final int min, max;

    public IntNumberWheelAdapter(Context context, int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public int getItemsCount() {
        return max - min + 1;
    }

    @Override
    public Integer getItem(int index) {
        return min + index;
    }

    @Override
    public int indexOf(Integer o) {
        return o - min;
    }
}
