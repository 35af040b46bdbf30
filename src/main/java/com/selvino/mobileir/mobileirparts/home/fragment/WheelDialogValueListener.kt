/*
 * Applies a value saved in an integer wheel dialog to one bound of the locked temperature range,
 * with isHigh choosing which bound. The tape view gets the new low/high pair, the presenter gets
 * both bounds converted to Celsius from the unit given by tempUnitIndex, and only then is the
 * fragment's lock field updated, so the other bound is read from its current stored value.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import android.view.View

import com.valvatec.modules.coloredtape.view.ColoredTapeView
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.utils.ConvertUnitUtils
import com.selvino.mobileir.mobileirparts.view.dialog.IntegerWheelDialog

class WheelDialogValueListener internal constructor(
    private val isHigh: Boolean,
    private val fragment: RealTimeZX10AVideoFragment) : IntegerWheelDialog.OnTextChangListener {

    override fun onValueSaved(currentValue: Float) {
        if (isHigh) {
            fragment.view!!.findViewById<ColoredTapeView>(R.id.colored_tape_view).setLowHight(fragment.lockMinTemp, currentValue)
            // sendDimming takes the high bound first; with lockMinTemp 20 and a saved 40, it gets
            // convertTemp2C of 40, then convertTemp2C of 20.
            fragment.presenter.sendDimming(ConvertUnitUtils.convertTemp2C(fragment.tempUnitIndex, currentValue),
                ConvertUnitUtils.convertTemp2C(fragment.tempUnitIndex, fragment.lockMinTemp), false)
            fragment.lockMaxTemp = currentValue
        } else {
            fragment.view!!.findViewById<ColoredTapeView>(R.id.colored_tape_view).setLowHight(currentValue, fragment.lockMaxTemp)
            // The high bound still goes first here; the saved value takes the low slot in both the
            // tape view and the dimming call.
            fragment.presenter.sendDimming(ConvertUnitUtils.convertTemp2C(fragment.tempUnitIndex, fragment.lockMaxTemp),
                ConvertUnitUtils.convertTemp2C(fragment.tempUnitIndex, currentValue), false)
            fragment.lockMinTemp = currentValue
        }
    }

    /**
     * Intermediate wheel changes are ignored; only a saved value updates the range.
     */
    override fun onTextChanged(index: Int, value: Int, view: View?) {}

}
