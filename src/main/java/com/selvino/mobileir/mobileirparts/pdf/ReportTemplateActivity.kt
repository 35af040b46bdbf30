/*
 * Shows the available PDF templates as a list and records which one is selected. initData loads
 * the saved settings and turns each entry in pdfTemplatePngFiles into a TemplateBean holding its
 * path and whether it is the selected one. A tap saves the new index at once and tells the adapter
 * to move the highlight. initView runs first, so the adapter is already attached to the
 * RecyclerView when initData fills it.
 */
package com.selvino.mobileir.mobileirparts.pdf

import android.graphics.Color
import android.os.Bundle
import com.selvino.mobileir.mobileirparts.R
import com.selvino.mobileir.mobileirparts.base.BaseActivity
import com.selvino.mobileir.mobileirparts.databinding.LayoutReportTemplateBinding

class ReportTemplateActivity : BaseActivity() {
    internal val mPdfBean = PdfBean()
    private val mBinding: LayoutReportTemplateBinding by lazy { LayoutReportTemplateBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        window.navigationBarColor = Color.BLACK
        window.statusBarColor = Color.BLACK
        initView()
        initData()
    }

    /**
     * The callback's first argument is the tapped position. It is saved as pdfTemplateSelectIndex
     * right away rather than on leaving the screen, then passed to resetPosition.
     */
    internal val mAddDevicesAdapter: PdfTemplateAdapter<TemplateBean> by lazy {
        PdfTemplateAdapter<TemplateBean>(this, ArrayList()) { t, bean ->
            mPdfBean.pdfTemplateSelectIndex = t
            PdfBean.putPdfBean(this, mPdfBean)
            mAddDevicesAdapter.resetPosition(t)
        }
    }

    private fun initView() {
        mBinding.headerLeft.setOnClickListener { finish() }
        mBinding.templateRv.addItemDecoration(
            SimpleItemColorDecoration(
                this,
                R.color.transparent,
                R.dimen.dimen_14dp
            )
        )
        mBinding.templateRv.adapter = mAddDevicesAdapter
    }

    private fun initData() {
        PdfBean.createPdfBean(mPdfBean, this)
        // With three template files and a saved index of 1, only the second TemplateBean is marked
        // selected. An index outside the list marks none of them.
        mAddDevicesAdapter.refreshData(mPdfBean.pdfTemplatePngFiles.mapIndexed { index, file ->
            TemplateBean(
                file.path,
                mPdfBean.pdfTemplateSelectIndex == index
            )
        })
    }
}
