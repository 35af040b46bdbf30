/*
 * Selectable entry pairing a ScenesType with an integer name id; only isSelected is mutable.
 */
package com.selvino.mobileir.mobileirparts.model

import com.selvino.mobileir.mobileirparts.MainApp.ScenesType

class ModeModel(
    val type: ScenesType,
    val nameId: Int,
    var isSelected: Boolean
)
