/*
 * Lets the user choose which logo the PDF report uses: one of two built-in options or a custom
 * image copied from the gallery into the app's PDF folder. The choice is kept as an index in a
 * PdfBean. Every change is saved with PdfBean.putPdfBean and then redrawn by refreshUi, which
 * hands the bean to PdfBean.createPdfBean first. The custom slot behaves differently depending on
 * whether the custom file exists. If it exists, a tap selects it. If not, a tap runs the
 * permission check, opens the gallery picker and lets onActivityResult save the image and select
 * it.
 */
package com.selvino.mobileir.mobileirparts.pdf

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.base.BaseActivity
import com.selvino.mobileir.mobileirparts.databinding.LayoutReportLogoBinding
import com.selvino.mobileir.mobileirparts.manager.AppFilePathManager
import com.selvino.mobileir.mobileirparts.utils.DEFAULT_REQUEST_PERMISSION
import com.selvino.mobileir.mobileirparts.utils.launcher_permissions
import com.selvino.mobileir.mobileirparts.utils.launcher_permissions2
import java.io.File
import java.io.IOException

class ReportLogoSettingsActivity : BaseActivity() {
    private val mBinding: LayoutReportLogoBinding by lazy { LayoutReportLogoBinding.inflate(layoutInflater) }

    /**
     * Values stored in pdfTemplateLogoSelectIndex: 0 and 1 are the built-in logos and 2 is the
     * custom image file.
     */
    companion object {
        const val PIC_FIRST = 0
        const val PIC_SECOND = 1
        const val PIC_CUSTOM = 2
    }

    /**
     * Lazy because it needs the activity as a context. The subfolder name is appended straight
     * after the getPdfPath result with no separator added, so that result must already end in one
     * for the image to land in a subfolder.
     */
    private val pdfCustomPdf by lazy {
        AppFilePathManager.getPdfPath(this) + "pdf_template_logo_png" + File.separator + "pdf_custom_pdf.png"
    }
    /**
     * Working copy of the report settings; chooseLogo writes it to storage and refreshUi passes it
     * to PdfBean.createPdfBean before drawing.
     */
    private val mPdfBean = PdfBean()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        window.navigationBarColor = Color.BLACK
        window.statusBarColor = Color.BLACK
        initView()
    }

    fun initView() {
        mBinding.headerLeft.setOnClickListener { finish() }
        refreshUi()

        mBinding.pdfLogo1.setOnClickListener { chooseLogo(PIC_FIRST) }
        mBinding.pdfLogo2.setOnClickListener { chooseLogo(PIC_SECOND) }
    }

    /**
     * Saving comes before refreshUi, so the stored settings already hold the new index when
     * refreshUi hands the bean to PdfBean.createPdfBean.
     */
    private fun chooseLogo(picSecond: Int) {
        mPdfBean.pdfTemplateLogoSelectIndex = picSecond
        PdfBean.putPdfBean(this, mPdfBean)
        refreshUi()
    }

    private fun getCheckBoxImage(checked: Boolean): Int {
        return if (checked) R.drawable.pdf_check else R.drawable.pdf_uncheck
    }

    private fun refreshUi() {
        // Checked on every refresh; this one result sets both the custom check mark's visibility
        // and what a tap on the custom slot does.
        val exists = FileUtils.isFileExists(pdfCustomPdf)
        PdfBean.createPdfBean(mPdfBean, this)
        mBinding.pdfLogo1Cb.setImageResource(getCheckBoxImage(mPdfBean.pdfTemplateLogoSelectIndex == PIC_FIRST))
        mBinding.pdfLogo2Cb.setImageResource(getCheckBoxImage(PIC_SECOND == mPdfBean.pdfTemplateLogoSelectIndex))
        mBinding.pdfCustomCb.setImageResource(getCheckBoxImage(PIC_CUSTOM == mPdfBean.pdfTemplateLogoSelectIndex))
        mBinding.pdfCustomCb.visibility = if (exists) View.VISIBLE else View.GONE
        if (exists) {
            // A failure while loading the preview is swallowed so the rest of the screen still
            // refreshes.
            try {
                Glide.with(this).load(File(pdfCustomPdf)).transform(FitCenter(this)).into(mBinding.pdfCustom)
            } catch (e: Throwable) {
                // Image load failures are ignored
            }
            mBinding.pdfCustom.setBackgroundColor(ContextCompat.getColor(this, R.color.color_white))
            // The listener is replaced on every refresh, so after a custom image is saved the same
            // tap switches from picking a file to selecting it.
            mBinding.pdfCustomFl.setOnClickListener { chooseLogo(PIC_CUSTOM) }
        } else {
            mBinding.pdfCustomFl.setOnClickListener {
                realOperateChoosePicture()
            }
        }
    }

    /**
     * Uses launcher_permissions2 on API 33 and above and launcher_permissions below it. At the
     * first permission not granted, it either requests the whole set (when a rationale should be
     * shown) or sends the user to the settings prompt, then stops. The picker opens only when
     * every permission in the set is granted.
     */
    private fun realOperateChoosePicture() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            for (permission in launcher_permissions2) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(permission)) {
                        requestPermissions(launcher_permissions2, DEFAULT_REQUEST_PERMISSION)
                        return
                    }
                    showAskToSettings()
                    return
                }
            }
            operateChoosePicture()
        } else {
            for (permission in launcher_permissions) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(permission)) {
                        requestPermissions(launcher_permissions, DEFAULT_REQUEST_PERMISSION)
                        return
                    }
                    showAskToSettings()
                    return
                }
            }
            operateChoosePicture()
        }
    }

    private fun operateChoosePicture() {
        startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1234)
    }

    /**
     * A cancelled pick or a result with no URI does nothing. A URI rejected by ImageValidator
     * shows a toast. An IOException is printed and leaves the selection unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data != null) {
            val clipData = data.data
            if (clipData != null) {
                try {
                    if (ImageValidator.isValidImage(clipData, applicationContext)) {
                        val open = contentResolver.openInputStream(clipData)!!
                        // The old custom file is removed first so the newly decoded image takes
                        // its place at the same path.
                        FileUtils.delete(pdfCustomPdf)
                        ImageUtils.save(
                            BitmapFactory.decodeStream(open),
                            pdfCustomPdf,
                            Bitmap.CompressFormat.JPEG,
                            true
                        )
                        // Selects the custom slot and refreshes; refreshUi now finds the file,
                        // shows its preview and switches the tap to plain selection.
                        chooseLogo(PIC_CUSTOM)
                    } else {
                        Toast.makeText(
                            applicationContext,
                            getString(R.string.pdf_logo_fail),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

}
