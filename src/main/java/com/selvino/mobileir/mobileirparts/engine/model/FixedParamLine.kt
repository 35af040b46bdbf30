/*
 * Holds device description and status values as mutable fields: a packed version number, video
 * size, device name, four Float temperatures, and several Int flags and low/high pairs. It also
 * owns one DetectorRegister. toString flattens all of it, including the nested register text, into
 * a single line.
 */
package com.selvino.mobileir.mobileirparts.engine.model

class FixedParamLine {
    var usbDeviceVersion = 0  //设备固件版本X.Y   V
    /**
     * 视频宽度
     */
    var videoWidth = 0//W
    /**
     * 视频高度
     */
    var videoHeight = 0//H

    /**
     * 设备名字
     */
    var deviceName = "Unknown"
    var startupShutterTemp = 0f//Tss
    var realtimeShutterTemp = 0f//Ts 实时shutter 温度
    var realtimeLenTemp = 0f//Tlen 实时外壳温度
    var realtimeFpaTemp = 0f//Tfpa  实时fpa温度
    var shutterFlag = 0//IS
    var closedLoopFlag = 0//CL
    var saveFlag = 0//S
    var configIndex = 0//Conf
    var configSavedIndex = 0//CSvd
    var int = 0//INT
    var resLow = 0//ResPixListLo
    var resHigh = 0//ResPixListHi
    var gfidLow = 0//GFIDListLo
    var gfidHigh = 0//GFIDListHi
    var nucLow = 0//NUCListLo
    var nucHigh = 0//NUCListHi
    /**
     * Each instance creates its own DetectorRegister, so two FixedParamLine objects share no
     * register state unless this property is reassigned.
     */
    var detectorRegister = DetectorRegister()

    override fun toString(): String {
        // The version Int is printed as tens and units. For example, 23 prints as v2.3 (23 / 10 =
        // 2, 23 % 10 = 3), and 105 prints as v10.5.
        return ("V=v" + usbDeviceVersion / 10 + "." + usbDeviceVersion % 10
                + " W=" + videoWidth
                + " H=" + videoHeight
                + " name=" + deviceName
                + " Tss=" + startupShutterTemp
                + " Ts=" + realtimeShutterTemp
                + " Tlen=" + realtimeLenTemp
                + " Tfpa=" + realtimeFpaTemp
                + " shutter=" + shutterFlag
                + " cLoop=" + closedLoopFlag
                + " save=" + saveFlag
                + " conf=" + configIndex
                + " confSaved=" + configSavedIndex
                + " int=" + int
                + " resL=" + resLow
                + " resH=" + resHigh
                + " gfidL=" + gfidLow
                + " gfidH=" + gfidHigh
                + " nucL=" + nucLow
                + " nucH=" + nucHigh
                + " " + detectorRegister)
    }
}
