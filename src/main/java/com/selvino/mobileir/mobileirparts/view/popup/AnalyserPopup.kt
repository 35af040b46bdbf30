/*
 * Shows a small 80×96 dp action menu centred on a given point, offering delete and cancel plus an
 * optional area-dimming button. The listener decides whether that third button appears, and it is
 * called back for delete and area dimming. Every recognised button closes the popup.
 */
package com.selvino.mobileir.mobileirparts.view.popup

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.utils.DensityUtils

class AnalyserPopup(private val ctx: Context , private val analyserPopupListerner: AnalyserPopupListerner) : PopupWindow(ctx) , View.OnClickListener{

    /**
     * The listener's canDisplayAreaDimming is queried while the popup is being built, so the
     * listener must already be able to answer at construction time.
     */
    init {
        initView(ctx);
        setContentView(mContentView);
        setWidth(DensityUtils.dp2px(ctx, 80.0f));
        setHeight(DensityUtils.dp2px(ctx, 96.0f));
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.dialog_animation_style);
        setBackgroundDrawable(ColorDrawable());
    }
    /**
     * Although declared below the init block, this lateinit property has no initializer, so the
     * view that initView assigns to it is not cleared afterwards.
     */
    private lateinit var mContentView: View;
    private fun initView(ctx: Context){
        val inflater = LayoutInflater.from(ctx);
            mContentView = inflater.inflate(R.layout.view_anlayser_operate, null)
        mContentView.findViewById<View>(R.id.btn_delete).setOnClickListener(this);
        mContentView.findViewById<View>(R.id.btn_cancle).setOnClickListener(this);
        if(analyserPopupListerner.canDisplayAreaDimming()) {
            mContentView.findViewById<View>(R.id.btn_area_dimming).setVisibility(View.VISIBLE);
            mContentView.findViewById<View>(R.id.btn_area_dimming_line).setVisibility(View.VISIBLE);
            mContentView.findViewById<View>(R.id.btn_area_dimming).setOnClickListener(this);
        }

    }

    /**
     * Subtracts half the popup size so its centre lands on (x, y). For example, with a width of
     * 160 px and x = 300, the left edge is placed at 220.
     */
    fun show(parent: View , gravity: Int, x: Int, y: Int): AnalyserPopup{
        showAtLocation(parent , gravity , x - width/2 , y- height/2);
        return this;
    }

    override fun onClick(v: View?) {
        if(null != v && R.id.btn_delete == v.id){
            analyserPopupListerner.delete();
            dismiss();
        }else if(null != v && R.id.btn_cancle == v.id){
            dismiss();
        } else if(null != v && R.id.btn_area_dimming == v.id){
            // The condition is checked again at click time, so areaDimming runs only if the
            // listener still allows it; the popup closes either way.
            if(analyserPopupListerner.canDisplayAreaDimming()) {
                analyserPopupListerner.areaDimming();
            }
            dismiss();
        }
    }

    interface AnalyserPopupListerner{
       fun delete();
       fun canDisplayAreaDimming(): Boolean;
       fun areaDimming();
    }

}
