/*
 * Builds a centered, fixed-width confirmation dialog with cancel and confirm buttons, an optional
 * icon and two optional tip lines. The constructor inflates the layout, sizes the window and looks
 * up every view, so the chained setters can be called right after construction and before show().
 * Cancel, the close icon and a tap outside all dismiss the dialog without calling the caller's
 * listener.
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

class SignTipsDialog(private val activity: AppCompatActivity) : Dialog(
    activity, R.style.InfoDetailBuyDialog
) {
    /**
     * Inflated root; it must be assigned before init() runs because initView() looks up every
     * child view through it.
     */
    private lateinit var view: View
    private lateinit var tvNoSign: TextView
    private lateinit var tvYesSign: TextView
    private lateinit var ivError: ImageView
    private lateinit var ivClose: ImageView
    private lateinit var tvTipsContent: TextView
    private lateinit var tvTips: TextView

    init {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_sign, null)
        setContentView(view)
        // Runs after setContentView so the window attributes apply once the layout is set, and so
        // the lateinit views exist before any setter touches them.
        init()
    }
    private fun init() {
        val lParams = window!!.attributes
        lParams.width = activity.resources.getDimensionPixelOffset(R.dimen.dp_280)
        lParams.gravity = Gravity.CENTER
        window!!.attributes = lParams
        setCanceledOnTouchOutside(true)
        initView()
    }
    private fun initView() {
        tvNoSign = view.findViewById(R.id.tvNoSign)
        tvYesSign = view.findViewById(R.id.tvYesSign)
        ivError = view.findViewById(R.id.ivError)
        ivClose = view.findViewById(R.id.ivClose)
        tvTipsContent = view.findViewById(R.id.tvTipsContent)
        tvTips = view.findViewById(R.id.tvTips)
        tvNoSign.setOnClickListener { dismiss() }
        ivClose.setOnClickListener { dismiss() }

    }

    /**
     * 确定点击
     */
    fun signClick(clickListener: View.OnClickListener): SignTipsDialog {
        // Replaces any earlier confirm listener; the caller's listener runs first with the confirm
        // view as argument, then the dialog closes.
        tvYesSign.setOnClickListener {
            clickListener.onClick(tvYesSign)
            this@SignTipsDialog.dismiss()
        }
        return this
    }

    /**
     * 是否显示图标
     */
    fun isShowImg(showImg: Boolean): SignTipsDialog {
        if (showImg) {
            ivError.visibility = View.VISIBLE
        } else {
            ivError.visibility = View.GONE
        }
        return this
    }

    /**
     * 设置取消显示内容
     */
    fun setLeftText(leftText: String, color: Int = context.resources.getColor(R.color.t_4558FF)): SignTipsDialog {
        tvNoSign.setTextColor(color)
        tvNoSign.text = leftText
        return this
    }

    /**
     * 设置确定显示内容
     */
    fun setRightText(rightText: String): SignTipsDialog {
        tvYesSign.text = rightText
        return this
    }

    fun setTipsContentText(str: String): SignTipsDialog{
        // An empty string hides the content line so no blank gap remains.
        if(str.isNotEmpty()){
            tvTipsContent.visibility = View.VISIBLE
        }else{
            tvTipsContent.visibility = View.GONE
        }
        tvTipsContent.text = str
        return this
    }

    fun setTipsText(str: String): SignTipsDialog{
        // Unlike the content line, this always shows the tips line, even for an empty string.
        tvTips.visibility = View.VISIBLE
        tvTips.text = str
        return this
    }

}
