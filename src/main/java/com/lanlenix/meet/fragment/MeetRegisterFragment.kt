/*
 * Shows a pull-to-refresh list of meetings, each row with a register button, and lets the user
 * search it by title. initView sets up the list rows, creates the shared observer and then loads
 * the list with no search text. The search action and pull-to-refresh also reload through
 * loadMeetList, and that one observer pushes each result into the adapter. The observer is
 * lateinit, so it must be created before the first load.
 */
package com.lanlenix.meet.fragment

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.lanlenix.baselibrary.activity.BaseFragment
import com.lanlenix.baselibrary.utils.GlideUtils
import com.lanlenix.baselibrary.utils.Utils
import com.lanlenix.meet.R
import com.lanlenix.meet.activity.RegisterActivity
import com.lanlenix.meet.databinding.FragmentMeetRegisterBinding
import com.lanlenix.meet.model.MeetResult
import com.lanlenix.meet.model.MeetingListBean
import com.lanlenix.meet.vm.MeetViewModel

class MeetRegisterFragment : BaseFragment<FragmentMeetRegisterBinding, MeetViewModel>(){
    /**
     * Shared by every loadMeetList call, so each new LiveData feeds the same adapter. It is
     * assigned in initObserver, and reading it before then throws.
     */
    private lateinit var meetListObserver: Observer<MeetResult>

    override fun providerVMClass() = MeetViewModel::class.java

    override fun getViewBinding() = FragmentMeetRegisterBinding.inflate(layoutInflater)

    override fun initView() {
        // Only refresh is enabled. Each result replaces the whole list, so there is no paging.
        binding.refreshPage.setEnableLoadMore(false)
        binding.refreshPage.onRefresh {
            finish()
            // The refresh reload passes the default empty title, so any search text in the box is
            // not applied to the refreshed list.
            loadMeetList()
        }
        binding.rlMeet.linear().setup {
            addType<MeetingListBean>(R.layout.item_meet_register)
            onBind {
                val item = getModel<MeetingListBean>()
                GlideUtils.load(
                    requireContext(),
                    findView<ImageView>(R.id.iv),
                    item.thumb,
                    10,
                    R.mipmap.smm_newsdetault,
                    R.mipmap.smm_newsdetault
                )
                findView<TextView>(R.id.tv_title).text = item.title
                //1 地址
                findView<TextView>(R.id.tv_location).text = item.location
                // When the location is undecided, the real location view is made INVISIBLE rather
                // than GONE, so it keeps its space while the placeholder view shows.
                if (!item.location_tbd) {
                    findView<TextView>(R.id.tv_location).visibility = View.VISIBLE
                    findView<TextView>(R.id.tv_location_no).visibility = View.GONE
                } else {
                    findView<TextView>(R.id.tv_location).visibility = View.INVISIBLE
                    findView<TextView>(R.id.tv_location_no).visibility = View.VISIBLE
                }
                //2 时间
                if (item.start_time_tbd || item.end_time_tbd || item.is_uncertain) {
                    // Any one of the three flags replaces the formatted time with the fixed
                    // placeholder. For example, a known start with end_time_tbd true still shows
                    // the placeholder.
                    findView<TextView>(R.id.tv_time).text = "待定"
                } else {
                    findView<TextView>(R.id.tv_time).text = item.showTime
                }
            }
            onClick(R.id.llContent) {

            }
            onClick(R.id.llRegister) {
                // The clicked row's bean supplies the title and mark_id passed to
                // RegisterActivity.
                val bean = getModel<MeetingListBean>(layoutPosition)
                RegisterActivity.start(requireContext(), bean.title, bean.mark_id)
            }
        }
        initObserver()
        loadMeetList()
    }

    override fun setListener() {
        binding.etSearch.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val content = v.text.toString()
                loadMeetList(content)
                Utils.hideKeyboard(requireActivity(), binding.etSearch)
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs after the search.
            false
        }
    }

    private fun initObserver() {
        meetListObserver = Observer {
            // Each emission replaces the adapter's whole model list with meeting_list.
            binding.rlMeet.bindingAdapter.setModels(it.meeting_list)
        }
    }

    private fun loadMeetList(meetTitle:String="") {
        // Each call observes a fresh LiveData tied to this fragment's lifecycle. An empty string
        // is passed when no search text is given.
        viewModel.getMeetList(meetTitle).observe(this, meetListObserver)
    }
}
