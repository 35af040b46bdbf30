/*
 * Inflates a dimmed overlay that holds five image buttons and passes their clicks to one listener.
 * Three buttons choose an analysis shape (point, line or rectangle), and two ask to delete one
 * item or all items. The view registers itself as the click handler of every button in init, and
 * onClick maps the clicked view's id to the matching listener callback. No selection state is kept
 * here, so what a click means is left entirely to the listener.
 */
package com.selvino.mobileir.mobileirparts.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvatec.modules.analyser.enumeration.AnalyserType;
import com.selvino.mobileir.mobileirparts.R;

public class AnalyserView extends ConstraintLayout implements View.OnClickListener {

    private ImageView pointImg;
    private ImageView lineImg;
    private ImageView squareImg;
    private ImageView itemDelete;
    private ImageView allDelete;

    public AnalyserView(Context context) {
        super(context);
        init(context);
    }

    public AnalyserView(Context context, AttributeSet atts) {
        super(context, atts);
        init(context);
    }

    public AnalyserView(Context context, AttributeSet atts, int defStyle) {
        super(context, atts, defStyle);
        init(context);
    }

    /**
     * Shared by all three constructors. The layout is attached to this view, so the findViewById
     * lookups below search the inflated buttons.
     */
    private void init(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.analyser_view, this, true);
        setBackgroundResource(R.color.black_75);
        pointImg = findViewById(R.id.iv_guide_point_analyser);
        lineImg = findViewById(R.id.iv_guide_line_analyser);
        squareImg = findViewById(R.id.iv_guide_square_analyser);
        itemDelete = findViewById(R.id.iv_guide_item_delete_analyser);
        allDelete = findViewById(R.id.iv_guide_all_delete_analyser);
        pointImg.setOnClickListener(this);
        lineImg.setOnClickListener(this);
        squareImg.setOnClickListener(this);
        itemDelete.setOnClickListener(this);
        allDelete.setOnClickListener(this);
    }

    /**
     * Stays null until setListener is called. Every branch in onClick checks for null, so clicks
     * made before then are dropped without effect.
     */
    private OnItemClickListener listener;

    @Override
    public void onClick(View view) {
        // Each button id maps to exactly one callback. Ids that match no case do nothing.
        switch (view.getId()){
            case R.id.iv_guide_point_analyser:
                if (listener!=null) {
                    listener.onItemClick(AnalyserType.POINT);
                }
                break;
            case R.id.iv_guide_line_analyser:
                if (listener!=null) {
                    listener.onItemClick(AnalyserType.LINE);
                }
                break;
            case R.id.iv_guide_square_analyser:
                if (listener!=null) {
                    // The square button reports the RECT type, not a type named after squares.
                    listener.onItemClick(AnalyserType.RECT);
                }
                break;
            case R.id.iv_guide_item_delete_analyser:
                if (listener!=null) {
                    listener.onDeleteItem();
                }
                break;
            case R.id.iv_guide_all_delete_analyser:
                if (listener!=null) {
                    listener.onDeleteAll();
                }
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the owner to receive shape choices and delete requests. All three callbacks
     * run on the click thread.
     */
    public interface OnItemClickListener{
        void onItemClick(AnalyserType type);
        void onDeleteItem();
        void onDeleteAll();
    }
}
