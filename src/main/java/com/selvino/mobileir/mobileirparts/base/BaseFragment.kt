/*
 * Holds view and resume state in volatile flags and shows one cancelable loading dialog with an
 * animated indicator at a time. The companion keeps a photo or video mode shared by every fragment
 * in the process.
 */
package com.selvino.mobileir.mobileirparts.base

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.selvino.mobileir.mobileirparts.R

open class BaseFragment : Fragment() {

    companion object {
        const val TYPE_PHOTO = 1
        const val TYPE_VIDEO = 2
        /**
         * Lives in the companion, so all instances read and write one value; it starts as
         * TYPE_PHOTO.
         */
        var mPhotoVideoType = TYPE_PHOTO
    }

    @Volatile
    var irScale: Float = 1.0f
    @Volatile
    var needNewUserGuid: Boolean = true
    @Volatile
    var isReplace = true
    /**
     * Set to true in onViewCreated and to false in onDestroyView, so it shows whether the view
     * currently exists.
     */
    @Volatile
    var isViewCreat = false
    /**
     * Set to true between onResume and onPause.
     */
    @Volatile
    var isResume = false
    var updatingDialog: AlertDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreat = true
    }

    override fun onDestroyView() {
        isViewCreat = false
        super.onDestroyView()
    }

    override fun onPause() {
        isResume = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        isResume  = true
    }

    open fun dismisLoadingView() {
        // A dialog dismissed by the user is no longer showing, so its reference is kept until
        // showLoadingView replaces it.
        if (updatingDialog?.isShowing == true) {
            updatingDialog?.dismiss()
            updatingDialog = null
        }
    }

    open fun showLoadingView(loadingTipStr: String) {
        // While a dialog is visible, further calls are ignored and the first tip text stays.
        if (updatingDialog?.isShowing == true) {
            return
        }
        updatingDialog = AlertDialog.Builder(requireContext(), R.style.MAlertDialog).create()
        val view = View.inflate(requireContext(), R.layout.loading_updating, null)
        updatingDialog?.setView(view)
        val tip = view.findViewById<TextView>(R.id.loading_tip)
        tip.text = loadingTipStr
        val loadingView = view.findViewById<ImageView>(R.id.loading_view)
        // The cast requires the drawable resource to be an animation list; any other type throws
        // ClassCastException.
        val anim = ContextCompat.getDrawable(requireContext(), R.drawable.anim_loading_view) as AnimationDrawable
        anim.start()
        // The back key can close the dialog, but touches outside it cannot.
        updatingDialog?.setCancelable(true)
        updatingDialog?.setCanceledOnTouchOutside(false)
        loadingView.setImageDrawable(anim)
        updatingDialog?.show()
    }

}
