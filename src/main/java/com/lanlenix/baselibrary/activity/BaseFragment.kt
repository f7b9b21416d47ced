/*
 * Base fragment that creates its binding, optional ViewModel and listeners once and keeps the root
 * view. Later onCreateView calls return that same root, so initView and setListener run only on
 * the first call.
 */
package com.lanlenix.baselibrary.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

abstract class BaseFragment<T : ViewBinding, VM : ViewModel> : Fragment() {
    lateinit var binding: T
    private var root: View? = null
    protected lateinit var viewModel: VM


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // On a recreated view the cached root is returned unchanged, and binding, viewModel and
        // listeners are not rebuilt.
        if (root != null) {
            return root!!
        }
        binding = getViewBinding()
        root = binding.root
        providerVMClass()?.let { viewModel = ViewModelProvider(this).get(it) }
        initView()
        setListener()
        return root!!
    }

    protected abstract fun getViewBinding(): T
    abstract fun providerVMClass(): Class<VM>?
    abstract fun setListener()
    abstract fun initView()
}
