/*
 * Draws a coloured divider under each attached RecyclerView child except the last mRemovLastCount,
 * optionally also above the first attached child, and reserves matching space through
 * getItemOffsets. Colour, height and side insets are resource ids resolved once in the init block.
 */
package com.selvino.mobileir.mobileirparts.pdf

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.selvino.mobileir.mobileirparts.R

/**
 * recyclerView 的item分割线，可设置颜色，高度
 * @param mRemovLastCount 去掉的最后的几个，默认只去掉1
 */

class SimpleItemColorDecoration(
    context: Context,
    color: Int,
    height: Int,
    private var mRemovLastCount: Int = 1,               //去除后几个item
    private var mStartDraw: Boolean = false,            //是否需要最上方多画一条线
    paddingLeft: Int = R.dimen.dimen_16dp,
    paddingRight: Int = R.dimen.dimen_16dp
) : RecyclerView.ItemDecoration() {

    private val dividerPaint: Paint

    private var dividerHeight = 0
    private var paddingLeft = 0
    private var paddingRight = 0

    init {
        dividerHeight = context.resources.getDimensionPixelSize(height)
        this.paddingLeft = context.resources.getDimensionPixelSize(paddingLeft)
        this.paddingRight = context.resources.getDimensionPixelSize(paddingRight)
        dividerPaint = Paint()
        dividerPaint.color = context.resources.getColor(color)
    }

    override fun onDraw(c:Canvas, parent:RecyclerView,  state: RecyclerView.State) {
        val left = parent.paddingLeft + paddingLeft
        val right = parent.width - parent.paddingRight - paddingRight
        // Counts attached children, not adapter items: with 5 children on screen and
        // mRemovLastCount 1, dividers go under the first 4, and when mRemovLastCount is at least
        // the child count nothing is drawn.
        val childCount = parent.childCount - mRemovLastCount

        if (childCount > 0) {
            var child:View
            var params:RecyclerView.LayoutParams
            var top:Int
            var bottom:Int
            var i = 0
            while (i < childCount) {
                child = parent.getChildAt(i)
                params = child.layoutParams as RecyclerView.LayoutParams
                // The strip starts just below the child's bottom margin and extends dividerHeight
                // down; despite its name, top holds the lower edge.
                bottom = child.bottom + params.bottomMargin
                top = bottom + dividerHeight
                c.drawRect(
                    left.toFloat(),
                    bottom.toFloat(),
                    right.toFloat(),
                    top.toFloat(),
                    dividerPaint
                )

                // Index 0 is the first child currently on screen, so once the list scrolls the
                // extra line follows whichever child is topmost.
                if (mStartDraw && i == 0) {
                    c.drawRect(
                        left.toFloat(),
                        (child.top - params.topMargin-dividerHeight).toFloat(),
                        right.toFloat(),
                        (child.top - params.topMargin).toFloat(),
                        dividerPaint
                    )
                }
                i++
            }
        }
    }

    /**
     * The indexed assignment calls Rect.set(left, top, right, bottom), giving every item a bottom
     * offset of dividerHeight, plus a top offset of the same size when mStartDraw is set.
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        //左右不用给offset
        outRect[0, if (mStartDraw) dividerHeight else 0, 0] = dividerHeight
    }


}
