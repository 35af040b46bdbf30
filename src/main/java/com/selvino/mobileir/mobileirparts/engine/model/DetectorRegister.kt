/*
 * Groups a detector's register settings as plain mutable fields. The named Int settings all start
 * at zero. Twelve Short fields, regAddr10h through regAddr1Bh, follow with hex defaults, several
 * of them non-zero. Nothing here encodes or validates values: callers fill in and read the fields
 * directly. toString prints only the named Int settings, for inspection.
 */
package com.selvino.mobileir.mobileirparts.engine.model

/**
 * 焦平面探测器的寄存器参数
 */
class DetectorRegister {
    var xMin = 0
    var yMin = 0
    var xMax = 0
    var yMax = 0
    var upCol = 0
    var upRow = 0
    var sizeA = 0
    var sizeB = 0
    var twSel = 0
    var pwctlAdc = 0
    var pwctlCol = 0
    var pwctl = 0
    var pComp = 0
    var vdacTrm = 0
    var resSel = 0
    var vGfid = 0
    var mcDelay = 0
    var rvSel = 0
    var dftSel = 0
    var idac = 0
    var aoutSel = 0
    var calEn = 0
    var biasMode = 0
    var adcEn = 0
    var calN = 0
    var idacVbias = 0
    var dvSel = 0
    var refSel = 0
    var test = 0
    var standby = 0
    var adcReset = 0
    var sramSel = 0
    var gain = 0
    /**
     * The regAddr fields are typed Short, so each value is held in 16 bits. The defaults, up to
     * 0x80, sit well under the Short maximum of 32767.
     */
    var regAddr10h:Short = 0x2F.toShort()//47 dec
    var regAddr11h:Short = 0
    var regAddr12h:Short = 0
    var regAddr13h:Short = 0
    var regAddr14h:Short = 0
    var regAddr15h:Short = 0x15.toShort()//21 dec
    var regAddr16h:Short = 0x80.toShort()//128 dec
    var regAddr17h:Short = 0x80.toShort()//128 dec
    var regAddr18h:Short = 0x1c.toShort()//28
    var regAddr19h:Short = 0x30.toShort()//48
    var regAddr1Ah:Short = 0
    var regAddr1Bh:Short = 0

    override fun toString(): String {
        // The text starts with sramSel and gain rather than following declaration order. The
        // window bounds xMin to yMax and the Short regAddr fields do not appear in it.
        return "sramSel=" + sramSel +
                " gain=" + gain +
                " upCol=" + upCol +
                " upRow=" + upRow +
                " sizeA=" + sizeA +
                " sizeB=" + sizeB +
                " twSel=" + twSel +
                " pwctlAdc=" + pwctlAdc +
                " pwctlCol=" + pwctlCol +
                " pwctl=" + pwctl +
                " vdacTrm="+ vdacTrm +
                " resSel=" + resSel +
                " vGfid=" + vGfid +
                " idac=" + idac +
                " aoutSel=" + aoutSel +
                " calEn=" + calEn +
                " biasMode=" + biasMode +
                " adcEn=" + adcEn +
                " calN=" + calN +
                " idacVbias=" + idacVbias +
                " dvSel=" + dvSel +
                " refSel=" + refSel +
                " test=" + test +
                " standby=" + standby +
                " adcReset=" + adcReset +
                " mcDelay=" + mcDelay +
                " rvSel=" + rvSel +
                " dftSel=" + dftSel +
                " pComp=" + pComp


    }
}
