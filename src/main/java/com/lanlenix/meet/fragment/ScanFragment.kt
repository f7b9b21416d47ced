/*
 * Acts as a launcher page with two buttons: one opens ScanActivity and the other opens
 * SignSearchActivity. It uses the base view model type and keeps no state of its own.
 */
package com.lanlenix.meet.fragment

import android.content.Intent
import com.lanlenix.baselibrary.activity.BaseFragment
import com.lanlenix.baselibrary.vm.BaseViewModel
import com.lanlenix.meet.activity.ScanActivity
import com.lanlenix.meet.activity.SignSearchActivity
import com.lanlenix.meet.databinding.FragmentSignBinding

class ScanFragment : BaseFragment<FragmentSignBinding, BaseViewModel>() {
    override fun providerVMClass() = BaseViewModel::class.java

    override fun getViewBinding() = FragmentSignBinding.inflate(layoutInflater)

    override fun initView() {
        binding.tvScan.setOnClickListener {
            val intent = Intent(requireContext(), ScanActivity::class.java)
            startActivity(intent)
        }
        binding.tvSearch.setOnClickListener {
            val intent = Intent(requireContext(), SignSearchActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Left empty because both click handlers are already attached in initView.
     */
    override fun setListener() {

    }
}
