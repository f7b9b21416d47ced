/*
 * Main screen with a non-swipeable ViewPager2 holding MeetFragment, ScanFragment and
 * MeetRegisterFragment, driven by a bottom navigation bar, with a pay-code view and a double-press
 * back exit. Selecting a nav item sets the title, jumps the pager without animation and relabels
 * the remembered sign item. The pager starts on page 1 with the second menu item selected.
 */
package com.lanlenix.meet.activity

import android.view.KeyEvent
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.lanlenix.baselibrary.activity.BaseActivity
import com.lanlenix.baselibrary.utils.IToast
import com.lanlenix.baselibrary.vm.BaseViewModel
import com.lanlenix.meet.R
import com.lanlenix.meet.databinding.ActivityMainBinding
import com.lanlenix.meet.fragment.MeetFragment
import com.lanlenix.meet.fragment.MeetRegisterFragment
import com.lanlenix.meet.fragment.ScanFragment
import com.lanlenix.meet.view.PayCode

class MainActivity : BaseActivity<ActivityMainBinding, BaseViewModel>() {

    private var scanMenuItem: MenuItem? = null//记录扫码按钮;
    val fragments = ArrayList<Fragment>()

    private val delayTime = 1500L
    private var lastBackPressTime = 0L

    private var currentPosition = 0

    override fun providerVMClass(): Class<BaseViewModel> {
        return BaseViewModel::class.java
    }

    override fun getViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun initView() {
        //初始化付款码
        binding.flPayCode.addView(PayCode(this).getPayCodeView())

        // 屏蔽底部按钮的长按事件
        val menuView = binding.navView.getChildAt(0) as BottomNavigationMenuView
        for (i in 0 until menuView.childCount) {
            val itemView = menuView.getChildAt(i)
            // Returning true consumes the long press, so the item's default long-click handling
            // does not run.
            itemView.setOnLongClickListener { true }
        }
        val navigation = binding.navView
        /**禁用itemIconTint*/
        navigation.itemIconTintList = null
        navigation.setOnItemSelectedListener { item ->
            onBottomNavigationSelectChanged(item)
            // Returning true lets the navigation view show the tapped item as selected.
            true
        }

        fragments.add(MeetFragment())
        fragments.add(ScanFragment())
        fragments.add(MeetRegisterFragment())
        binding.vpMain.adapter = object : FragmentStateAdapter(this@MainActivity) {

            override fun getItemCount(): Int {
                return fragments.size
            }

            // Returns the prebuilt instance from fragments, so each position always maps to the
            // same fragment object.
            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }

        // Swiping is turned off, so pages change only through the navigation bar.
        binding.vpMain.isUserInputEnabled = false
        // Keeps one page on each side alive; from page 1, pages 0 and 2 both stay created.
        binding.vpMain.offscreenPageLimit = 1
        binding.vpMain.currentItem = 1
        binding.navView.selectedItemId = binding.navView.menu.getItem(1).itemId

    }

    override fun setListener() {

    }

    /**
     * Each branch pairs a menu id with pager index 0, 1 or 2 and records it in currentPosition.
     * Only the sign branch captures scanMenuItem and gives it the scan label. The other branches
     * restore the sign-in label, but only once scanMenuItem has been captured.
     */
    private fun onBottomNavigationSelectChanged(menuItem: MenuItem) {
        when (menuItem.itemId) {
            R.id.navigation_sign -> {
                binding.tvTitle.text = "签到"
                binding.vpMain.setCurrentItem(1, false)
                scanMenuItem = menuItem
                scanMenuItem?.title = "扫码"
                currentPosition = 1
            }
            R.id.navigation_home -> {
                binding.tvTitle.text = "SMM会议"
                binding.vpMain.setCurrentItem(0, false)
                currentPosition = 0
                scanMenuItem?.title = "签到"
            }
            R.id.navigation_register -> {
                binding.tvTitle.text = "SMM会议"
                binding.vpMain.setCurrentItem(2, false)
                currentPosition = 2
                scanMenuItem?.title = "签到"
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Example: lastBackPressTime starts at 0, so the first press shows the hint and
                // stores, say, 10000. A press at 11000 is 1000 apart, within 1500, so the activity
                // finishes. A press at 12000 shows the hint again.
                if (System.currentTimeMillis() - lastBackPressTime > delayTime) {
                    lastBackPressTime = System.currentTimeMillis()
                    IToast.show(this, "再按一次退出程序")
                } else {
                    finish()
                }
                // Back is always consumed in this branch, so the default back handling never runs
                // for it.
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
