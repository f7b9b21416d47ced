/*
 * Builds a dialog that spans the screen width and sits at the bottom, and a tap outside closes it;
 * showDialog just shows it. The init block runs after the Dialog constructor, so the window and
 * its attributes are already there when they are changed.
 */
package com.lanlenix.meet.dialog

import android.app.Dialog
import android.view.Gravity
import android.view.WindowManager
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.lanlenix.meet.R

class CallPhoneDialog(private val activity: FragmentActivity) : Dialog(activity, R.style.InfoDetailBuyDialog) {

    private var roomId: Long = 0
    private var tvApplyDiscount: TextView? = null
    private var ivClose: ImageView? = null
    private var web: WebView? = null
    private var tvTitle: TextView? = null
    private var tvServiceName: TextView? = null
    private var tvBuy: TextView? = null

    init {
        init()
    }

    private fun init() {
        val window = window
        val lParams = window!!.attributes
        lParams.width = WindowManager.LayoutParams.MATCH_PARENT
        lParams.gravity = Gravity.BOTTOM
        // The edited attributes take effect only once they are assigned back to the window.
        window.attributes = lParams
        setCanceledOnTouchOutside(true)

        initView()
    }


    private fun initView() {

    }


    fun showDialog() {
        show()
    }
}
