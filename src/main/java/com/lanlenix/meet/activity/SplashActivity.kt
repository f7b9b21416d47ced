/*
 * Shows the splash screen and, after 2000 ms, either sends the user to login or shows the privacy
 * dialog. The check reads the SpUtils key "first". Agreeing in PrivacyDialog stores YES there,
 * opens LoginActivity and finishes, so later launches skip the dialog. The dialog text carries two
 * clickable spans that open the user agreement and privacy policy pages in
 * ShowMemberItemActivityOld.
 */
package com.lanlenix.meet.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.view.View
import com.lanlenix.baselibrary.activity.BaseActivity
import com.lanlenix.baselibrary.vm.BaseViewModel
import com.lanlenix.baselibrary.utils.ClickSpan
import com.lanlenix.baselibrary.utils.SpUtils
import com.lanlenix.baselibrary.utils.SpannableUtils
import com.lanlenix.meet.databinding.SplashBinding
import com.lanlenix.meet.dialog.PrivacyDialog

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity<SplashBinding, BaseViewModel>() {

    override fun providerVMClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun getViewBinding(): SplashBinding {
        return SplashBinding.inflate(layoutInflater)
    }

    /**
     * Bound to the main looper so the delayed navigation runs on the UI thread, and onDestroy can
     * cancel it on this one handler.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun initView() {
        // Shows the splash for 2000 ms before deciding where to go; onDestroy cancels it if the
        // screen is closed earlier.
        handler.postDelayed(
            { navigateAfterDelay() },
            2000
        )
    }

    override fun setListener() {
        // 空实现
    }

    override fun onDestroy() {
        // Passing null removes every pending callback and message on this handler, so
        // navigateAfterDelay cannot run after the Activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * 延迟后跳转逻辑
     */
    fun navigateAfterDelay() {
        // Compares the stored value with the empty string. onAgreeClick stores YES, which makes
        // this test false on later launches.
        if ("" == SpUtils.getString("first")) {
            showPrivacyDialog()
        } else {
            startActivity(Intent(this, LoginActivity::class.java))
            finish()
        }
    }

    /**
     * 同意隐私条款的点击事件
     *
     * @param v 点击的视图
     */
    fun onAgreeClick(v: View) {
        // 标记已同意协议
        SpUtils.put("first", "YES")
        // 跳转到登录界面
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    fun showPrivacyDialog() {
        // Each ClickSpan is paired with one bracketed title that appears in the message and built
        // without an underline. Clicking a title opens the matching page.
        val spannableString: SpannableString = SpannableUtils.builder("欢迎您使用Acme会展签到及管理系统！我们将通过《用户协议》和《隐私政策》帮助您了解我们收集、使用、存储和共享个人信息的情况，了解您的相关权利。为了帮您保存下载的应用及识别设备、安全风险，我们需要申请设备权限和设备信息。如您同意，请点击下方按钮以接受我们的服务。")
            .addClickSpan(
                ClickSpan().setUnderline(false).setOnClickListener { onUserAgreementClick(it) }, "《用户协议》"
            )
            .addClickSpan(
                ClickSpan().setUnderline(false).setOnClickListener { onPrivacyPolicyClick(it) }, "《隐私政策》"
            )
            .build()
        // The Activity stays open while the dialog shows. Only the agree listener moves on to
        // login and finishes it.
        PrivacyDialog(this)
            .setContent(spannableString)
            .setOnAgreeListener { onAgreeClick(it) }
            .show()
    }

    fun onUserAgreementClick(widget: View) {
        ShowMemberItemActivityOld.start(
            this@SplashActivity,
            "http://platform.company.example/appcenter/userprotocol",
            "用户协议"
        )
    }

    fun onPrivacyPolicyClick(widget: View) {
        ShowMemberItemActivityOld.start(
            this@SplashActivity,
            "https://m.company.example/app/privacy",
            "隐私政策"
        )
    }
}
