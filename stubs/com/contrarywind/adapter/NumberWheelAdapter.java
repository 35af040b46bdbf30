// Stand-in for the com.contrarywind wheel library (not served by any registry): whole numbers from
// int bounds, or numbers in 0.1 steps ("25.3") from float bounds, as the callers index them.
package com.contrarywind.adapter;

import android.content.Context;

import java.util.Locale;

public class NumberWheelAdapter implements WheelAdapter<String> {
    private final float min, step;
    private final int count;

    public NumberWheelAdapter(Context context, int min, int max) {
        this.min = min;
        step = 1;
        count = max - min + 1;
    }

    public NumberWheelAdapter(Context context, float min, float max) {
        this.min = min;
        step = 0.1f;
        count = Math.round((max - min) * 10) + 1;
    }

    @Override
    public int getItemsCount() {
        return count;
    }

    @Override
    public String getItem(int index) {
        float v = min + index * step;
        return step == 1 ? String.valueOf(Math.round(v)) : String.format(Locale.ROOT, "%.1f", v);
    }

    @Override
    public int indexOf(String o) {
        return Math.round((Float.parseFloat(o) - min) / step);
    }
}
