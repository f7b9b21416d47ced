/*
 * Plain Activity, with no view model or binding, that only displays the dialog_pay_code layout.
 */
package com.lanlenix.meet.activity

import android.app.Activity
import android.os.Bundle
import com.lanlenix.meet.R

class TestActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pay_code)
    }
}
