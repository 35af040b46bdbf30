/*
 * Keeps one decoded bitmap per drawable id and decodes again only when the cached one was
 * recycled. The map is never cleared here. Synchronized, so concurrent callers do not decode the
 * same id twice.
 */
package com.selvino.mobileir.mobileirparts.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * Decodes a drawable resource once and hands out the same bitmap afterwards.
 */
object ImageFileCache {
    private val cache = HashMap<Int, Bitmap>()

    @JvmStatic
    @Synchronized
    fun getBitmap(ctx: Context, resId: Int): Bitmap =
        cache[resId]?.takeIf { !it.isRecycled } ?: BitmapFactory.decodeResource(ctx.resources, resId).also { cache[resId] = it }
}
