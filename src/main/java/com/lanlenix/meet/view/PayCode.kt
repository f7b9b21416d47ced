/*
 * Inflates a pay-code layout whose llPayCode row opens a PayCodeDialog on the given activity when
 * clicked; callers place the view returned by getPayCodeView.
 */
package com.lanlenix.meet.view

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.lanlenix.meet.R
import com.lanlenix.meet.dialog.PayCodeDialog

class PayCode(private val activity: AppCompatActivity) {
    /**
     * Inflated with no parent, so the caller must add it to a container.
     */
    private val payCodeView = LayoutInflater.from(activity).inflate(R.layout.view_pay_code, null)
    private lateinit var llPayCode: LinearLayout

    init {
        initView()
    }

    private fun initView() {
        llPayCode = payCodeView.findViewById(R.id.llPayCode)
        llPayCode.setOnClickListener {
            PayCodeDialog(activity).show()
        }
    }


    fun getPayCodeView(): View {
        return payCodeView
    }
}
