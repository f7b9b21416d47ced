/*
 * Shows a small centred dialog whose text can be replaced each time it is shown. The layout is
 * inflated once, when the object is built, and set as content before init sizes the window. Then
 * initView finds the text view that showDialog writes to.
 */
package com.lanlenix.meet.dialog

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanlenix.meet.R

class LoadingDialog(private val activity: AppCompatActivity) : Dialog(activity, R.style.Loading) {


    private lateinit var tvTips: TextView
    /**
     * Declared before the init block, so it is already inflated when init runs; moving it below
     * would leave it unset when init reads it.
     */
    private val view: View = LayoutInflater.from(context).inflate(R.layout.load_ing, null)

    init {
        view.setBackgroundResource(R.color.transparent)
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
        tvTips = view.findViewById(R.id.textView1)
    }


    /**
     * An empty tips string keeps whatever text tvTips already has, including text from an
     * earlier call.
     */
    fun showDialog(tips: String = "") {
        if (tips != "") {
            tvTips.text = tips
        }
        show()
    }
}
