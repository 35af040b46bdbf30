/*
 * Pairs a resource path with a mutable selection flag.
 */
package com.selvino.mobileir.mobileirparts.pdf

data class TemplateBean(val resPath:String,var isSelect:Boolean)
