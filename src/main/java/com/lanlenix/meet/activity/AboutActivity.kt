/*
 * Shows the About screen. Back closes it, and two rows open web pages in ShowMemberItemActivityOld
 * with a title. The logout row asks for confirmation first. On confirm, onLogoutConfirmed shows a
 * toast, builds a LoginActivity intent that clears the task and saves an empty token through
 * AccountUtils. It then posts navigateToLoginDelayed on the main looper 1500 ms later, which
 * starts login and finishes this screen.
 */
package com.lanlenix.meet.activity

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.Toast
import com.lanlenix.baselibrary.activity.BaseActivity
import com.lanlenix.baselibrary.vm.BaseViewModel
import com.lanlenix.meet.databinding.AboutBinding
import com.lanlenix.meet.utils.AccountUtils

class AboutActivity : BaseActivity<AboutBinding, BaseViewModel>() {

    override fun providerVMClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun getViewBinding(): AboutBinding {
        return AboutBinding.inflate(layoutInflater)
    }

    override fun initView() {}
    override fun setListener() {
        binding.back.setOnClickListener(this::onBackClick)
        binding.privacyPolicy.setOnClickListener(this::onPrivacyClick)
        binding.userAgreement.setOnClickListener(this::onAgreementClick)
        binding.logout.setOnClickListener(this::onLogoutClick)
    }

    fun onBackClick(v: View) {
        finish()
    }

    fun onPrivacyClick(v: View) {
        ShowMemberItemActivityOld.start(
            this,
            "https://m.company.example/app/privacy",
            "隐私政策"
        )
    }

    fun onAgreementClick(v: View) {
        ShowMemberItemActivityOld.start(
            this,
            "http://platform.company.example/appcenter/userprotocol",
            "用户协议"
        )
    }

    /**
     * Only the positive button logs out. The negative button routes to onLogoutCancelled, which
     * does nothing, so the dialog just closes.
     */
    fun onLogoutClick(v: View) {
        AlertDialog.Builder(this)
            .setTitle("是否确认注销账号?")
            .setNegativeButton("取消") { dialog, which -> onLogoutCancelled(dialog, which) }
            .setPositiveButton("确认") { dialog, which -> onLogoutConfirmed(dialog, which) }
            .show()
    }

    fun onLogoutConfirmed(dialog: DialogInterface, which: Int) {
        Toast.makeText(this, "注销成功", Toast.LENGTH_SHORT).show()
        val intent = Intent(this, LoginActivity::class.java)
        // CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // The token is saved before the delay starts, so leaving the screen during the 1500 ms
        // still leaves the empty token stored.
        AccountUtils.saveToken("")
        // The delay keeps the toast visible on this screen before the cleared task replaces it.
        Handler(mainLooper).postDelayed(
            { navigateToLoginDelayed(intent) },
            1500
        )
    }

    fun onLogoutCancelled(dialog: DialogInterface?, which: Int) {}

    fun navigateToLoginDelayed(intent: Intent?) {
        startActivity(intent)
        finish()
    }
}
