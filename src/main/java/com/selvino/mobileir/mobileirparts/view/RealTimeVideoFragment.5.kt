/*
 * Builds a two-page guide pager under the live view: one page adds or deletes measurement
 * analysers, the other picks an isotherm mode. Each isotherm pick fills two parallel objects:
 * mIsotherm in temperature units, which the colored tape view draws, and equalLine in raw Y16
 * units. Both are then passed to presenter.setEqualLine. Thresholds come from the maxTemp/minTemp
 * and maxY16T/minY16T ranges. initViewPager needs the fragment view to exist, and mIsotherm and
 * equalLine must be initialized before any click or lateinit access throws.
 */
package com.selvino.mobileir.mobileirparts.view

import android.graphics.Color
import android.support.design.widget.NavigationView
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import com.valvatec.modules.analyser.enumeration.AnalyserType
import com.valvatec.modules.analyser.inter.AnalysersInterface
import com.valvatec.modules.coloredtape.Isotherm
import com.valvatec.modules.coloredtape.view.ColoredTapeView
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.analyser.AlalyzeTemperature
import com.selvino.mobileir.mobileirparts.analyser.adapter.ViewPagerAdapter
import com.selvino.mobileir.mobileirparts.inter.RealTimeVideoContract
import com.selvino.mobileir.mobileirparts.jni.EqualLine

class RealTimeVideoFragment : Fragment(), RealTimeVideoContract.View,
	NavigationView.OnNavigationItemSelectedListener {
	@Volatile
	private var isLock = false

	//region
	//测量、显示 的一些参数

	//Isotherm颜色
	private var middleIsothermColor = Color.RED

	/**
	 * Used for the Low mode and as otherColor in the HighLow mode.
	 */
	private var lowIsothermColor = Color.BLUE

	/**
	 * Used for the High mode and as the main color in the HighLow mode.
	 */
	private var hightIsothermColor = Color.YELLOW

	//是否设置了Isotherm

	private var isAddIsotherm = false

	//最大温度&最小温度（高温展现的 和 低温展示的）
	private var maxTemp = 90.0f

	/**
	 * The temperature range that isotherm thresholds are derived from. With 90 and -20, Low and
	 * High get the midpoint (90 + -20) / 2 = 35.
	 */
	private var minTemp = -20.0f

	//最大Y16温度&最小Y16温度
	private var maxY16T: Short = 0

	/**
	 * Raw Y16 range for equalLine thresholds. While both stay 0, every Y16 threshold computed
	 * below is 0.
	 */
	private var minY16T: Short = 0

	//设置Isotherm的工具类
	private  lateinit var mIsotherm:Isotherm

	/**
	 * Its type is set per mode in the click handlers: 0 None, 1 High, 2 Low, 3 HighLow, 4 Middle.
	 */
	private lateinit var equalLine: EqualLine

	//endregion

	//region initViewPager 初始化Guide的部分View
	private fun initViewPager() {
		// Two indicator dots, one for each page added to viewList below.
		val tips = arrayOfNulls<ImageView>(2)
		for (i in tips.indices) {
			val view = LayoutInflater.from(requireActivity())
				.inflate(R.layout.view_cycle_viewpager_indicator, null)
			tips[i] = view.findViewById(R.id.image_indicator)
			// The first dot starts focused because the pager opens on page 0.
			if (i == 0) {
				tips[i]!!.setBackgroundResource(R.drawable.page_indicator_focused)
			} else {
				tips[i]!!.setBackgroundResource(R.drawable.page_indicator_unfocused)
			}
			// Each dot is appended to the indicator layout, so running this method twice would
			// leave four dots.
			requireView().findViewById<LinearLayout>(R.id.layout_viewpager_indicator).addView(view)
		}

		val viewList = ArrayList<View>()

		val guide_item_object_view =
			View.inflate(requireActivity(), R.layout.object_item_view_guide, null)
		val guide_item_isotherm_view =
			View.inflate(requireActivity(), R.layout.isotherm_item_view_guide, null)

		// The order of adding sets the page index: the object page is page 0 and the isotherm page
		// is page 1, matching the dot order.
		viewList.add(guide_item_object_view)
		viewList.add(guide_item_isotherm_view)

		val viewpagerAdapter = ViewPagerAdapter(viewList)
		requireView().findViewById<ViewPager>(R.id.guide_pager).adapter = viewpagerAdapter
		// setOnPageChangeListener replaces any listener set before, rather than adding another.
		requireView().findViewById<ViewPager>(R.id.guide_pager)
			.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
				override fun onPageScrollStateChanged(state: Int) {
				}

				override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
				}

				// 高亮当前页对应的指示点
				override fun onPageSelected(position: Int) {
					// Exactly one dot ends up focused: the one whose index equals the selected
					// page.
					for (i in tips.indices) {
						if (i == position) {
							tips[i]?.setBackgroundResource(R.drawable.page_indicator_focused)
						} else {
							tips[i]?.setBackgroundResource(R.drawable.page_indicator_unfocused)
						}
					}
				}
			})
		//事件处理
		guide_item_isotherm_view.findViewById<ImageView>(R.id.guide_none_isotherm)
			.setOnClickListener {
				// Unlike the other modes, clearing the isotherm skips the tape's isLock check, so
				// None can be chosen even while locked.
				isAddIsotherm = false
				guide_item_isotherm_view.findViewById<ImageView>(R.id.guide_none_isotherm)
					.setImageResource(R.drawable.none_isotherm_selected)
				guide_item_isotherm_view.findViewById<ImageView>(R.id.guide_low_isotherm)
					.setImageResource(R.drawable.low_isotherm_normal)
				guide_item_isotherm_view.findViewById<ImageView>(R.id.guide_high_isotherm)
					.setImageResource(R.drawable.high_isotherm_normal)
				guide_item_isotherm_view.findViewById<ImageView>(R.id.guide_middle_isotherm)
					.setImageResource(R.drawable.middle_isotherm_normal)
				guide_item_isotherm_view.findViewById<ImageView>(R.id.guide_highlow_isotherm)
					.setImageResource(R.drawable.highlow_isotherm_normal)
				// Only the type is reset; thresholds and colors keep their last values for the
				// next pick.
				mIsotherm.isothermType = Isotherm.IsothermType.None
				requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).setColoredTapeIsotherm(mIsotherm, false)
				equalLine.type = 0
				presenter.setEqualLine(equalLine, mIsotherm)
			}
		guide_item_isotherm_view.findViewById<ImageView>(R.id.guide_low_isotherm)
			.setOnClickListener {
				// A locked colored tape blocks the change and only shows the lock_tip toast.
				if (!requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).isLock) {
					isAddIsotherm = true
					guide_item_isotherm_view.findViewById<ImageView>(R.id.guide_none_isotherm)
						.setImageResource(R.drawable.none_isotherm_normal)
					guide_item_isotherm_view.findViewById<ImageView>(R.id.guide_low_isotherm)
						.setImageResource(R.drawable.low_isotherm_selected)
					guide_item_isotherm_view.findViewById<ImageView>(R.id.guide_high_isotherm)
						.setImageResource(R.drawable.high_isotherm_normal)
					guide_item_isotherm_view.findViewById<ImageView>(R.id.guide_middle_isotherm)
						.setImageResource(R.drawable.middle_isotherm_normal)
					guide_item_isotherm_view.findViewById<ImageView>(R.id.guide_highlow_isotherm)
						.setImageResource(R.drawable.highlow_isotherm_normal)
					mIsotherm.isothermType = Isotherm.IsothermType.Low
					// Places the threshold at the midpoint of the display range, e.g. 35 for the
					// range -20 to 90.
					mIsotherm.lowTemperature = (maxTemp + minTemp) / 2
					mIsotherm.color = lowIsothermColor
					requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).setColoredTapeIsotherm(mIsotherm, false)
					equalLine.type = 2
					// Short + Short is Int arithmetic, so the division truncates toward zero. For
					// example, 1000 and -200 give 800 / 2 = 400.
					equalLine.lowY16 = ((maxY16T + minY16T) / 2).toShort()
					equalLine.color = lowIsothermColor
					presenter.setEqualLine(equalLine, mIsotherm)
				} else {
					Toast.makeText(requireActivity(), R.string.lock_tip, Toast.LENGTH_SHORT).show()
				}
			}
		guide_item_isotherm_view.findViewById<ImageView>(R.id.guide_high_isotherm)
			.setOnClickListener {
				if (!requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).isLock) {
					isAddIsotherm = true
					guide_item_isotherm_view.findViewById<ImageView>(R.id.guide_none_isotherm)
						.setImageResource(R.drawable.none_isotherm_normal)
					guide_item_isotherm_view.findViewById<ImageView>(R.id.guide_low_isotherm)
						.setImageResource(R.drawable.low_isotherm_normal)
					guide_item_isotherm_view.findViewById<ImageView>(R.id.guide_high_isotherm)
						.setImageResource(R.drawable.high_isotherm_selected)
					guide_item_isotherm_view.findViewById<ImageView>(R.id.guide_middle_isotherm)
						.setImageResource(R.drawable.middle_isotherm_normal)
					guide_item_isotherm_view.findViewById<ImageView>(R.id.guide_highlow_isotherm)
						.setImageResource(R.drawable.highlow_isotherm_normal)
					mIsotherm.isothermType = Isotherm.IsothermType.High
					mIsotherm.highTemperature = (maxTemp + minTemp) / 2
					// The High mode sets only highTemperature and highY16; lowTemperature and
					// lowY16 keep earlier values.
					mIsotherm.color = hightIsothermColor
					requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).setColoredTapeIsotherm(mIsotherm, false)
					equalLine.type = 1
					equalLine.highY16 = ((maxY16T + minY16T) / 2).toShort()
					equalLine.color = hightIsothermColor
					presenter.setEqualLine(equalLine, mIsotherm)
				} else {
					Toast.makeText(requireActivity(), R.string.lock_tip, Toast.LENGTH_SHORT).show()
				}

			}
		guide_item_isotherm_view.findViewById<ImageView>(R.id.guide_middle_isotherm)
			.setOnClickListener {
				if (!requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).isLock) {
					isAddIsotherm = true
					guide_item_isotherm_view.findViewById<ImageView>(R.id.guide_none_isotherm)
						.setImageResource(R.drawable.none_isotherm_normal)
					guide_item_isotherm_view.findViewById<ImageView>(R.id.guide_low_isotherm)
						.setImageResource(R.drawable.low_isotherm_normal)
					guide_item_isotherm_view.findViewById<ImageView>(R.id.guide_high_isotherm)
						.setImageResource(R.drawable.high_isotherm_normal)
					guide_item_isotherm_view.findViewById<ImageView>(R.id.guide_middle_isotherm)
						.setImageResource(R.drawable.middle_isotherm_selected)
					guide_item_isotherm_view.findViewById<ImageView>(R.id.guide_highlow_isotherm)
						.setImageResource(R.drawable.highlow_isotherm_normal)
					mIsotherm.isothermType = Isotherm.IsothermType.Middle
					// Splits the range into thirds. For -20 to 90, the high threshold is 110 * 2 /
					// 3 - 20 ≈ 53.3 and the low threshold is 110 / 3 - 20 ≈ 16.7.
					mIsotherm.highTemperature = (maxTemp - minTemp) * 2 / 3 + minTemp
					mIsotherm.lowTemperature = (maxTemp - minTemp) / 3 + minTemp
					mIsotherm.color = middleIsothermColor
					requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).setColoredTapeIsotherm(mIsotherm, false)
					equalLine.type = 4
					// Integer thirds of the Y16 range. For -200 to 1000, highY16 = 1200 * 2 / 3 -
					// 200 = 600 and lowY16 = 1200 / 3 - 200 = 200.
					equalLine.highY16 = ((maxY16T - minY16T) * 2 / 3 + minY16T).toShort()
					equalLine.lowY16 = ((maxY16T - minY16T) / 3 + minY16T).toShort()
					equalLine.color = middleIsothermColor
					presenter.setEqualLine(equalLine, mIsotherm)
				} else {
					Toast.makeText(requireActivity(), R.string.lock_tip, Toast.LENGTH_SHORT).show()
				}
			}
		guide_item_isotherm_view.findViewById<ImageView>(R.id.guide_highlow_isotherm)
			.setOnClickListener {
				if (!requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).isLock) {
					isAddIsotherm = true
					guide_item_isotherm_view.findViewById<ImageView>(R.id.guide_none_isotherm)
						.setImageResource(R.drawable.none_isotherm_normal)
					guide_item_isotherm_view.findViewById<ImageView>(R.id.guide_low_isotherm)
						.setImageResource(R.drawable.low_isotherm_normal)
					guide_item_isotherm_view.findViewById<ImageView>(R.id.guide_high_isotherm)
						.setImageResource(R.drawable.high_isotherm_normal)
					guide_item_isotherm_view.findViewById<ImageView>(R.id.guide_middle_isotherm)
						.setImageResource(R.drawable.middle_isotherm_normal)
					guide_item_isotherm_view.findViewById<ImageView>(R.id.guide_highlow_isotherm)
						.setImageResource(R.drawable.highlow_isotherm_selected)
					mIsotherm.isothermType = Isotherm.IsothermType.HighLow
					mIsotherm.highTemperature = (maxTemp - minTemp) * 2 / 3 + minTemp
					mIsotherm.lowTemperature = (maxTemp - minTemp) / 3 + minTemp
					// HighLow uses the same thresholds as Middle but two colors: color takes the
					// high color and otherColor takes the low color.
					mIsotherm.color = hightIsothermColor
					mIsotherm.otherColor = lowIsothermColor
					requireView().findViewById<ColoredTapeView>(R.id.colored_tape_view).setColoredTapeIsotherm(mIsotherm, false)
					equalLine.type = 3
					equalLine.highY16 = ((maxY16T - minY16T) * 2 / 3 + minY16T).toShort()
					equalLine.lowY16 = ((maxY16T - minY16T) / 3 + minY16T).toShort()
					equalLine.color = hightIsothermColor
					equalLine.otherColor = lowIsothermColor
					presenter.setEqualLine(equalLine, mIsotherm)
				} else {
					Toast.makeText(requireActivity(), R.string.lock_tip, Toast.LENGTH_SHORT).show()
				}
			}
		//	2.Object 的一系列方法
		var index = 0
		guide_item_object_view.findViewById<ImageView>(R.id.guide_object_line)
			.setOnClickListener { addAnalysers(AnalyserType.LINE) }
		guide_item_object_view.findViewById<ImageView>(R.id.guide_object_square)
			.setOnClickListener { addAnalysers(AnalyserType.RECT) }
		guide_item_object_view.findViewById<ImageView>(R.id.guide_object_point)
			.setOnClickListener { addAnalysers(AnalyserType.POINT) }
		guide_item_object_view.findViewById<ImageView>(R.id.delect_current_analyser)
			.setOnClickListener {
				// Walks backward from the end so that removing an element only shifts entries
				// already visited, and no selected analyser is skipped.
				index = analysersInterfaceList.size
				while (--index >= 0) {
					// The cast throws if an element is not an AnalysersInterface.
					val analysersInterface = analysersInterfaceList[index] as AnalysersInterface
					if (analysersInterface.isSelect) {
						// Each selected analyser is removed from both the manager and
						// analysersInterfaceList so that the two stay in step.
						mManagerAnalyser.removeAnalyser(analysersInterface)
						analysersInterfaceList.remove(analysersInterface)
					}
				}
				// When the manager holds no analysers, the moved layout is hidden.
				if (mManagerAnalyser.allAnalyserNums == 0) {
					val view = requireView().findViewById<LinearLayout>(R.id.guide_activity_moved_linear_layout)
					view.visibility = View.GONE
				}
				analysersInterfaceList
				// Refreshes the shown temperatures after the removals.
				updateAnalyserTemperature()
			}
		guide_item_object_view.findViewById<ImageView>(R.id.delect_all_analyser)
			.setOnClickListener {
				val view = requireView().findViewById<LinearLayout>(R.id.guide_activity_moved_linear_layout)
				view.visibility = View.GONE
				// Removes every analyser from the manager at once, with no check on selection.
				mManagerAnalyser.removeAllAnalyser()
				// The list is cleared before notifyDataSetChanged so that the adapter redraws as
				// empty.
				mAnalyserList.clear()
				mAnalyserInfoListAdapter.notifyDataSetChanged()
			}
	}
	//endregion

	private lateinit var mAnalyserList:MutableList<AlalyzeTemperature>
}
