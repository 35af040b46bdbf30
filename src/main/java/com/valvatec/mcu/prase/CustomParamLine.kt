/*
 * Holds camera and measurement settings as plain Int fields with defaults, some stored as scaled
 * integers, such as emissivity 98 standing for 0.98. Every field is a public var, so callers read
 * and write them directly. Nothing checks the values or their ranges, and the class keeps no other
 * state.
 */
package com.valvatec.mcu.prase

class CustomParamLine {
    var tempRange: Int = 0 //当前测温范围
    var customParamInit: Int = 0 //为 1 代表该模块可以使用
    var emiss: Int = 98 //发射率*100
    var humidity: Int = 79 //湿度*100
    var distance: Int = 10 // 区域检测时的人体目标距离
    var expert_distance: Int = 10 // 非区域检测时的用户设置的目标距离
    var envTemp: Int = 230 // 环温
    var brightness: Int = 50 // 多光下的亮度
    var contrast: Int = 50//  多光下的对比度
    var paletteIndex: Int = 2// 当前调色板下标
    /**
     * Nothing limits hz to the listed rates, so any Int is stored as given.
     */
    var hz: Int = 25 // 帧率，10，25，50
    var autoTimingShutter: Int = 1 // 自动定时快门开关
    var timingShutterTime: Int = 120 // 定时快门时间
    var cursorStatus: Int = 1 // 光标开关
    var fpaTempThreshold1: Int = 0 // 快门发生低温变化时的光机温度
    var fpaTempThreshold2: Int = 0 // 快门发生高温变化时的光机温度
    var shutterFPATempDelta: Int = 100// 通用模块快门时的测试，表示快门触发温度连续上升或下降超过了该值，需要关闭探测器
    var shutterWithoutNucFPATempDelta: Int = 25 // 通用模块，表示快门触发时，探测器的变化环温范围

    // 下面是特殊测温算法参数
    var ks: Int = 0
    var k0: Int = 0
    var k1: Int = 0
    var k2: Int = 0
    var k3: Int = 0
    var k4: Int = 0
    var k5: Int = 0
    var b: Int = 0
    var kf: Int = 79
    var nearB: Int = 0
    var nearKf: Int = 79
    var farB: Int = 0
    var farKf: Int = 79
    var tref: Int = 79
    var nearb2: Int = 0
    /**
     * The second near and far factors default to 10000, while kf, nearKf and farKf default to 79.
     */
    var nearkf2: Int = 10000
    var farb2: Int = 0
    var farkf2: Int = 10000

    /**
     * The text leaves out expert_distance, nearb2, nearkf2, farb2 and farkf2, so those five values
     * never appear in it.
     */
    override fun toString(): String {
        return "CustomParamLine(tempRange=$tempRange, customParamInit=$customParamInit, emiss=$emiss, humidity=$humidity, distance=$distance, envTemp=$envTemp, brightness=$brightness, contrast=$contrast, paletteIndex=$paletteIndex, hz=$hz, autoTimingShutter=$autoTimingShutter, timingShutterTime=$timingShutterTime, cursorStatus=$cursorStatus, fpaTempThreshold1=$fpaTempThreshold1, fpaTempThreshold2=$fpaTempThreshold2, shutterFPATempDelta=$shutterFPATempDelta, shutterWithoutNucFPATempDelta=$shutterWithoutNucFPATempDelta, ks=$ks, k0=$k0, k1=$k1, k2=$k2, k3=$k3, k4=$k4, k5=$k5, b=$b, kf=$kf, nearB=$nearB, nearKf=$nearKf, farB=$farB, farKf=$farKf, tref=$tref)"
    }
}
