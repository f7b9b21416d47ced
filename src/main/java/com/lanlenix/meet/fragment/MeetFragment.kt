/*
 * Shows a pull-to-refresh list of meetings; tapping an item opens the participant management
 * screen for that meeting. initView sets up the refresh layout and the item binding, then
 * registers one observer on the view model's live data and asks for the first load. Each refresh
 * only asks the view model to fetch again; results reach the list only through the observer, which
 * replaces the adapter's whole model list. Setup runs before observing because the observer writes
 * to the adapter that setup creates.
 */
package com.lanlenix.meet.fragment

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer

import com.drake.brv.utils.getBindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.lanlenix.baselibrary.activity.BaseFragment
import com.lanlenix.baselibrary.utils.GlideUtils
import com.lanlenix.meet.R
import com.lanlenix.meet.activity.ParticipantManageActivity
import com.lanlenix.meet.databinding.FragmentMeetBinding
import com.lanlenix.meet.model.MeetResult
import com.lanlenix.meet.model.MeetingListBean
import com.lanlenix.meet.vm.MeetViewModel

class MeetFragment() : BaseFragment<FragmentMeetBinding, MeetViewModel>() {


    /**
     * 召开结果数据监听观察者
     */
    private lateinit var meetListObserver: Observer<MeetResult>

    override fun providerVMClass(): Class<MeetViewModel> = MeetViewModel::class.java

    override fun getViewBinding(): FragmentMeetBinding {
        return FragmentMeetBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Only pull-down refresh is used; each load replaces the whole list, so there is no
        // paging.
        binding.refreshPage.setEnableLoadMore(false)
        binding.refreshPage.onRefresh {
            // The refresh indicator closes at once rather than when data arrives; the new rows
            // appear when the observer fires.
            binding.refreshPage.finish()
            loadMeetList()
        }

        binding.rlMeet.linear().setup {
            addType<MeetingListBean>(R.layout.item_meet)
            onBind {
                //item绑定数据
                var model = getModel<MeetingListBean>()
                GlideUtils.load(
                    requireContext(),
                    findView<ImageView>(R.id.iv),
                    model.thumb,
                    10,
                    R.mipmap.smm_newsdetault,
                    R.mipmap.smm_newsdetault
                )
                findView<TextView>(R.id.tv_title).text = model.title
                findView<TextView>(R.id.tv_desc).text = model.brief

                findView<TextView>(R.id.tv_location).text = model.location
                // When location_tbd is true the address becomes INVISIBLE, which keeps its space,
                // and the placeholder view is shown in its place.
                if (!model.location_tbd) {
                    findView<TextView>(R.id.tv_location).visibility = View.VISIBLE
                    findView<TextView>(R.id.tv_location_no).visibility = View.GONE
                } else {
                    findView<TextView>(R.id.tv_location).visibility = View.INVISIBLE
                    findView<TextView>(R.id.tv_location_no).visibility = View.VISIBLE
                }

                // Statuses "0" and "1" share one label; "2" and "3" each have their own.
                when (model.meeting_status) {
                    "0" -> {
                        findView<TextView>(R.id.tv_status).text = "待召开"
                    }
                    "1" -> {
                        findView<TextView>(R.id.tv_status).text = "待召开"
                    }
                    "2" -> {
                        findView<TextView>(R.id.tv_status).text = "进行中"
                    }
                    "3" -> {
                        findView<TextView>(R.id.tv_status).text = "已召开"
                    }
                }


                // Any one of the three undecided flags is enough to show the placeholder text
                // instead of showTime.
                if (model.start_time_tbd || model.end_time_tbd || model.is_uncertain) {
                    findView<TextView>(R.id.tv_time).text = "待定"
                } else {
                    findView<TextView>(R.id.tv_time).text = model.showTime
                }

            }


            R.id.llContent.onClick {
                // 处理点击事件
                var model = getModel<MeetingListBean>(layoutPosition)
                ParticipantManageActivity.start(requireContext(), model.title, model.mark_id)

            }


        }
        initObserver()
        loadMeetList()
    }

    override fun setListener() {
    }

    /**
     * 给列表数据添加监听
     */
    private fun initObserver() {
        // Observed once: re-observing after each load would hand back the previous (sticky) value
        // and drop the reloaded one.
        this.meetListObserver = Observer<MeetResult> {
            // Assigning models replaces the list rather than appending to it.
            binding.rlMeet.getBindingAdapter().models = it.meeting_list
        }
        viewModel.getMeetLiveData().observe(this, meetListObserver)
    }

    private fun loadMeetList() {

        viewModel.getMeetList()
    }
}
