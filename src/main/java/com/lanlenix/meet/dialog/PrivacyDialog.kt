/*
 * A dialog that shows content supplied by the caller and one agree button. The chained setters
 * return the dialog, so the content and the agree handler can be set before show.
 */
package com.lanlenix.meet.dialog

import android.app.Dialog
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanlenix.meet.R

/**
 * Privacy terms shown before first use; it can only be left by agreeing.
 */
class PrivacyDialog(activity: AppCompatActivity) : Dialog(activity, R.style.InfoDetailBuyDialog) {

    private val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_privacy, null)
    private val tvContent: TextView = view.findViewById(R.id.tvContent)
    private val tvAgree: TextView = view.findViewById(R.id.tvAgree)

    init {
        setContentView(view)
        setCancelable(false)
        // Lets the click spans in the content receive taps.
        tvContent.movementMethod = LinkMovementMethod.getInstance()
    }

    fun setContent(content: SpannableString): PrivacyDialog {
        tvContent.text = content
        return this
    }

    fun setOnAgreeListener(listener: (View) -> Unit): PrivacyDialog {
        // Each call replaces the earlier agree handler, since setOnClickListener keeps one
        // listener.
        tvAgree.setOnClickListener {
            // The dialog is dismissed first, so the listener runs with it already closed.
            dismiss()
            listener(it)
        }
        return this
    }
}
