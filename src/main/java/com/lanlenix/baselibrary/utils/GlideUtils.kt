/*
 * Loads an image URL into an ImageView through Glide with corners rounded to the given radius; the
 * second overload also sets drawable resources to show while loading and when the load fails.
 */
package com.lanlenix.baselibrary.utils

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

object GlideUtils {

    fun load(context: Context, imageView: ImageView, url: String, rounded: Int) {
        Glide.with(context)
            .load(url)
            .apply(RequestOptions().transform(RoundedCorners(rounded)))
            .into(imageView)
    }

    fun load(context: Context, imageView: ImageView, url: String, rounded: Int, placeholder: Int, error: Int) {
        Glide.with(context)
            .load(url)
            .placeholder(placeholder)
            .error(error)
            .apply(RequestOptions().transform(RoundedCorners(rounded)))
            .into(imageView)
    }
}
