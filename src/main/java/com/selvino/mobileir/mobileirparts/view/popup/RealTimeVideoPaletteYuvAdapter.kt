/*
 * Binds PaletteYuvModel entries to palette cells of a fixed size in a RecyclerView. Each cell's
 * image area is sized from the screen width read at construction. The cell shows the horizontal or
 * vertical image resource, chosen by ishorizontalDirection, loaded with Glide. The selected entry
 * gets a gray square background and a highlight text colour. Every bind sets rotation, background
 * and text colour in both branches, so a recycled holder never keeps the look of the item it
 * showed before.
 */
package com.selvino.mobileir.mobileirparts.view.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.model.PaletteYuvModel
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils

class RealTimeVideoPaletteYuvAdapter(galleryItems: List<PaletteYuvModel>, ctx: Context) : RecyclerView.Adapter<RealTimeVideoPaletteYuvAdapter.PaletteHolder>() {

    private val TAG = "PaletteAdapter"
    private var ctx: Context? = null
    private var mPaletteItemList: List<PaletteYuvModel>
    private var itemWidth: Float
    private var roration: Int = 0

    init {
        this.ctx = ctx
        mPaletteItemList = galleryItems
        // One fifth of the value from ScreenUtils.getScreenWidth, computed once: 1080 gives
        // 216.0f. A later change in width is not picked up by this adapter.
        itemWidth = ScreenUtils.getScreenWidth(ctx) / 5.0f
    }

    fun setRotation(roration: Int) {
        this.roration = roration
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaletteHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_view_palette, parent, false)
        return PaletteHolder(view)
    }

    override fun getItemCount(): Int {
        return mPaletteItemList.size
    }

    override fun onBindViewHolder(holder: PaletteHolder, position: Int) {
        val galleryItem = mPaletteItemList[position]
        val containerLayoutParams = holder.cntainer?.layoutParams
        // The container wraps its content, so its size follows the image layout sized just below.
        containerLayoutParams?.width = LinearLayout.LayoutParams.WRAP_CONTENT
        containerLayoutParams?.height = LinearLayout.LayoutParams.WRAP_CONTENT

        val linearLayoutParams = holder.infraredLayout?.layoutParams
        linearLayoutParams?.width = itemWidth.toInt()
        // Height is four thirds of the width, truncated by toInt: an itemWidth of 216.0f gives a
        // 216 x 288 image area.
        linearLayoutParams?.height = ((itemWidth * 4) / 3.0f).toInt()
        // Assigning the params back makes the view request a new layout with the changed size.
        holder?.infraredLayout?.layoutParams = linearLayoutParams

        // Rotation only applies in horizontal mode: isRotate turns the image by 180 degrees,
        // otherwise it is reset to 0.
        if (galleryItem.ishorizontalDirection) {
            if (galleryItem.isRotate) {
                holder?.infraredImageView?.rotation = 180.0f
            }
            else {
                holder?.infraredImageView?.rotation = 0.0f
            }
            // DiskCacheStrategy.ALL keeps both the source and the transformed bitmap in Glide's
            // disk cache for repeated binds of the same resource.
            Glide.with(ctx).load(galleryItem.horizontalRid).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder?.infraredImageView)
        }
        else {
            // Vertical mode always shows the image unrotated, clearing a 180 left over from a
            // horizontal, rotated item this holder showed earlier.
            holder?.infraredImageView?.rotation = 0.0f
            Glide.with(ctx).load(galleryItem.verticalRid).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder?.infraredImageView)
        }
        holder?.nameTextView?.setText(galleryItem.name)

        // Both branches set the background and text colour, so a holder that last showed the
        // selected item loses its highlight when rebound.
        if (galleryItem.isSelect) {
            holder?.infraredImageView?.setBackgroundResource(R.drawable.custom_shape_gray_square)
            holder?.nameTextView?.setTextColor(ctx?.getResources()!!.getColor(R.color.select_text_color))
        }
        else {
            holder?.infraredImageView?.setBackgroundColor(ctx?.getResources()!!.getColor(R.color.transparent))
            holder?.nameTextView?.setTextColor(ctx?.getResources()!!.getColor(R.color.color_white))
        }
    }

    /**
     * Looks up the four child views once per holder, so onBindViewHolder does not search the
     * hierarchy on each bind; any id missing from item_view_palette leaves its field null.
     */
    inner class PaletteHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cntainer: LinearLayout? = null
        var infraredLayout: View? = null
        var infraredImageView: ImageView? = null
        var nameTextView: TextView? = null
        init {
            cntainer = itemView.findViewById(R.id.view_palette_container)
            infraredLayout = itemView.findViewById(R.id.palette_item_layout)
            infraredImageView = itemView.findViewById(R.id.palette_imageview)
            nameTextView = itemView.findViewById(R.id.palette_textview)
        }
    }
}
