/*
 * Mutable holder whose fields start empty, so isvalid is false until they are set.
 */
package com.selvino.mobileir.mobileirparts.model

/**
 * SC 单独属性
 */
public class TempParamSC {
    public var curve: ShortArray = ShortArray(0)
    public var tempParams: ByteArray = ByteArray(0)
    public var tempMatrix: String = ""
    public var avgB: Short = 0
    public var precision: Int = 10

    /**
     * Requires non-empty curve, tempParams and tempMatrix; avgB and precision are not checked.
     */
    public fun isvalid(): Boolean {
        return (curve.isNotEmpty() && tempParams.isNotEmpty() && tempMatrix.length > 0)
    }
}
