/*
 * Shows a horizontal, scrollable strip of PaletteBean items inside a PopupWindow and relays the
 * strip's events to one ItemClickListener. The constructor stores the list and context, then
 * initView does the following: builds the RecyclerView with a horizontal LinearLayoutManager and a
 * RealTimeVideoPaletteAdapter, scrolls to the first selected item, and attaches touch and scroll
 * listeners. Only after that is the inflated view set as the popup's content. Taps, long presses
 * and the first visible position during scrolling go out through mItemClickListener, which is read
 * when each event fires, so setListener may be called after construction.
 */
package com.selvino.mobileir.mobileirparts.view.popup

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.model.PaletteBean
import com.selvino.mobileir.mobileirparts.utils.RecyclerItemClickListener
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils

class RealTimeVideoPalettePopup : PopupWindow {

    private var mContentView: View? = null
    private var mRecyclerView: RecyclerView? = null

    private var mPaletteAdapter: RealTimeVideoPaletteAdapter? = null

    private val paletteBeanList: List<PaletteBean>
    private val ctx: Context

    /**
     * Read by the touch and scroll callbacks at event time; while it is null, each event is
     * silently dropped by the safe calls.
     */
    internal var mItemClickListener: ItemClickListener? = null

    constructor(ctx: Context, paletteBeanList: List<PaletteBean>) : super(ctx) {
        // Both fields are assigned before initView, because initView reads paletteBeanList to
        // build the adapter and find the selected index.
        this.ctx = ctx
        this.paletteBeanList = paletteBeanList
        initView(ctx)
        // Must come after initView, which is what creates mContentView.
        contentView = mContentView
        width = ScreenUtils.getScreenWidth(ctx)
        height = LinearLayout.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(ctx, R.color.black_50_color)))
        // Not focusable and not outside-touchable, so the strip does not take key focus and
        // touches outside it do not close it.
        isFocusable = false
        isOutsideTouchable = false
        setBackgroundDrawable(BitmapDrawable())
    }

    private fun initView(context: Context) {
        var position: Int = -1
        mContentView = LayoutInflater.from(context).inflate(R.layout.view_palette_layout, null)
        mRecyclerView = mContentView?.findViewById(R.id.palette_recyclerview)
        mPaletteAdapter = RealTimeVideoPaletteAdapter(paletteBeanList, context)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerView?.layoutManager = layoutManager
        mRecyclerView?.adapter = mPaletteAdapter

        mRecyclerView?.run {
            // indexOfFirst gives the index of the earliest item whose select equals true, or -1
            // when no item matches.
            position = paletteBeanList.indexOfFirst { it.select == true }
            scrollToPosition(position)
        }

        mRecyclerView?.run {
            val listener = object : RecyclerItemClickListener.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    mItemClickListener?.onItemClick(view, position)
                }

                override fun onLongItemClick(view: View?, position: Int) {
                    mItemClickListener?.onLongItemClick(view, position)
                }
            }
            // RecyclerItemClickListener turns raw touches on this RecyclerView into the two
            // callbacks above, which only pass them on to mItemClickListener.
            addOnItemTouchListener(RecyclerItemClickListener(context, mRecyclerView!!, listener))
        }

        // Report the first visible item while scrolling
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Runs on every scroll step, so the listener can receive the same position many
                // times in a row; the captured LinearLayoutManager returns
                // RecyclerView.NO_POSITION (-1) when no item is laid out.
                val mFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                mItemClickListener?.onFirstVisibleItemPosition(mFirstVisibleItemPosition)
            }
        })
    }

    fun getAdapter(): RealTimeVideoPaletteAdapter {
        // initView always assigns the adapter and runs from the constructor, so this assertion
        // holds for any constructed popup.
        return mPaletteAdapter!!
    }

    fun setListener(itemClickListener: ItemClickListener) {
        mItemClickListener = itemClickListener
    }

    /**
     * onFirstVisibleItemPosition gets the layout manager's first visible adapter index; the other
     * two get whatever RecyclerItemClickListener reports.
     */
    interface ItemClickListener {
        fun onFirstVisibleItemPosition(position: Int)
        fun onItemClick(view: View, position: Int)
        fun onLongItemClick(view: View?, position: Int)
    }
}
