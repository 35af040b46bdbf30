/*
 * Resizes the IR view to the frame and normal sizes, applies the current scale, and then waits for
 * streaming based on USB status, in that order.
 */
package com.selvino.mobileir.mobileirparts.base

import com.valvatec.devices.BaseDeviceConfig
import kotlin.jvm.internal.Ref

/**
 * 更新视图尺寸
 */
internal class IrViewSizeUpdater(
        private val impl: BaseRealTimeImpl,
        private val irWidth: Int,
        private val irHeight: Int,
        private val deviceConfig: BaseDeviceConfig?,
        private val usbStatus: Boolean,
        private val irModuleScale: Ref.FloatRef
) : () -> Unit {
    override fun invoke() {
        // With no device config, irWidth stands in for the normal height and irHeight for the
        // normal width.
        impl.baseRealTimeInterface.changeIrViewSize(
                irWidth,
                irHeight,
                deviceConfig?.ifrNoramlHeight ?: irWidth,
                deviceConfig?.ifrNormalWidth ?: irHeight,
                usbStatus
        )
        // The scale is read from the FloatRef when invoked, so later changes to it are seen.
        impl.baseRealTimeInterface.scaleIr(irModuleScale.element)
        impl.baseRealTimeInterface.waitingForStreamingByUsbStatus(usbStatus)
    }
}
