/*
 * A labelled input box that inflates its own layout and fills its label, placeholder and input
 * type from XML attributes. It marks itself as an error when read while empty. The init block
 * reads the attributes and prepares the clear icon before initView uses them. A touch listener
 * clears the text when the right-side icon is tapped. A text watcher shows that icon only while
 * there is text, and hides the error once the user types. Reading text is not free of side
 * effects: it can switch the field to the error state, with the placeholder as the message.
 */
package com.lanlenix.meet.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.lanlenix.baselibrary.utils.SpannableUtils
import com.lanlenix.meet.R

class ErrorEditText(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr) {
    private var hintText = ""
    private var hintInputText = ""
    private var inputType = InputType.TYPE_CLASS_TEXT
    private var delDrawable: Drawable
    private lateinit var errorView: View
    private lateinit var tvHint: TextView
    private lateinit var editText: EditText
    private lateinit var tvErrorTips: TextView

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        val typeArray = context?.obtainStyledAttributes(attrs, R.styleable.errorInput)
        val inflater = LayoutInflater.from(this.context)
        errorView = inflater.inflate(R.layout.view_error_edit, null)
        hintText = typeArray?.getString(R.styleable.errorInput_hintText) ?: ""
        hintInputText = typeArray?.getString(R.styleable.errorInput_hintInput) ?: ""
        inputType = typeArray?.getInt(R.styleable.errorInput_inputType, InputType.TYPE_CLASS_TEXT)!!
        typeArray.recycle()
        // Bounds must be set by hand because setCompoundDrawables below draws the icon at its
        // current bounds; without them it would have zero size.
        delDrawable = resources.getDrawable(R.mipmap.icon_del)
        delDrawable.setBounds(0, 0, delDrawable.minimumWidth, delDrawable.minimumHeight)
        initView()
    }

    private fun initView() {
        errorView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        addView(errorView)
        tvHint = errorView.findViewById(R.id.tvHint)
        editText = errorView.findViewById(R.id.etText)
        tvErrorTips = errorView.findViewById(R.id.tvErrorTips)
        tvHint.text = SpannableUtils.builder(hintText)
            .setColor(context.resources.getColor(R.color.t_DE0000), "*")
            .build()

        editText.hint = hintInputText
        editText.inputType = inputType
        // Tapping the clear icon on the right clears the input
        editText.setOnTouchListener(OnTouchListener { v, event ->
            val drawable = editText.compoundDrawables[2] ?: return@OnTouchListener false
            if (event.action == MotionEvent.ACTION_UP) {
                // Hit test on the icon strip: with width 600, paddingRight 20 and a 40-wide icon,
                // any release past x 540 clears the text.
                if (event.x > editText.width - editText.paddingRight - drawable.intrinsicWidth) {
                    editText.setText("")
                }
                // Returning false lets EditText keep handling the touch, so focus and cursor
                // placement still work.
                return@OnTouchListener false
            }
            false
        })

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // The error is cleared only once text appears, and the normal background is
                // restored.
                if (tvErrorTips.visibility == View.VISIBLE && s.isNotEmpty()) {
                    tvErrorTips.visibility = View.GONE
                    editText.setBackgroundResource(R.drawable.shape_f7)
                }
                if (s.isNotEmpty()) {
                    editText.setCompoundDrawables(null, null, delDrawable, null)
                } else {
                    editText.setCompoundDrawables(null, null, null, null)
                }
            }
        })
    }

    var text: String
        get() {
        // A read doubles as validation: an empty field is marked as an error and reports an empty
        // string.
        if (editText.text.toString() == "") {
            editText.setBackgroundResource(R.drawable.shape_error)
            tvErrorTips.text = hintInputText
            tvErrorTips.visibility = View.VISIBLE
            return ""
        }

        return editText.text.toString()
    }
        set(str) = editText.setText(str)
}
