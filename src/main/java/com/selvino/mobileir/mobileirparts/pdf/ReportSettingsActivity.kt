/*
 * Serves as the hub for PDF report settings: it edits the header and footer text through dialogs
 * and opens the template and logo screens. All state sits in mPdfBean. onResume reloads the bean,
 * which picks up changes made on the child screens. onPause writes it back, so dialog edits are
 * stored only when this screen pauses.
 */
package com.selvino.mobileir.mobileirparts.pdf

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import com.selvino.mobileir.mobileirparts.base.BaseActivity
import com.selvino.mobileir.mobileirparts.databinding.LayoutReportSettingBinding

class ReportSettingsActivity : BaseActivity() {

    val mPdfBean = PdfBean()
    val mBinding: LayoutReportSettingBinding by lazy { LayoutReportSettingBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        window.navigationBarColor = Color.BLACK
        window.statusBarColor = Color.BLACK
        initView()
    }

    fun initView() {
        mBinding.headerLeft.setOnClickListener { finish() }
        mBinding.pdfHeader.setOnClickListener {
            // The first lambda is left empty; the second receives the entered text, stores it in
            // the bean and updates the label.
            PdfHeaderDialog(this@ReportSettingsActivity, {}, {
                mPdfBean.header = it
                refreshUi()
            }).show()
        }
        mBinding.pdfFooter.setOnClickListener {
            PdfFooterDialog(this@ReportSettingsActivity, {}, {
                mPdfBean.footer = it
                refreshUi()
            }).show()
        }
        mBinding.pdfTemplate.setOnClickListener {
            startActivity(Intent(this@ReportSettingsActivity, ReportTemplateActivity::class.java))
        }
        mBinding.pdfLogo.setOnClickListener {
            startActivity(Intent(this@ReportSettingsActivity, ReportLogoSettingsActivity::class.java))
        }
        refreshUi()
    }

    private fun refreshUi() {
        mBinding.pdfHeader.text = mPdfBean.header
        mBinding.pdfFooter.text = mPdfBean.footer
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, not just in onCreate, so selections saved by the template or
        // logo screens are applied when the user returns.
        PdfBean.createPdfBean(mPdfBean, this)
        refreshUi()
    }

    override fun onPause() {
        super.onPause()
        PdfBean.putPdfBean(this, mPdfBean)
    }
}
