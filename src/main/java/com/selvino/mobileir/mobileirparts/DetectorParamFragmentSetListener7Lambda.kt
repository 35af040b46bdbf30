/*
 * Passes each integer it receives straight to the fragment presenter's writeGAIN.
 */
package com.selvino.mobileir.mobileirparts

class DetectorParamFragmentSetListener7Lambda(private val fragment: DetectorParamFragment): Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        fragment.presenter.writeGAIN(p1)
    }

}
