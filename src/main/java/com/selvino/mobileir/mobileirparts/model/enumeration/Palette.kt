/*
 * Colour palettes, each with an explicit index; indices run 0 through 13 in declaration order.
 */
package com.selvino.mobileir.mobileirparts.model.enumeration

enum class Palette(val index: Int) {
    WHITE_HOT(0),
    FULGURITE(1),
    IRON_RED(2),
    HOT_IRON(3),
    MEDICAL(4),
    ARCTIC(5),
    RAINBOW1(6),
    RAINBOW2(7),
    BLACK_HOT(8),
    HUMAN(9),
    WIRTE_RED(10),
    BLUE_HOT(11),
    GREEN_HOT(12),//绿热
    CUSTOM(13)
}
