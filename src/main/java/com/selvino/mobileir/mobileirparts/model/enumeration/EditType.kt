package com.selvino.mobileir.mobileirparts.model.enumeration

/**
 * Selects the editing mode; ColorTape shows only the color bar.
 */
enum class EditType {
    Isotherm,// 等温线
    Analyze,//分析模式
    ColorTape//只有色带
}
