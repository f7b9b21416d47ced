/*
 * Shows a centred dialog with a payment code image and two toggles that swap it. Exactly one of
 * tvWx and tvAli is selected at a time: tvWx starts selected, and each toggle selects itself,
 * clears the other and loads its matching image. Tapping the image, or tapping outside the dialog,
 * closes it.
 */
package com.lanlenix.meet.dialog

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanlenix.meet.R

class PayCodeDialog(private val activity: AppCompatActivity) : Dialog(activity, R.style.InfoDetailBuyDialog) {

    private val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_pay_code, null)
    private lateinit var ivPayCode: ImageView
    private lateinit var tvWx: TextView
    private lateinit var tvAli: TextView

    init {

        setContentView(view)
        init()
    }

    private fun init() {
        val window = window
        val lParams = window!!.attributes
        lParams.gravity = Gravity.CENTER
        window.attributes = lParams
        setCanceledOnTouchOutside(true)

        initView()
    }

    private fun initView() {
        ivPayCode = view.findViewById(R.id.ivPayCode)
        tvWx = view.findViewById(R.id.tvWx)
        tvAli = view.findViewById(R.id.tvAli)

        // Only the selected state is set here; the image stays as the layout supplies it until a
        // toggle is tapped.
        tvWx.isSelected = true


        ivPayCode.setOnClickListener {
            this.dismiss()
        }

        tvWx.setOnClickListener {
            tvAli.isSelected = false
            tvWx.isSelected = true
            ivPayCode.setImageResource(R.mipmap.icon_pay_wx)
        }

        tvAli.setOnClickListener {
            tvAli.isSelected = true
            tvWx.isSelected = false
            ivPayCode.setImageResource(R.mipmap.icon_pay_ali)
        }
    }


}
