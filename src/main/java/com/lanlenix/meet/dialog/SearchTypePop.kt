/*
 * Shows a drop-down list of search types below an anchor view and reports the choice that is
 * tapped. Construction inflates the layout, sets the window's size, focus and background, and then
 * wires each of the five text views. A tap passes that view's displayed text to
 * selectorTypeCallBack, if one is set, and then closes the popup, so callers receive a label
 * rather than an index.
 */
package com.lanlenix.meet.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.lanlenix.meet.R

class SearchTypePop(context: Context) : PopupWindow() {

    private val mContext = context
    private val popView: View =
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.pop_search,
            null
        )

    private lateinit var tvAll: TextView
    private lateinit var tvPIC: TextView
    private lateinit var tvName: TextView
    private lateinit var tvCompanyName: TextView
    private lateinit var tvPhone: TextView
    /**
     * The caller assigns this after construction; while it is null, taps still close the popup but
     * report nothing.
     */
    var selectorTypeCallBack: SelectorTypeCallBack? = null

    init {
        setSize()
        initView()
    }

    private fun initView() {
        tvAll = popView.findViewById(R.id.tvAll)
        tvPIC = popView.findViewById(R.id.tvPIC)
        tvName = popView.findViewById(R.id.tvName)
        tvCompanyName = popView.findViewById(R.id.tvCompanyName)
        tvPhone = popView.findViewById(R.id.tvPhone)

        tvAll.setOnClickListener {
            selectorTypeCallBack?.callBack(tvAll.text.toString())
            dismiss()
        }
        tvPIC.setOnClickListener {
            selectorTypeCallBack?.callBack(tvPIC.text.toString())
            dismiss()
        }
        tvName.setOnClickListener {
            selectorTypeCallBack?.callBack(tvName.text.toString())
            dismiss()
        }
        tvCompanyName.setOnClickListener {
            selectorTypeCallBack?.callBack(tvCompanyName.text.toString())
            dismiss()
        }
        tvPhone.setOnClickListener {
            selectorTypeCallBack?.callBack(tvPhone.text.toString())
            dismiss()
        }
    }

    private fun setSize() {
        val w = ViewGroup.LayoutParams.WRAP_CONTENT
        val h = ViewGroup.LayoutParams.WRAP_CONTENT
        setContentView(popView)
        width = w
        height = h
        // Being focusable lets the popup take key input such as back, and with outside touches
        // enabled, a tap elsewhere dismisses it.
        isFocusable = true
        isOutsideTouchable = true
        update()
        val dw = ColorDrawable(mContext.resources.getColor(R.color.transparent))
        setBackgroundDrawable(dw)
    }

    fun showPopupWindow(parent: View) {
        // Anchored under parent with no horizontal shift and a vertical gap of 5 pixels.
        showAsDropDown(parent, 0, 5)
    }

    interface SelectorTypeCallBack {
        fun callBack(typeName: String)
    }
}
