/*
 * Base screen that builds its view binding, optionally obtains a ViewModel, shows the binding's
 * root and then calls initView before setListener. The companion keeps a reference to the
 * foreground activity: onCreate and onResume set it and onPause clears it.
 */
package com.lanlenix.baselibrary.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.lanlenix.baselibrary.utils.build

abstract class BaseActivity<T : ViewBinding, VM : ViewModel> : AppCompatActivity() {
    lateinit var binding: T
    protected lateinit var viewModel: VM

    companion object {
        private var currentActivity: AppCompatActivity? = null

        // Throws if no activity is between onCreate/onResume and onPause, e.g. while every
        // screen is paused.
        val activity: AppCompatActivity
            get() = currentActivity!!

        fun setActivity(mActivity: AppCompatActivity) {
            currentActivity = mActivity
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getViewBinding()
        // When providerVMClass returns null, viewModel stays uninitialised, and any read of it
        // then throws.
        providerVMClass()?.let { viewModel = ViewModelProvider(this).get(it) }
        currentActivity = this
        setContentView(binding.root)
        // Runs after setContentView so the tagged view can be searched for in the displayed
        // hierarchy.
        ImmersionBar.with(this).build(binding.root.findViewWithTag("topOne"))
        initView()
        setListener()
    }

    override fun onResume() {
        super.onResume()
        // Restores the reference that onPause cleared when the user returns to this screen.
        currentActivity = this

    }

    override fun onPause() {
        super.onPause()
        currentActivity = null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    protected abstract fun getViewBinding(): T
    abstract fun providerVMClass(): Class<VM>?
    abstract fun setListener()
    abstract fun initView()

}
