/*
 * Shows a centred dialog of fixed size, taken from dimension resources, with a text view that
 * showDialog can overwrite before showing. The content is set before init runs so that initView
 * can find tvTips inside the inflated layout.
 */
package com.lanlenix.meet.dialog

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanlenix.meet.R

class ResultDialog(private val activity:  AppCompatActivity) : Dialog(activity, R.style.InfoDetailBuyDialog) {


    private lateinit var tvTips: TextView
    private val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_sign_success, null)

    init {

        setContentView(view)
        init()
    }

    private fun init() {
        val window = window
        val lParams = window!!.attributes
        lParams.width = activity.resources.getDimensionPixelOffset(R.dimen.dp_134)
        lParams.height = activity.resources.getDimensionPixelOffset(R.dimen.dp_127)
        lParams.gravity = Gravity.CENTER
        window.attributes = lParams
        setCanceledOnTouchOutside(true)

        initView()
    }

    private fun initView() {
        tvTips = view.findViewById(R.id.tvTips)
    }


    /**
     * An empty tips keeps the text already in tvTips, whether it came from the layout or an
     * earlier call; any other value replaces it.
     */
    fun showDialog(tips: String = "") {
        if (tips != "") {
            tvTips.text = tips
        }
        show()
    }
}
