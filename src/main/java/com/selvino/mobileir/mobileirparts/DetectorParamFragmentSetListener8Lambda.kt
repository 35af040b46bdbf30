/*
 * Passes each integer it receives straight to the fragment presenter's writeVDACTRM.
 */
package com.selvino.mobileir.mobileirparts

class DetectorParamFragmentSetListener8Lambda(private val fragment: DetectorParamFragment): Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        fragment.presenter.writeVDACTRM(p1)
    }

}
