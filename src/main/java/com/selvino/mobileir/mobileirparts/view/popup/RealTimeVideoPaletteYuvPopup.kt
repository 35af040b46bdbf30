/*
 * Shows a horizontal strip of PaletteYuvModel cells in a PopupWindow, using
 * RealTimeVideoPaletteYuvAdapter for the cells. The popup's width is the value from
 * ScreenUtils.getScreenWidth. The constructor saves the list and context; initView then builds the
 * RecyclerView and its horizontal layout manager, scrolls to the first entry whose isSelect is
 * true, and hooks up touch and scroll listeners. Only then is the inflated view set as content.
 * Tap, long-press and first-visible-position events are forwarded to the ItemClickListener given
 * to setListener; events that arrive before one is set are dropped.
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
import com.selvino.mobileir.mobileirparts.model.PaletteYuvModel
import com.selvino.mobileir.mobileirparts.utils.RecyclerItemClickListener
import com.selvino.mobileir.mobileirparts.utils.ScreenUtils

class RealTimeVideoPaletteYuvPopup : PopupWindow {

    private val TAG = "VideoPalettePopup"
    private var mContentView: View? = null
    private var mRecyclerView: RecyclerView? = null

    private var mPaletteAdapter: RealTimeVideoPaletteYuvAdapter? = null

    private val paletteList: List<PaletteYuvModel>
    private val ctx: Context

    private var mLastOrientation: Int = 0
    internal var mItemClickListener: ItemClickListener? = null

    constructor(ctx: Context, paletteList: List<PaletteYuvModel>) : super(ctx) {
        // The list must be stored before initView runs, since the adapter and the selected-index
        // lookup both read it.
        this.ctx = ctx
        this.paletteList = paletteList
        initView(ctx)
        // Relies on initView having inflated mContentView first.
        contentView = mContentView
        width = ScreenUtils.getScreenWidth(ctx)
        height = LinearLayout.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(ctx, R.color.black_50_color)))
        // The strip stays open and unfocused: it takes no key focus and outside touches do not
        // dismiss it.
        isFocusable = false
        isOutsideTouchable = false
        setBackgroundDrawable(BitmapDrawable())
    }

    private fun initView(context: Context) {
        var position: Int = -1
        mContentView = LayoutInflater.from(context).inflate(R.layout.view_palette_layout, null)
        mRecyclerView = mContentView?.findViewById(R.id.palette_recyclerview)
        mPaletteAdapter = RealTimeVideoPaletteYuvAdapter(paletteList, context)
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerView?.layoutManager = layoutManager
        mRecyclerView?.adapter = mPaletteAdapter

        mRecyclerView?.run {
            // Picks the earliest entry with isSelect true; with none selected, the result is -1.
            position = paletteList.indexOfFirst { it.isSelect == true }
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
            // The wrapped listener only relays taps and long presses, so all item handling lives
            // in whatever ItemClickListener the host installs.
            addOnItemTouchListener(RecyclerItemClickListener(context, mRecyclerView!!, listener))
        }

        // Report the first visible item while scrolling
        mRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Fires for each scroll delta, not once per settle, and yields
                // RecyclerView.NO_POSITION (-1) when nothing is laid out.
                val mFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                mItemClickListener?.onFirstVisibleItemPosition(mFirstVisibleItemPosition)
            }
        })
    }

    fun getAdapter(): RealTimeVideoPaletteYuvAdapter {
        // The constructor always assigns the adapter through initView, so the assertion cannot
        // fail on a constructed popup.
        return mPaletteAdapter!!
    }

    fun setListener(itemClickListener: ItemClickListener) {
        mItemClickListener = itemClickListener
    }

    interface ItemClickListener {
        fun onFirstVisibleItemPosition(position: Int)
        fun onItemClick(view: View, position: Int)
        fun onLongItemClick(view: View?, position: Int)
    }
}
