/*
 * Shows a form for registering an attendee to a meeting, then confirms and sends the entry through
 * SignViewModel. start passes the meeting name and id as intent extras: the name is shown in
 * initView, and the id is read again at submit time. Tapping submit checks that all five fields
 * are non-empty, then opens a confirmation dialog whose callback calls submit. initObserver is
 * called from initView and must have run before submit, because submit passes the lateinit
 * registerObserver to the value meetRegister returns.
 */
package com.lanlenix.meet.activity

import android.content.Context
import android.content.Intent
import android.os.Handler
import androidx.lifecycle.Observer
import com.lanlenix.baselibrary.activity.BaseActivity
import com.lanlenix.baselibrary.model.ResponseInfo
import com.lanlenix.meet.BuildConfig
import com.lanlenix.meet.R
import com.lanlenix.meet.databinding.ActRegisterBinding
import com.lanlenix.meet.dialog.ResultDialog
import com.lanlenix.meet.dialog.SignTipsDialog
import com.lanlenix.meet.vm.SignViewModel

class RegisterActivity : BaseActivity<ActRegisterBinding, SignViewModel>() {

    companion object {
        const val MEET_NAME = "meetName"
        const val MEET_ID = "meetId"
        /**
         * Stores the extras under MEET_NAME and MEET_ID, the same keys initView and submit read
         * back.
         */
        fun start(context: Context, meetName: String, meetId: String) {
            val intent = Intent(context, RegisterActivity::class.java).apply {
                putExtra(MEET_NAME, meetName)
                putExtra(MEET_ID, meetId)
            }
            context.startActivity(intent)
        }
    }

    override fun providerVMClass(): Class<SignViewModel>? = SignViewModel::class.java


    private val resultDialog by lazy { ResultDialog(this) }

    private lateinit var registerObserver: Observer<ResponseInfo>

    override fun getViewBinding(): ActRegisterBinding = ActRegisterBinding.inflate(layoutInflater)

    override fun initView() {
        binding.tvMeetName.text = intent.getStringExtra(MEET_NAME)

        // Prefill the form with sample data in debug builds
        if (BuildConfig.DEBUG) {
            binding.tvCompanyName.text = "上海哟速尔"
            binding.tvName.text = "黑崎一护"
            binding.tvPosition.text = "死神代理"
            binding.tvPhone.text = "13000000000"
            binding.tvAmount.text = "1923"
        }
        initObserver()
    }

    override fun setListener() {
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.tvSubmit.setOnClickListener {
            // If any field's text equals the empty string, the tap does nothing and shows no
            // message.
            if (binding.tvCompanyName.text == "") return@setOnClickListener
            if (binding.tvName.text == "") return@setOnClickListener
            if (binding.tvPosition.text == "") return@setOnClickListener
            if (binding.tvPhone.text == "") return@setOnClickListener
            if (binding.tvAmount.text == "") return@setOnClickListener
            SignTipsDialog(this)
                .isShowImg(false)
                .setLeftText("取消", resources.getColor(R.color.t_666D80))
                .setRightText("确定")
                .setTipsContentText("")
                .setTipsText("确认完成添加?")
                .signClick {
                    // Nothing is sent until the dialog's signClick callback fires.
                    submit()
                }.show()
        }

        // Clears only the five input fields; the meeting name stays.
        binding.tvRe.setOnClickListener {
            binding.tvCompanyName.text = ""
            binding.tvName.text = ""
            binding.tvPosition.text = ""
            binding.tvPhone.text = ""
            binding.tvAmount.text = ""
        }
    }

    private fun initObserver() {
        registerObserver = Observer {
            // Results that are not successful are ignored here. A success opens the dialog, and a
            // Handler removes it 2000 ms later.
            if (it.success) {
                resultDialog.showDialog("添加成功,参会人管理查看添加内容")
                Handler().postDelayed({ resultDialog.dismiss() }, 2000)
            }
        }
    }

    private fun submit() {
        // A fixed fallback id is used when the MEET_ID extra is absent. The amount goes through
        // toFloat, which throws NumberFormatException for non-numeric text such as "12a".
        viewModel
            .meetRegister(
                intent.getStringExtra(MEET_ID) ?: "2022Lv",
                binding.tvCompanyName.text,
                binding.tvName.text,
                binding.tvPosition.text,
                binding.tvPhone.text,
                binding.tvAmount.text.toString().toFloat()
            ).observe(this, registerObserver)
    }
}
