/*
 * Holds temperature-measurement settings with default values and checks them against a
 * T664IrParams instance, but only through log output. Before each comparison the stored value is
 * scaled.
 */
package com.selvino.mobileir.mobileirparts.pdf

import com.valvatec.common.utils.Logger
import com.valvatec.infrared.temp.t664.T664IrParams

data class TempMeasureParameterBean(
    var isChange:Boolean=false,
    var lens:Int=0,
    var currentReflectT:Float=230f,
    var currentDistance:Float=10f,
    var currentHumidity:Int=26,
    var currentEmissType:Int=0,
    var currentEmiss:Float=95f,
    var currentAtmosphericTemp:Float=98f,
    var currentAmbient:Float=230f
){
    /**
     * Logs both sides of each comparison, then returns false whatever they show; distanceSendBits
     * multiplies only currentDistance.
     */
    fun shouldChange(t664:T664IrParams,distanceSendBits:Float):Boolean{
        Logger.d(javaClass.simpleName,"======================================")
        Logger.d(javaClass.simpleName,"t664.emiss ${t664.emiss}")
        Logger.d(javaClass.simpleName,"t664.distance ${t664.distance}")
        Logger.d(javaClass.simpleName,"t664.humidity ${t664.humidity.toInt()}")
        Logger.d(javaClass.simpleName,"t664.reflectTemp ${t664.reflectTemp}")



        Logger.d(javaClass.simpleName,"currentEmiss "+currentEmiss)
        Logger.d(javaClass.simpleName,"distanceSendBits "+distanceSendBits)
        // toInt truncates the product, so 10f times 2.5f logs 25, and 10f times 2.59f also gives
        // 25.
        Logger.d(javaClass.simpleName,"currentDistance "+(currentDistance*distanceSendBits).toInt())
        Logger.d(javaClass.simpleName,"currentHumidity "+currentHumidity)
        Logger.d(javaClass.simpleName,"currentReflectT "+currentReflectT)
        // Emission is compared at times 100 and reflectTemp at times 10, so 95f is checked against
        // 9500 and 230f against 2300.
        Logger.d(javaClass.simpleName,"666666666 "+(t664.emiss==currentEmiss*100).toString())
        Logger.d(javaClass.simpleName,"666666666 "+(t664.distance==(currentDistance*distanceSendBits).toInt()).toString())
        Logger.d(javaClass.simpleName,"666666666 "+(t664.humidity.toFloat()==currentHumidity.toFloat()).toString())
        Logger.d(javaClass.simpleName,"666666666 "+(t664.reflectTemp==currentReflectT*10).toString())

        return false

    }
}
