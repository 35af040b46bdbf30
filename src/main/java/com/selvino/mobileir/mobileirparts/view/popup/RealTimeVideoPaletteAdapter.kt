/*
 * RecyclerView adapter that shows a row of palette thumbnails, each with a name and a highlight
 * for the selected one. Each PaletteBean supplies its bitmap, name, show flag and select flag. The
 * last position is reserved for the custom palette, which shows a placeholder image until the
 * palette file exists on storage. Items whose show flag is false collapse to zero size rather than
 * being removed from the list.
 */
package com.selvino.mobileir.mobileirparts.view.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.model.PaletteBean
import com.selvino.mobileir.mobileirparts.utils.FileUtils
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils

class RealTimeVideoPaletteAdapter(galleryItems: List<PaletteBean>,private val ctx: Context): RecyclerView.Adapter<RealTimeVideoPaletteAdapter.PaletteHolder>() {

    private var mPaletteBeanItemList: List<PaletteBean> = galleryItems
    /**
     * Width of one thumbnail, set to a fifth of the screen so that about five fit across.
     */
    private var itemWidth: Float = ScreenUtils.getScreenWidth(ctx) / 5f
    /**
     * The custom palette file is checked again on every bind of the last item, so the placeholder
     * disappears as soon as the file is written and that item is rebound.
     */
    private val mCustomPaletteArrayPath: String = SDCardUtils.getCustomPalettePath(1, ctx) + "palette.raw"

    inner class PaletteHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        var cntainer: LinearLayout? = itemView.findViewById(R.id.view_palette_container)
        var infraredLayout: View? = itemView.findViewById(R.id.palette_item_layout)
        var infraredImageView: ImageView? = itemView.findViewById(R.id.palette_imageview)
        var colorPaletteCustom: ImageView? = itemView.findViewById(R.id.home_color_palette_custom)
        var nameTextView: TextView? = itemView.findViewById(R.id.palette_textview)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaletteHolder {
        val view =LayoutInflater.from(parent.context).inflate(R.layout.item_view_palette,parent,false)
        return PaletteHolder(view)
    }

    override fun getItemCount(): Int {
        return mPaletteBeanItemList.size
    }

    override fun onBindViewHolder(holder: PaletteHolder, position: Int) {
        val paletteBean : PaletteBean = mPaletteBeanItemList[position]
        val params : ViewGroup.LayoutParams? = holder.cntainer?.layoutParams
        if(paletteBean.show){
            params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            val itemParams = holder.infraredLayout?.layoutParams
            itemParams?.width = itemWidth.toInt()
            // Tiles are 3:4. For example, on a 1080 px wide screen a tile is 216 px wide and 288
            // px tall.
            itemParams?.height = (itemWidth * 4f / 3f).toInt()
            holder.infraredLayout?.layoutParams = itemParams

            // Index of the last item, which is the custom palette slot.
            val i = mPaletteBeanItemList.size - 1
            // Holders are recycled, so the rotation is reset here along with the image and the
            // visibility of the placeholder icon.
            holder.infraredImageView?.rotation = 0f
            // The last item is the custom palette; it shows a placeholder until a custom palette file exists
            when (position) {
                i -> {
                    if (FileUtils.isFileExist(mCustomPaletteArrayPath)){
                        holder.colorPaletteCustom?.visibility = View.GONE
                        holder.infraredImageView?.setImageBitmap(paletteBean.display)
                    }else{
                        holder.colorPaletteCustom?.visibility = View.VISIBLE
                        holder.infraredImageView?.setImageResource(R.drawable.custom_pic)
                    }
                }
                else -> {
                    holder.colorPaletteCustom?.visibility = View.GONE
                    holder.infraredImageView?.setImageBitmap(paletteBean.display)
                }
            }
            holder.nameTextView?.text = paletteBean.name

            // Every valid position falls in 0..i, so this highlighting applies to every visible
            // item, including the custom slot.
            when(position){
                in 0..i ->{
                    if (paletteBean.select){
                        holder.infraredImageView?.setBackgroundResource(R.drawable.custom_shape_gray_square)
                        holder.nameTextView?.setTextColor(ContextCompat.getColor(ctx,R.color.select_text_color))
                    }else{
                        holder.infraredImageView?.setBackgroundColor(ContextCompat.getColor(ctx,R.color.transparent))
                        holder.nameTextView?.setTextColor(ContextCompat.getColor(ctx,R.color.color_white))
                    }
                }
            }

        }else{
            // Hidden entries keep their position but take no space, so positions still match the
            // indexes of the bean list.
            params?.width = 0
            params?.height = 0
        }
    }
}
