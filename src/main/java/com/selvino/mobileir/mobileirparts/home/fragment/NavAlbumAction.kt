/*
 * Callback that opens AlbumFragmentActivity, using the fragment's activity as the intent context
 * and the fragment's startActivity.
 */
package com.selvino.mobileir.mobileirparts.home.fragment

import android.content.Intent

import com.selvino.mobileir.mobileirparts.album.activity.AlbumFragmentActivity

internal class NavAlbumAction(private val fragment: RealTimeZX10AVideoFragment) : () -> Unit {

    override fun invoke() {
        // 跳转到相册
        fragment.startActivity(Intent(fragment.activity, AlbumFragmentActivity::class.java))
    }

}
