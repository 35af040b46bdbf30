/*
 * Pairs a presenter and a view for a detector parameter screen. The presenter extends
 * BasePresenter with setters for named detector registers, calibration coefficients and shutter
 * settings. Each setter takes one Int, except the timing shutter switch, which takes a Boolean.
 * The presenter also has reset, save and upload actions. The view is a BaseView bound to this
 * Presenter that is also a BaseRealTimeInterface, so it receives the real-time frame, temperature
 * and recording callbacks too. It adds center readouts, short toasts and ParamLine updates.
 */
package com.selvino.mobileir.mobileirparts.inter

import com.selvino.mobileir.mobileirparts.engine.model.ParamLine

interface DetectorParamContract {
    interface Presenter : BasePresenter {

        fun saveTempRange(value: Int)

        /**
         * The write* methods take the raw register value as an Int, and no range is declared for
         * it here.
         */
        fun writePCOMP(value: Int)

        fun writeINT(value: Int)

        fun writePWCTL(value: Int)

        fun writePWCTLCOL(value: Int)

        fun writePWCTLADC(value: Int)

        fun writeAOUTSEL(value: Int)

        fun writeSRAMSEL(value: Int)

        fun writeUPROW(value: Int)

        fun writeUPCOL(value: Int)

        fun writeNUCLOW(value: Int)

        fun writeNUCHIGH(value: Int)

        fun writeGFIDLOW(value: Int)

        fun writeGFIDHIGH(value: Int)

        fun writeREFSEL(value: Int)

        fun writeVGFID(value: Int)

        fun writeSIZEA(value: Int)

        fun writeSIZEB(value: Int)

        fun writeRESLOW(value: Int)

        fun writeRESHIGH(value: Int)

        fun writeRESSEL(value: Int)

        fun writeRVSEL(value: Int)

        fun writeGAIN(value: Int)

        fun writeIDAC(value: Int)

        fun writeVDACTRM(value: Int)

        fun writeIDACVBIAS(value: Int)

        fun saveK0(value: Int)

        fun saveK1(value: Int)

        fun saveK2(value: Int)

        fun saveK3(value: Int)

        fun saveK4(value: Int)

        fun saveK5(value: Int)

        fun saveKF(value: Int)

        fun saveKS(value: Int)

        fun saveB(value: Int)

        fun saveTREF(value: Int)

        fun saveShutterFPATempDelta(value: Int)

        fun saveShutterWithoutNucFPATempDelta(value: Int)

        fun saveTimingShutterSwitch(value: Boolean)

        fun saveStartupFPATemp1(value: Int)

        fun saveStartupFPATemp2(value: Int)

        fun saveTimingShutterTime(value: Int)

        fun resetFactory()

        fun saveInitParam()

        fun uploadDetectorParam()

        fun uploadK()

        fun uploadCurve()

        fun uploadArmPackage()
    }

    /**
     * Because View extends both BaseView and BaseRealTimeInterface, it inherits getFragmentTag and
     * isActive from each with identical signatures, and Kotlin merges each pair into one member.
     */
    interface View : BaseView<Presenter>, BaseRealTimeInterface {

        /**
         * 更新 x y16 temp
         */
        fun updateCenter(x: Short, y16: Short, temp: String, avgB: Short)

        fun showToastShort(msg: String)

        fun updateParamLine(paramLine: ParamLine)
    }
}
