/*
 * Enum giving each constant a fixed Long, exposed through value for comparison.
 */
package com.selvino.mobileir.mobileirparts.model

enum class NativeFlag(val value: Long) {
    OpenSuccess(2),
    OpenNotExit(-1),
    OperateSuccess(1)
}
