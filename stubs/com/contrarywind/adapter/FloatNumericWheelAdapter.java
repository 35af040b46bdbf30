// Stand-in for the com.contrarywind wheel library (not served by any registry): the numbers min, min +
// step, ... max as text with savePoint decimals (by default as many as step has), e.g. "0.50".
package com.contrarywind.adapter;

import android.content.Context;

import java.math.BigDecimal;
import java.util.Locale;

public class FloatNumericWheelAdapter implements WheelAdapter<String> {
    private final float min, step;
    private final int count, savePoint;

    public FloatNumericWheelAdapter(Context context, float min, float max, float step) {
        this(context, min, max, step, Math.max(0, new BigDecimal(Float.toString(step)).stripTrailingZeros().scale()));
    }

    public FloatNumericWheelAdapter(Context context, float min, float max, float step, int savePoint) {
        this.min = min;
        this.step = step;
        this.savePoint = savePoint;
        count = Math.round((max - min) / step) + 1;
    }

    @Override
    public int getItemsCount() {
        return count;
    }

    @Override
    public String getItem(int index) {
        return String.format(Locale.ROOT, "%." + savePoint + "f", min + index * step);
    }

    @Override
    public int indexOf(String o) {
        return Math.round((Float.parseFloat(o) - min) / step);
    }
}
