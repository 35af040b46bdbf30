/*
 * Pairs a fixed and a custom parameter line; toString prints fixed text, then custom text.
 */
package com.selvino.mobileir.mobileirparts.engine.model

data class ParamLine(
    var fixedParamLine: FixedParamLine,
    var customParamLine: CustomParamLine
) {
    override fun toString(): String {
        return "" + fixedParamLine + customParamLine
    }


}
