/*
 * Shows a message as a Snackbar anchored to the activity's content view instead of a system Toast.
 * show and showLong differ only in the duration constant they pass to showMessage.
 */
package com.lanlenix.baselibrary.utils

import android.app.Activity
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar

object IToast {

    fun show(context: Activity, msg: String?) {
        showMessage(context, msg, Toast.LENGTH_SHORT)
    }

    fun showLong(context: Activity, msg: String?) {
        showMessage(context, msg, Toast.LENGTH_LONG)
    }

    private fun showMessage(context: Activity, msg: String?, show_length: Int) {
        // A null message is shown as empty text.
        val snackBar = Snackbar.make(context.findViewById(android.R.id.content), msg ?: "", show_length)
        val snackBarView = snackBar.view
        // The new params copy only the current width and height. The bar is then drawn with no
        // background, centered, with 100-pixel side margins.
        val params = FrameLayout.LayoutParams(snackBarView.layoutParams.width, snackBarView.layoutParams.height)
        snackBarView.background = null
        params.leftMargin = 100
        params.rightMargin = 100
        params.gravity = Gravity.CENTER

        // layoutParams传值给view的layoutParams
        snackBarView.layoutParams = params
        snackBar.show()
    }

}
