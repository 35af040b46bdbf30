/*
 * Builds a settings row view: the constructor inflates the row layout into this LinearLayout
 * through the lazy binding, initAttrs reads the XML attributes into fields with fallbacks, and
 * initViews then copies those fields onto the child views. The name and left-icon properties read
 * and write the bound views directly. The plain style fields are read only by initViews during
 * construction, so changing them later does not update the row. isRightIconShow and
 * setIsLeftNameIntroShow toggle visibility after construction.
 */
package com.selvino.mobileir.mobileirparts.pdf

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.databinding.LayoutSettingItemBinding

/**
 * 统一的设置项
 */
class SelectSettingsItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?= null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    var mRightIcon:Drawable? = null
    var mBackground:Drawable? = null
    var mLeftNameIntro:String = ""
    var mLeftNameSize:Float = 0f
    var mRightNameSize:Float = 0f
    var mLeftNameColor: Int = 0
    var mLeftNameIntroColor: Int = 0
    var mRightNameColor:Int = 0
    /**
     * Backed by the bound text view rather than a field, so reads return what the view currently
     * shows and writes take effect at once; mRightName and mLeftIcon work the same way.
     */
    var mLeftName:String?
        get() = mBinding.leftName.text?.toString()
        set(value) {
            mBinding.leftName.text = value
        }
    var mRightName:String?
        get() = mBinding.rightName.text?.toString()
        set(value) {
            mBinding.rightName.text = value
        }
    var mLeftIcon:Drawable?
        get() = mBinding.leftIcon.drawable
        set(value) {
            mBinding.leftIcon.setImageDrawable(value)
        }
    var isLeftIconShow:Boolean = true
    /**
     * Has no setter of its own, so assigning it alone leaves the intro view unchanged;
     * setIsLeftNameIntroShow updates both.
     */
    var isLeftNameIntroShow:Boolean = false
    /**
     * A property with a custom setter assigns its initializer straight to the backing field, so
     * this default does not touch mBinding; the assignment in initAttrs does go through the
     * setter.
     */
    var isRightIconShow:Boolean = true
        set(value) {
            if (value){
                mBinding.rightIcon.visibility = View.VISIBLE
            } else  {
                mBinding.rightIcon.visibility = View.GONE
            }
            field = value
        }
    /**
     * 默认行数
     */
    var mDefaultLineCount:Int = 0
    /**
     * Margins and paddings hold pixel values from getDimensionPixelSize, applied to the container
     * in initViews.
     */
    var mLeftMargin:Int = 0
    var mRightMargin:Int = 0
    var mLeftPadding:Int = 0
    var mRightPadding:Int = 0
    var mTopMargin:Int = 0
    /**
     * Style ints passed to setTypeface(null, style), where 0 is Typeface.NORMAL, 1 BOLD, 2 ITALIC
     * and 3 BOLD_ITALIC.
     */
    var mLeftNameTypeface:Int = 0
    var mRightNameTypeface:Int = 0

    /**
     * Inflates the layout into this view with attachToRoot true on first access; the delegate is
     * declared above the init block, so it already exists when initAttrs triggers inflation by
     * assigning mLeftName.
     */
    val mBinding by lazy {
        LayoutSettingItemBinding.inflate(LayoutInflater.from(context), this, true)
    }

    init {
        // Without attrs, as with the one-argument constructor, the fields keep their declared
        // defaults and initViews applies those.
        attrs?.run { initAttrs(context, attrs) }
        initViews()
    }

    private fun initViews() {
        // mLeftName reads back from this same view, so this line and the rightName one reassign
        // the text it already shows.
        mBinding.leftName.text = mLeftName
        // The sizes are already pixels, so COMPLEX_UNIT_PX keeps them from being scaled again as
        // sp.
        mBinding.leftName.setTextSize(TypedValue.COMPLEX_UNIT_PX,mLeftNameSize)
        mBinding.leftName.setTextColor(mLeftNameColor)
        mBinding.leftNameIntro.text = mLeftNameIntro
        mBinding.leftNameIntro.setTextColor(mLeftNameIntroColor)
        mBinding.rightName.text = mRightName
        mBinding.rightName.setTypeface(null,mRightNameTypeface)
        mBinding.leftName.setTypeface(null,mLeftNameTypeface)
        mBinding.rightName.setTextColor(mRightNameColor)
        mBinding.rightName.setTextSize(TypedValue.COMPLEX_UNIT_PX,mRightNameSize)
        mBinding.leftName.maxLines = mDefaultLineCount
        mBinding.rightName.maxLines = mDefaultLineCount
        if (isRightIconShow) mBinding.rightIcon.visibility = View.VISIBLE
        else mBinding.rightIcon.visibility= View.GONE
        if (isLeftNameIntroShow) mBinding.leftNameIntro.visibility = View.VISIBLE
        else mBinding.leftNameIntro.visibility= View.GONE
        if (isLeftIconShow) mBinding.leftIcon.visibility = View.VISIBLE
        else mBinding.leftIcon.visibility = View.GONE
        mBinding.leftIcon.setImageDrawable(mLeftIcon)
        mBinding.rightIcon.setImageDrawable(mRightIcon)
        mBinding.layoutSettingItemContainer.background = mBackground
        // Margins are set only when the container's params are this LinearLayout's LayoutParams
        // type; with any other type all three are skipped without error.
        mBinding.layoutSettingItemContainer.layoutParams.run {
            if (this is LayoutParams) {
                topMargin = mTopMargin
                leftMargin = mLeftMargin
                rightMargin = mRightMargin
            }
        }
        // Top and bottom padding are forced to 0, replacing any vertical padding the layout
        // declares.
        mBinding.layoutSettingItemContainer.setPadding(mLeftPadding, 0, mRightPadding, 0)
    }

    private fun initAttrs(context: Context, attrs:AttributeSet) {
        // Each read below falls back when its attribute is absent; for example, a missing
        // sli_left_margin gives the pixel size of dimen_12dp and a missing sli_line_count gives 1
        // line.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingsItem)
        mLeftName = typedArray.getString(R.styleable.SettingsItem_sli_left_name)?:context.getString(R.string.nothing)
        mLeftNameIntro = typedArray.getString(R.styleable.SettingsItem_sli_left_name_intro)?:context.getString(R.string.nothing)
        mLeftNameIntroColor = typedArray.getColor(R.styleable.SettingsItem_sli_left_name_intro_color, context.resources.getColor(R.color.color_white))
        mLeftNameColor = typedArray.getColor(R.styleable.SettingsItem_sli_left_name_color, context.resources.getColor(R.color.color_white))
        mLeftNameSize = typedArray.getDimensionPixelSize(R.styleable.SettingsItem_sli_left_name_text_size, context.resources.getDimensionPixelSize(R.dimen.dimen_16dp)).toFloat()
        mRightNameSize = typedArray.getDimensionPixelSize(R.styleable.SettingsItem_sli_right_name_text_size, context.resources.getDimensionPixelSize(R.dimen.dimen_16dp)).toFloat()
        mLeftIcon = typedArray.getDrawable(R.styleable.SettingsItem_sli_left_icon)
        mBackground = typedArray.getDrawable(R.styleable.SettingsItem_sli_background)?:context.getDrawable(R.drawable.shape_222124_6dp)
        mRightName = typedArray.getString(R.styleable.SettingsItem_sli_right_name)?:context.getString(R.string.nothing)
        mRightNameColor = typedArray.getColor(R.styleable.SettingsItem_sli_right_name_color,context.resources.getColor(R.color.color_C1C1C1))
        mRightIcon = typedArray.getDrawable(R.styleable.SettingsItem_sli_right_icon)?:context.getDrawable(R.drawable.right_arrow)
        isRightIconShow = typedArray.getBoolean(R.styleable.SettingsItem_sli_right_icon_show,true)
        isLeftNameIntroShow = typedArray.getBoolean(R.styleable.SettingsItem_sli_left_name_intro_show,false)
        mDefaultLineCount = typedArray.getInt(R.styleable.SettingsItem_sli_line_count,1)
        isLeftIconShow = typedArray.getBoolean(R.styleable.SettingsItem_sli_left_icon_show,true)
        mLeftMargin = typedArray.getDimensionPixelSize(R.styleable.SettingsItem_sli_left_margin,context.resources.getDimensionPixelSize(R.dimen.dimen_12dp))
        mRightMargin = typedArray.getDimensionPixelSize(R.styleable.SettingsItem_sli_right_margin,context.resources.getDimensionPixelSize(R.dimen.dimen_12dp))
        mRightPadding = typedArray.getDimensionPixelSize(R.styleable.SettingsItem_sli_right_padding,context.resources.getDimensionPixelSize(R.dimen.dimen_12dp))
        mLeftPadding = typedArray.getDimensionPixelSize(R.styleable.SettingsItem_sli_left_padding,context.resources.getDimensionPixelSize(R.dimen.dimen_12dp))
        mTopMargin = typedArray.getDimensionPixelSize(R.styleable.SettingsItem_sli_top_margin,0)
        mLeftNameTypeface =  typedArray.getInteger(R.styleable.SettingsItem_sli_left_name_style,0)
        mRightNameTypeface =  typedArray.getInteger(R.styleable.SettingsItem_sli_right_name_style,0)
        // Returns the TypedArray for reuse, so it must not be read after this call.
        typedArray.recycle()
    }

    fun setIsLeftNameIntroShow(isShow:Boolean) {
        isLeftNameIntroShow = isShow
        if (isLeftNameIntroShow) {
            mBinding.leftNameIntro.visibility = View.VISIBLE
        } else
            mBinding.leftNameIntro.visibility = View.GONE
    }
}
