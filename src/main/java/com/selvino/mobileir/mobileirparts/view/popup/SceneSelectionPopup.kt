/*
 * Shows a full-screen popup with a grid of scene tiles and lets the user pick exactly one of them.
 * Each tile's name comes from a string array and its image from a typed array. Tile state lives in
 * two boolean arrays indexed by grid position: one for which tile is selected and one for which
 * tiles can be tapped. The adapter reads both arrays whenever it binds a tile. A tap on an enabled
 * tile rewrites the selection, rebinds the grid and then notifies the listener.
 */
package com.selvino.mobileir.mobileirparts.view.popup

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils

class SceneSelectionPopup(ctx: Context) : PopupWindow(ctx) {

    private var mContentView: View? = null
    private var viewSenceGv: GridView? = null
    internal val senceNames: Array<String> = ctx.resources.getStringArray(R.array.sence_name)
    internal val senceDrawableIds: TypedArray = ctx.resources.obtainTypedArray(R.array.sence_drawable_ids)

    /**
     * By default the first tile is selected and all three are enabled.
     */
    var selectArray = booleanArrayOf(true, false, false)
    var enableArray = booleanArrayOf(true, true, true)

    var setChooseListener: ChooseListener? = null

    interface ChooseListener {
        fun choosed()
    }

    fun setChooseListener(setChooseListener: ChooseListener) {
        this.setChooseListener = setChooseListener
    }

    /**
     * Keeps the caller's array itself and clears the selection at every disabled index. For
     * example, enables [true,false,true] turn selection [false,true,false] into all false.
     * Selections set after this call are not checked against the enables.
     */
    fun setEnables(mEnableArray: BooleanArray) {
        this.enableArray = mEnableArray
        mEnableArray.forEachIndexed { index, enable ->
            if (!enable) {
                selectArray[index] = enable
            }
        }
    }

    /**
     * Keeps the caller's array itself and does not rebind the grid, so tiles that are already
     * shown only reflect it when they are bound again.
     */
    fun setSelects(mSelectArray: BooleanArray) {
        this.selectArray = mSelectArray
    }

    init {
        initView(ctx)
        this.contentView = mContentView
        // The popup is sized to the whole screen.
        this.width = ScreenUtils.getScreenWidth(ctx)
        this.height = ScreenUtils.getScreenHeight(ctx)
        this.isFocusable = true
        this.isOutsideTouchable = true
        this.animationStyle = R.style.dialog_animation_horizontal_style

        val dw = ColorDrawable(ContextCompat.getColor(ctx, R.color.black))
        this.setBackgroundDrawable(dw)
    }

    private fun initView(ctx: Context) {

        val inflater = LayoutInflater.from(ctx)
        mContentView = inflater.inflate(R.layout.view_sence, null)
        // The back view is optional in the layout and gets its dismiss handler only when it
        // exists.
        if (mContentView?.findViewById<View>(R.id.info_back_tv) != null) {
            mContentView?.findViewById<View>(R.id.info_back_tv)?.setOnClickListener(View.OnClickListener { dismiss() })
        }
        viewSenceGv = mContentView?.findViewById(R.id.view_sence_gv)
        viewSenceGv?.adapter = object : BaseAdapter() {
            inner class ViewHolder {
                lateinit var viewSenceIv: ImageView
                lateinit var viewSenceTv: TextView
            }


            override fun getCount(): Int {
                return senceNames.size
            }

            override fun getItem(position: Int): Any {
                return senceNames[position]
            }

            override fun getItemId(position: Int): Long {
                return position.toLong()
            }

            override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
                var view: View
                val holder: ViewHolder
                // Views are recycled, and the holder is stored in the view's tag so later binds
                // skip the view lookups.
                if (convertView == null) {
                    view = LayoutInflater.from(ctx).inflate(R.layout.view_sence_item, parent, false)
                    holder = ViewHolder()
                    holder.viewSenceIv = view.findViewById(R.id.view_sence_iv)
                    holder.viewSenceTv = view.findViewById(R.id.view_sence_tv)
                    view.tag = holder
                } else {
                    view = convertView
                    holder = view.tag as ViewHolder
                }
                holder.viewSenceTv.text = senceNames[position]
                // Falls back to shape_bg_sence when the typed array has no resource at this
                // position.
                holder.viewSenceIv.setImageDrawable(ContextCompat.getDrawable(parent!!.context, senceDrawableIds.getResourceId(position, R.drawable.shape_bg_sence)))
                holder.viewSenceIv.setOnClickListener {
                    if (enableArray[position]) {
                        // Keeps a single selection: tapping position 2 yields [false,false,true].
                        // The grid is rebound before the listener runs, so the listener sees the
                        // new selection.
                        selectArray.forEachIndexed { index, _ ->
                            selectArray[index] = index == position
                        }
                        notifyDataSetChanged()
                        setChooseListener?.choosed()
                    }
                }
                // Both flags are set on every bind, so a recycled view never keeps the previous
                // tile's state.
                holder.viewSenceIv.isSelected = selectArray[position]
                holder.viewSenceIv.isEnabled = enableArray[position]
                return view
            }
        }
    }
}
