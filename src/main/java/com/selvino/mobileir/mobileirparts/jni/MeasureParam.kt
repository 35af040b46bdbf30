/*
 * Mutable holder of Short-valued measurement coefficients and readings that is passed to
 * NativeCore's conversions between temperature and Y16, such as realTimeGetTemp and imageGetTemp.
 */
package com.selvino.mobileir.mobileirparts.jni

class MeasureParam {
    var k0: Short = 0
    var k1: Short = 0
    var k2: Short = 0
    var k3: Short = 0
    var k4: Short = 0
    var k5: Short = 0
    var kf: Short = 0
    var ks: Short = 0
    var tref: Short = 0
    // scale * 10000
    var kj: Int = 10000
    var b: Short = 0
    var avgB: Short = 0
    var distance: Short = 0
    var emiss: Short = 0
    var hum: Short = 0
    var reflectT: Short = 0

    // last rt_fpg_index_shutter Ts/Tfpa/Tlen
    var lastShutterTs: Short = 0
    var lastShutterTfpa: Short = 0
    var lastShutterTlen: Short = 0


    // real time Ts/Tfpa/Tlen
    var realTimeTs: Short = 0
    var realTimeTfpa: Short = 0
    var realTimeTlen: Short = 0

    // y16的输入结果
    var changRTfpgIndex: Short = 0
    var jwbLength: Short = 0

    override fun toString(): String {
        // Each Δ term subtracts the last shutter reading from the real-time one as an Int; for
        // example, realTimeTs 300 and lastShutterTs 280 print ΔTs=20.
        return " LTs=$lastShutterTs LTfpa=$lastShutterTfpa LTlen=$lastShutterTlen" +
                " changRTfpgIndex=$changRTfpgIndex Δ" +
                "Ts=${(realTimeTs - lastShutterTs)} Δ" +
                "Tftp=${(realTimeTfpa - lastShutterTfpa)} Δ" +
                "Tlen=${(realTimeTlen - lastShutterTlen)} jwb" +
                "Length = $jwbLength"
    }

}
