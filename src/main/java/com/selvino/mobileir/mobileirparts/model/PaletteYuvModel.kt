/*
 * Mutable record of a command int, two ids, three false-defaulted flags and an empty-default name.
 */
package com.selvino.mobileir.mobileirparts.model

class PaletteYuvModel(
    var cmdInt:Int,
    var verticalRid: Int,
    var horizontalRid: Int,
    var ishorizontalDirection: Boolean = false,
    var isRotate: Boolean = false,
    var isSelect: Boolean = false,
    var name:String=""
) {

}
