/*
 * Shows PDF template thumbnails, each a third of the screen width less 35dp, with a check on the
 * selected one. Binding and resetPosition cast items to TemplateBean, so T must be TemplateBean or
 * a subtype. A tap stores mSelectPosition and reports the item through mOnclick, but the check
 * follows isSelect, which only resetPosition changes.
 */
package com.selvino.mobileir.mobileirparts.pdf

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.databinding.LayoutTemplateItemBinding

import java.io.File

open class PdfTemplateAdapter<T>(
        val mContext: Context, var mData: ArrayList<T> = arrayListOf(),
        var mSelectPosition: Int = -1, var mOnclick: ((pos: Int, bean: T) -> Unit)? = null
) : RecyclerView.Adapter<PdfTemplateAdapter.PdfTemplateViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PdfTemplateViewHolder {
        return PdfTemplateViewHolder(LayoutTemplateItemBinding.inflate(LayoutInflater.from(mContext), parent, false))
    }

    /**
     * Copies into the adapter's own list, so later changes to the passed list don't show.
     */
    fun refreshData(mData: List<T>) {
        this.mData.clear()
        this.mData.addAll(mData)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mData.size

    /**
     * Returns null when nothing is selected (-1 by default) or the stored position is past the end
     * after a refresh.
     */
    fun getCurrentBean(): T? {
        val listSize = mData.size
        if (mSelectPosition < 0 || mSelectPosition >= listSize) return null
        return mData[mSelectPosition]
    }

    override fun onBindViewHolder(holder: PdfTemplateViewHolder, pos: Int) {
        val bean = mData[pos] as TemplateBean
        // E.g. a 1080 px screen with 35dp at 105 px gives (1080 - 105) / 3 = 325 px wide and 325 *
        // 1.34 = 435 px high.
        val width = ((ScreenUtils.getScreenWidth() - mContext.resources.getDimension(R.dimen.dimen_35dp)) / 3).toInt()
        // 动态设置 高度
        val lp = holder.mBinding.pdfTemplateImg.layoutParams
        lp.width = width
        lp.height = (lp.width * 1.34).toInt()
        holder.itemView.setOnClickListener {
            mSelectPosition = pos
            // When getCurrentBean returns null the lambda returns early, skipping both the
            // callback and the redraw.
            mOnclick?.invoke(pos, getCurrentBean() ?: return@setOnClickListener)
            notifyDataSetChanged()
        }
        Glide.with(mContext)
                .load(File(bean.resPath))
                .error(R.drawable.error_pic)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.mBinding.pdfTemplateImg)
        if (bean.isSelect) {
            holder.mBinding.pdfTemplateDuigou.setImageResource(R.drawable.icon_check)
        } else {
            holder.mBinding.pdfTemplateDuigou.setImageDrawable(null)
        }
    }

    /**
     * Marks only the item at pos as selected; an out-of-range pos clears every mark.
     */
    fun resetPosition(pos: Int) {
        mData.forEachIndexed { index, bean ->
            val b = bean as TemplateBean
            if (index == pos) {
                b.isSelect = true
            } else {
                b.isSelect = false
            }
        }
        notifyDataSetChanged()
    }

    class PdfTemplateViewHolder(val mBinding: LayoutTemplateItemBinding) : RecyclerView.ViewHolder(mBinding.root)

}
