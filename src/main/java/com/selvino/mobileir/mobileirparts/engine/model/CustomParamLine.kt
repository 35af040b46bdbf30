/*
 * Holds a flat set of mutable integer parameters and renders them as one line of text. Each field
 * starts from a hard-coded default. Callers set the values directly, and nothing here checks
 * ranges or validates input.
 */
package com.selvino.mobileir.mobileirparts.engine.model

class CustomParamLine {
    var tempRange = 0
    var customParamInit = 0
    var emiss = 98
    var humidity = 79
    var distance = 10
    var envTemp = 230
    var brightness = 50
    var contrast = 50
    var paletteIndex = 2
    var hz = 25
    var autoTimingShutter = 1
    var timingShutterTime = 120
    var cursorStatus = 1
    var fpaTempThreshold1 = 0
    var fpaTempThreshold2 = 0
    var shutterFPATempDelta = 100
    var shutterWithoutNucFPATempDelta = 30
    var ks = 0
    var k0 = 0
    var k1 = 0
    var k2 = 0
    var k3 = 0
    var k4 = 0
    var k5 = 0
    var b = 0
    var kf = 79
    var tref = 79

    /**
     * Builds a space-separated list of short key=value pairs. Several keys are abbreviated, so the
     * printed names differ from the property names. For example, customParamInit prints as init
     * and envTemp prints as envT.
     */
    override fun toString(): String {

        // Each pair begins with a space, so with the defaults the text starts " tempRange=0 init=0
        // emiss=98". The leading space keeps it apart from the fixed-line text that ParamLine puts
        // before it.
        return " tempRange=" + tempRange +
                " init=" + customParamInit +
                " emiss=" + emiss +
                " hum=" + humidity +
                " distance=" + distance +
                " envT=" + envTemp +
                " bright=" + brightness +
                " contrast=" + contrast +
                " palette=" + paletteIndex +
                " aTShutter=" + autoTimingShutter +
                " timingSTime=" + timingShutterTime +
                " cursor=" + cursorStatus +
                " fpaTemp1=" + fpaTempThreshold1 +
                " fpaTemp2=" + fpaTempThreshold2 +
                " sFPATDelta=" + shutterFPATempDelta +
                " sNoNucFPATDelta=" + shutterWithoutNucFPATempDelta +
                " ks=" + ks +
                " k0=" + k0 +
                " k1=" + k1 +
                " k2=" + k2 +
                " k3=" + k3 +
                " k4=" + k4 +
                " k5=" + k5 +
                " b=" + b +
                " kf=" + kf +
                " tref=" + tref
    }
}
