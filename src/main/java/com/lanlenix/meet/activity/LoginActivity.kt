/*
 * Login screen that checks the account and password are non-empty, asks LoginViewModel for a
 * LiveData of the result, and observes it with one stored observer. A non-null LoginInfo saves the
 * token and user id through AccountUtils, opens MainActivity and finishes this screen. initView
 * must run initObserver before the login button is tapped, because toLogin uses the lateinit
 * observer.
 */
package com.lanlenix.meet.activity

import android.content.Intent
import androidx.lifecycle.Observer
import com.lanlenix.baselibrary.activity.BaseActivity
import com.lanlenix.baselibrary.utils.IToast
import com.lanlenix.meet.BuildConfig
import com.lanlenix.meet.databinding.ActLoginBinding
import com.lanlenix.meet.model.LoginInfo
import com.lanlenix.meet.utils.AccountUtils
import com.lanlenix.meet.vm.LoginViewModel

class LoginActivity : BaseActivity<ActLoginBinding, LoginViewModel>() {

    private lateinit var loginObserver: Observer<LoginInfo>

    override fun providerVMClass(): Class<LoginViewModel> {
        return LoginViewModel::class.java
    }

    override fun getViewBinding(): ActLoginBinding {
        return ActLoginBinding.inflate(layoutInflater)
    }


    override fun initView() {
        // Debug builds prefill both fields so the form can be submitted without typing.
        if (BuildConfig.DEBUG) {
            binding.etAccount.setText("test_user")
            binding.etPassword.setText("PASSWORD_PLACEHOLDER")
        }

        initObserver()
    }

    override fun setListener() {
        binding.tvLogin.setOnClickListener {
            toLogin(binding.etAccount.text.toString(), binding.etPassword.text.toString())
        }
    }

    private fun initObserver() {
        loginObserver = Observer {
            // A null emission is ignored and the observer stays attached for a later value.
            if (it != null) {
                //登录成功,初始化 token;
                IToast.show(this, "登录成功")

                AccountUtils.saveToken(it.meeting_token)
                AccountUtils.saveUserId(it.user_id)

                startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                finish()

                // Removes the observer from loginData so a later emission cannot start
                // MainActivity a second time.
                viewModel.loginData.removeObserver(loginObserver)
            }
        }
    }

    /**
     * Only exactly empty strings stop the login with a prompt; whitespace-only input still goes to
     * the view model.
     */
    private fun toLogin(account: String, password: String) {
        if (account == "") {
            IToast.show(this, "请输入用户名")
            return
        }
        if (password == "") {
            IToast.show(this, "请输入用户名密码")
            return
        }
        //请求登录;
        viewModel.login(account, password).observe(this, loginObserver)
    }
}
