package com.lanlenix.meet.dialog

import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.lanlenix.meet.R

/**
 * Tells the user which permissions are about to be requested, while the system request is shown.
 */
class PermissionDialog(private val activity: AppCompatActivity) : Dialog(
    activity, R.style.InfoDetailBuyDialog
) {
    private val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_permission, null)
    private val tvPermissions: TextView = view.findViewById(R.id.tvPermissions)

    init {
        setContentView(view)
        // A Dialog built from a context has a window, which the !! relies on. The width is the
        // fixed dp_280 dimension.
        val lParams = window!!.attributes
        lParams.width = activity.resources.getDimensionPixelOffset(R.dimen.dp_280)
        lParams.gravity = Gravity.CENTER
        // The attributes are written back so the new width and gravity take effect.
        window!!.attributes = lParams
    }

    // Each permission is listed by its short name, e.g. BLUETOOTH_SCAN.
    fun showPermissions(permissions: Array<String>) {
        // For example, android.permission.BLUETOOTH_SCAN shows as BLUETOOTH_SCAN. A name with no
        // dot is shown whole.
        tvPermissions.text = permissions.joinToString("\n") { it.substringAfterLast('.') }
        show()
    }
}
