/*
 * Reacts to the colored tape view's callbacks by writing the chosen temperature range or isotherm
 * into fields of the owning AnalyzeActivity and then redrawing its analysis image. Each redraw
 * converts temperatures to Celsius, then to Y16 values. It then hands the stored Y16 frame, the
 * isotherm line, the dimming bounds and the palette to the native core, which refills mBitmap
 * before it is shown. The wheel callbacks instead open the activity's wheel dialog beside the
 * dragged handle.
 */
package com.selvino.mobileir.mobileirparts.analyser.activity

import android.util.Log
import android.widget.ImageView

import com.valvatec.modules.coloredtape.Isotherm
import com.valvatec.modules.coloredtape.view.ColoredTapeView
import com.selvino.mobileir.mobileirparts.R

class AnalyzeSeListener internal constructor(private val analyzeActivity: AnalyzeActivity) :ColoredTapeView.OnColoredTapeListener{
    /**
     * Records the raw locked bounds and then fixes dimming to them. dimmingMaxT and dimmingMinT
     * must be set before the Y16 conversions, which unwrap them with !!. A null paletteArray makes
     * the redraw throw.
     */
    override fun setLock(maxTemperature: Float, minTemperature: Float) {
        analyzeActivity.lockMaxTemp=maxTemperature
        analyzeActivity.lockMinTemp=minTemperature
        analyzeActivity.isAutoMapping=false
        analyzeActivity.dimmingMaxT=analyzeActivity.convertTemp2C(maxTemperature)
        analyzeActivity.dimmingMinT=analyzeActivity.convertTemp2C(minTemperature)
        analyzeActivity.dimmingMaxY16=analyzeActivity.temperature2Y16(analyzeActivity.dimmingMaxT!!)
        analyzeActivity.dimmingMinY16=analyzeActivity.temperature2Y16(analyzeActivity.dimmingMinT!!)
        analyzeActivity.mNativeCore.imageY16ToBitmap(analyzeActivity.mY16Arrays, 3f,analyzeActivity.mBitmap, analyzeActivity.equalLine, analyzeActivity.dimmingMaxY16, analyzeActivity.dimmingMinY16, analyzeActivity.isAutoMapping,analyzeActivity.paletteArray!!)
        analyzeActivity.findViewById<ImageView>(R.id.analyze_image).setImageBitmap(analyzeActivity.mBitmap)
    }

    override fun manualDimming() {Log.d(analyzeActivity.TAG,"manualDimming()")}

    /**
     * Performs the same redraw as setLock but records no lock bounds; the arguments arrive min
     * first, then max.
     */
    override fun sendDimming(minTemp:Float,  maxTemp:Float) {
        Log.d(analyzeActivity.TAG,"sendDimming()")
        analyzeActivity.dimmingMaxT = analyzeActivity.convertTemp2C(maxTemp)
        analyzeActivity.dimmingMinT = analyzeActivity.convertTemp2C( minTemp)
        analyzeActivity.dimmingMaxY16 = analyzeActivity.temperature2Y16(analyzeActivity.dimmingMaxT!!)
        analyzeActivity.dimmingMinY16 = analyzeActivity.temperature2Y16(analyzeActivity.dimmingMinT!!)
        analyzeActivity.isAutoMapping=false
        analyzeActivity.mNativeCore.imageY16ToBitmap(analyzeActivity.mY16Arrays, 3f,analyzeActivity.mBitmap, analyzeActivity.equalLine, analyzeActivity.dimmingMaxY16, analyzeActivity.dimmingMinY16, analyzeActivity.isAutoMapping,analyzeActivity.paletteArray!!)
        analyzeActivity.findViewById<ImageView>(R.id.analyze_image).setImageBitmap(analyzeActivity.mBitmap)


    }

    override fun onHighWheelChanged(maxTemperature:Float,  minTemperature:Float)  {
        // Fills the shared paletteViewLocation with the tape's screen x and y. Adding the high
        // handle's left edge and vertical middle gives the dialog anchor: for a tape at (100, 400)
        // and a rect with left 10, top 20 and height 30, the anchor is x 110, y 435.
        analyzeActivity.findViewById<ColoredTapeView>(R.id.coloredtapeview).getLocationOnScreen(analyzeActivity.paletteViewLocation)
        val x = analyzeActivity.paletteViewLocation[0] + analyzeActivity.findViewById<ColoredTapeView>(R.id.coloredtapeview).getHighRect().left
        val y = analyzeActivity.paletteViewLocation[1] + analyzeActivity.findViewById<ColoredTapeView>(R.id.coloredtapeview).getHighRect().top + analyzeActivity.findViewById<ColoredTapeView>(R.id.coloredtapeview).getHighRect().height() / 2
        // The dialog gets calRangeMaxTemp and the current low value as its bounds and the high
        // value as its current reading; true and 1 mark the high handle.
        val minTemp = analyzeActivity.calRangeMaxTemp
        val maxTemp = minTemperature
        val currentTemp =  maxTemperature
        analyzeActivity.showWheelDialog(true, x, y, maxTemp, minTemp,  currentTemp,1)
    }

    override fun onLowWheelChanged(maxTemperature:Float,  minTemperature:Float) {
        analyzeActivity.findViewById<ColoredTapeView>(R.id.coloredtapeview).getLocationOnScreen(analyzeActivity.paletteViewLocation)
        val x = analyzeActivity.paletteViewLocation[0]+ analyzeActivity.findViewById<ColoredTapeView>(R.id.coloredtapeview).getLowRect().left
        val y = analyzeActivity.paletteViewLocation[1] + analyzeActivity.findViewById<ColoredTapeView>(R.id.coloredtapeview).getLowRect().top + analyzeActivity.findViewById<ColoredTapeView>(R.id.coloredtapeview).getLowRect().height() / 2

        // Mirrors the high-wheel case: the low rect gives the anchor, calRangeMinTemp and the high
        // value are the bounds, and false and 0 mark the low handle.
        val minTemp =analyzeActivity.calRangeMinTemp
        val maxTemp =  maxTemperature
        val currentTemp = minTemperature
        analyzeActivity.showWheelDialog(false, x, y, minTemp, maxTemp, currentTemp,0)
    }

    override fun onIsothermChanged(isotherm:Isotherm) {
        Log.d(analyzeActivity.TAG,"onIsothermChanged()")
        // Isotherm edits apply only while unlocked and after an isotherm has been added. Type 1
        // updates only the high Y16, type 2 only the low, and types 3 and 4 both. Any other type
        // leaves equalLine unchanged but still redraws.
        if (!analyzeActivity.isLock && analyzeActivity.isAddIsotherm) {
            when (isotherm.isothermType.value) {
                1 -> analyzeActivity.equalLine.highY16 = analyzeActivity.temperature2Y16(analyzeActivity.convertTemp2C(isotherm.highTemperature))
                2 -> analyzeActivity.equalLine.lowY16 = analyzeActivity.temperature2Y16(analyzeActivity.convertTemp2C(isotherm.lowTemperature))
                3, 4 -> {
                    analyzeActivity.equalLine.lowY16 = analyzeActivity.temperature2Y16(analyzeActivity.convertTemp2C(isotherm.lowTemperature))
                    analyzeActivity.equalLine.highY16 = analyzeActivity.temperature2Y16(analyzeActivity.convertTemp2C(isotherm.highTemperature))
                }
            }
            analyzeActivity.mRunInOtherHandler.getHandler().removeCallbacks(null)
            // The native redraw runs on the other handler in auto mapping mode; only after it has
            // filled mBitmap is the image view update posted to mHandler.
            analyzeActivity.mRunInOtherHandler.getHandler().post {
                analyzeActivity.isAutoMapping = true
                analyzeActivity.mNativeCore.imageY16ToBitmap(analyzeActivity.mY16Arrays, 3f, analyzeActivity.mBitmap, analyzeActivity.equalLine, analyzeActivity.dimmingMaxY16, analyzeActivity.dimmingMinY16, analyzeActivity.isAutoMapping, analyzeActivity.paletteArray!!)
                analyzeActivity.mHandler.post { analyzeActivity.findViewById<ImageView>(R.id.analyze_image).setImageBitmap(analyzeActivity.mBitmap) }
            }

        }
    }

    /**
     * Only logs the call; isAutoMapping is left unchanged.
     */
    override fun sendAutoDimmerMode() {
        Log.d(analyzeActivity.TAG,"sendAutoDimmerMode()")
    }

    override fun onColorTapePopup() {
    }
}
