/*
 * Immutable holder pairing a screen point and text with a usefulness flag.
 */
package com.selvino.mobileir.mobileirparts.model

import android.graphics.PointF

class CursorInfo(
    val isUseful: Boolean,
    val p: PointF,
    val txt: String
)
