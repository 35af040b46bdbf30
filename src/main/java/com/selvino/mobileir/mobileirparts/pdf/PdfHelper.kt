/*
 * Checks a selection of guide files before opening BuildPdfActivity to build a PDF. operatePdf, an
 * extension on Context, collects one path per non-video file, then stops with a toast if any file
 * is a video or more than five paths remain; otherwise it sends the paths as the "pdf_list" extra.
 */
package com.selvino.mobileir.mobileirparts.pdf

import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast

import com.valvatec.common.utils.Logger
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.db.GuideFile
import com.selvino.mobileir.mobileirparts.model.enumeration.FilePathType
import com.selvino.mobileir.mobileirparts.utils.SDCardUtils

import java.io.Serializable

class PdfHelper {
    companion object {

        /**
         * Every file's path is looked up with the IMAGE_SOURCE_PATH ordinal, though paths of video
         * files are dropped.
         */
        fun Context.operatePdf(listOf: List<GuideFile>) {
            var isHaveVideo = false
            val list = arrayListOf<String>()
            listOf.forEach { gf ->
                val type = gf.type
                val pdfPath = SDCardUtils.getGuideFilePath(gf, FilePathType.IMAGE_SOURCE_PATH.ordinal, this)
                // type 1 is a video file
                if (type == 1) {
                    isHaveVideo = true
                } else {
                    Log.d("999999", "=============6666666666666=============pdfPath:$pdfPath")
                    list.add(pdfPath)
                }
            }
            if (isHaveVideo) {
                Toast.makeText(applicationContext, R.string.only_images_can_be_generated_PDF, Toast.LENGTH_SHORT).show()
            } else {
                // Five images go through while six only show a toast; an empty selection also
                // reaches the activity.
                if (list.size > 5) {
                    Toast.makeText(applicationContext, R.string.output_pdf_max_toast_tip, Toast.LENGTH_SHORT).show()
                } else {
                    Logger.d(this.javaClass.simpleName, "isHaveVideo : $isHaveVideo")
                    val intent = Intent(this, BuildPdfActivity::class.java)
                    intent.putExtra("pdf_list", list as Serializable)
                    startActivity(intent)
                }
            }
        }
    }
}
