/*
 * Data class pairing a base name with a type string, compared by value.
 */
package com.selvino.mobileir.mobileirparts.model

data class PhotoModel(
    var baseName: String,
    var type: String
)
