/*
 * Static overlay with no listeners or state: each constructor inflates one fixed layout into this
 * view and sets the same dimmed background used by the other guide overlays.
 */
package com.selvino.mobileir.mobileirparts.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvino.mobileir.mobileirparts.R;

public class EqualLineView extends ConstraintLayout {

    public EqualLineView(Context context) {
        super(context);
        init(context);
    }

    public EqualLineView(Context context, AttributeSet atts) {
        super(context, atts);
        init(context);
    }

    public EqualLineView(Context context, AttributeSet atts, int defStyle) {
        super(context, atts, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because attachToRoot is true, the layout's views become direct children of this
        // ConstraintLayout.
        layoutInflater.inflate(R.layout.object_item_view_guide, this, true);
        setBackgroundResource(R.color.black_75);
    }
}
