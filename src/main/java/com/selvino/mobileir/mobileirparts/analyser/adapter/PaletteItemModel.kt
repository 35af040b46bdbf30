/*
 * All three fields are mutable; PaletteModel names this same class, not a separate type.
 */
package com.selvino.mobileir.mobileirparts.analyser.adapter

import android.graphics.Bitmap

/** One palette tile of the analysis screen: name, preview and whether it is the current one. */
class PaletteItemModel(var name: String, var bitmap: Bitmap?, var isSelect: Boolean)

typealias PaletteModel = PaletteItemModel
