package com.selvino.mobileir.mobileirparts.presenter

import com.selvino.mobileir.mobileirparts.utils.protocol.UsbIrDeviceCommand

/** Restarts the device stream, then resets the scene and shows the tip on the handler's thread. */
internal class ShowTipAfterRestart(
    private val presenter: DetectorParamPresenterImpl,
    private val tip: String
) : () -> Unit {
    override fun invoke() {
        presenter.writeIrUsbDevice(UsbIrDeviceCommand.START_X)
        // View calls are posted so they run on the handler's thread.
        presenter.handler.post {
            presenter.detectorParamView.run {
                confDefaultScene()
                showToastShort(tip)
            }
        }
        // Runs without waiting for the posted block, so the shutter unpauses first.
        presenter.setPauseShutter(false)
    }
}
