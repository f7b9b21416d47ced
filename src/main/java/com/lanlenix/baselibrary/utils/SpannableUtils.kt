/*
 * Wraps a text in a chainable builder whose setColor and addClickSpan calls both go through one
 * private span step, each adding a span to the same SpannableString that build returns. ClickSpan
 * is a click span whose underline and click handler are set by chained calls.
 */
package com.lanlenix.baselibrary.utils

import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

/**
 * Builds a SpannableString by styling the first occurrence of each given part of the text; a part
 * that does not occur is left unstyled.
 */
object SpannableUtils {

    fun builder(text: String) = Builder(text)

    class Builder(private val text: String) {
        private val spannable = SpannableString(text)

        fun setColor(color: Int, part: String) = span(ForegroundColorSpan(color), part)

        fun addClickSpan(clickSpan: ClickSpan, part: String) = span(clickSpan, part)

        private fun span(what: Any, part: String): Builder {
            val start = text.indexOf(part)
            if (start >= 0) {
                // For example, in "Read Terms" the part "Terms" starts at index 5 and covers
                // indices 5 to 10, with the end exclusive.
                spannable.setSpan(what, start, start + part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return this
        }

        fun build() = spannable
    }
}

class ClickSpan : ClickableSpan() {
    private var underline = true
    private var listener: ((View) -> Unit)? = null

    fun setUnderline(underline: Boolean): ClickSpan {
        this.underline = underline
        return this
    }

    fun setOnClickListener(listener: (View) -> Unit): ClickSpan {
        this.listener = listener
        return this
    }

    override fun onClick(widget: View) {
        listener?.invoke(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        // Keeps the link colour that the base class applies, then overrides only the underline.
        super.updateDrawState(ds)
        ds.isUnderlineText = underline
    }
}
