/*
 * Holds an ImmersionBar extension that sets a dark-font status bar, pads the given title view
 * beneath it, and makes the navigation bar transparent. It also holds helpers that show or hide
 * the soft keyboard for an EditText through InputMethodManager.
 */
package com.lanlenix.baselibrary.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.gyf.immersionbar.ImmersionBar

fun ImmersionBar.build(view: View?) {

    this.statusBarDarkFont(true, 0.2f)//状态栏字体是深色
        .titleBar(view)// 标题栏按照view大小占位

        .transparentNavigationBar()
        .navigationBarDarkIcon(true)//底部栏图标
        .fullScreen(false)
        .init();
}

object Utils {

    fun openSoftKey(activity: Activity, editText: EditText) {
        // Focus comes first because the input method only shows input for the focused view.
        editText.requestFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(activity: Activity, editText: EditText) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)
    }
}
