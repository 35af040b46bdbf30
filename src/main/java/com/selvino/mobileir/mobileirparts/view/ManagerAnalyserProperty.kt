/*
 * Exposes the fragment's mManagerAnalyser field as a mutable property reference bound to one
 * fragment instance. Get and set read and write that field on the receiver, while the name,
 * signature and owner describe it to Kotlin reflection as a property of RealTimeVideoFragment.
 */
package com.selvino.mobileir.mobileirparts.view

import com.valvatec.modules.analyser.ManagerAnalyser
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ManagerAnalyserProperty(fragment: RealTimeVideoFragment) : MutablePropertyReference0(fragment) {
  override fun get() = (receiver as RealTimeVideoFragment).mManagerAnalyser

  override fun set(value: Any?) {
    (receiver as RealTimeVideoFragment).mManagerAnalyser = value as ManagerAnalyser?
  }

  override fun getName(): String {
    return "mManagerAnalyser"
  }

  override fun getSignature(): String {
    return "getMManagerAnalyser()Lcom/valvatec/modules/analyser/ManagerAnalyser;"
  }

  override fun getOwner(): KDeclarationContainer {
    return Reflection.getOrCreateKotlinClass(RealTimeVideoFragment::class.java)
  }

}
