/*
 * Passes each integer it receives straight to the fragment presenter's writeRESSEL.
 */
package com.selvino.mobileir.mobileirparts

class DetectorParamFragmentSetListener9Lambda(private val fragment: DetectorParamFragment):Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        fragment.presenter.writeRESSEL(p1)
    }

}
