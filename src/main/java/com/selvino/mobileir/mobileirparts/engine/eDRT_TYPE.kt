/*
 * Plain DRT_TYPE constants with no fields or behaviour, ending with DRT_TYPE_NO.
 */
package com.selvino.mobileir.mobileirparts.engine

enum class eDRT_TYPE {
    DRT_TYPE_LINEAR,
    DRT_TYPE_PLATHE,
    DRT_TYPE_MIX_PHE_LIN,
    DRT_TYPE_MANUALTONE,
    DRT_TYPE_PERSONMEDICAL,
    DRT_TYPE_ITA_DRT_REGION,
    DRT_TYPE_NO
}
