/*
 * Settings screen that shows the app version, checks for updates, logs out, opens About and
 * records which guest name form to print. A click on the update row wraps the version name and a
 * platform tag as text/plain request bodies and calls VersionViewModel.check. It then observes the
 * returned LiveData with checkObserver, which hands each result to onUpdateInfoChanged. The three
 * name options share the SpUtils key "showName" with the values cn, en or all. initView reads that
 * key to preselect the matching view, and each click handler writes it and leaves exactly one view
 * selected.
 */
package com.lanlenix.meet.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import com.lanlenix.baselibrary.activity.BaseActivity
import com.lanlenix.meet.BuildConfig
import com.lanlenix.meet.model.Update
import com.lanlenix.meet.vm.VersionViewModel
import com.lanlenix.baselibrary.utils.SpUtils
import com.lanlenix.meet.databinding.SettingBinding
import com.lanlenix.meet.utils.AccountUtils
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.apache.commons.lang3.StringUtils

class SettingActivity : BaseActivity<SettingBinding, VersionViewModel>() {

    override fun providerVMClass(): Class<VersionViewModel> {
        return VersionViewModel::class.java
    }

    override fun getViewBinding(): SettingBinding {
        return SettingBinding.inflate(layoutInflater)
    }



    override fun initView() {
        binding.version.text = "v" + BuildConfig.VERSION_NAME
        // Created in initView because onCheckUpdateClick reads this lateinit field; a click before
        // initView would throw. Each click adds another observation of the returned LiveData.
        checkObserver = Observer {
            onUpdateInfoChanged(it)
        }

        binding.chineseName.setOnClickListener { onChineseNameClick(it) }
        binding.englishName.setOnClickListener { onEnglishNameClick(it) }
        binding.allNames.setOnClickListener { onAllNamesClick(it) }
        // If the stored value matches none of cn, en or all, no option starts selected. nameHint
        // is only set by the click handlers, not here.
        binding.chineseName.isSelected = "cn" == SpUtils.getString("showName")
        binding.englishName.isSelected = "en" == SpUtils.getString("showName")
        binding.allNames.isSelected = "all" == SpUtils.getString("showName")
    }

    override fun setListener() {
        binding.back.setOnClickListener(this::onBackClick)
        binding.logout.setOnClickListener(this::onLogoutClick)
        binding.checkUpdate.setOnClickListener(this::onCheckUpdateClick)
        binding.about.setOnClickListener(this::onAboutClick)
    }

    fun onBackClick(v: View) {
        finish()
    }

    lateinit var checkObserver: Observer<Update.UpdateInfo>

    /**
     * Unlike the About screen, this logs out at once with no confirmation and does not finish this
     * Activity; NEW_TASK with CLEAR_TASK takes it off the back stack.
     */
    fun onLogoutClick(v: View) {
        AccountUtils.saveToken("")
        val intent = Intent(this, LoginActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    fun onCheckUpdateClick(v: View) {
        // Both values go out as text/plain bodies; for example, a version name of 1.2.0 becomes a
        // body holding just "1.2.0".
        val app =
            BuildConfig.VERSION_NAME.toRequestBody("text/plain".toMediaType())
        val platform =
            "android-meeting".toRequestBody("text/plain".toMediaType())
        val liveData = viewModel.check(app, platform)
        liveData.observe(this, checkObserver)
    }

    /**
     * 关于我们
     */
    fun onAboutClick(view: View?) {
        startActivity(Intent(this, AboutActivity::class.java))
    }

    fun onUpdateInfoChanged(t: Update.UpdateInfo?) {
        // Only an update flag equal to false shows the no-update toast. Otherwise a non-empty link
        // is trimmed of surrounding whitespace and opened with ACTION_VIEW, and an empty link does
        // nothing.
        if (null == t) return
        if (t.update == false) {
            Toast.makeText(this, "暂无更新", Toast.LENGTH_SHORT).show()
            return
        }
        if (StringUtils.isNotEmpty(t.link)) {
            val uri = Uri.parse(t.link.trim())
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK starts the viewer for the link in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }
    }

    fun onChineseNameClick(v: View) {
        // Each option stores its code and sets a matching hint: Chinese name first, English name
        // first, or a blank hint for all names. It also clears the other two selections so the
        // saved value and the views agree.
        SpUtils.put("showName", "cn")
        binding.nameHint.text = "（优先打印嘉宾中文名称）"
        binding.chineseName.isSelected = true
        binding.englishName.isSelected = false
        binding.allNames.isSelected = false
    }

    fun onEnglishNameClick(v: View) {
        SpUtils.put("showName", "en")
        binding.nameHint.text = "（优先打印嘉宾英文名称）"
        binding.chineseName.isSelected = false
        binding.englishName.isSelected = true
        binding.allNames.isSelected = false
    }

    fun onAllNamesClick(v: View) {
        SpUtils.put("showName", "all")
        binding.nameHint.text = ""
        binding.chineseName.isSelected = false
        binding.englishName.isSelected = false
        binding.allNames.isSelected = true
    }
}
