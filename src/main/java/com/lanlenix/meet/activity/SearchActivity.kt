/*
 * Lets the user search a meeting's participant sign-in records by one chosen field and shows the
 * matches in a list. The popup callback stores the chosen field in searchType. Pressing search on
 * the keyboard calls search, which sends the typed text only in that field's slot to
 * MeetViewModel.getParticipantSignList. The returned LiveData feeds meetSignListObserver, which
 * either fills the BRV adapter or shows the empty view. initView must run initObserver before any
 * search, because the observer is lateinit.
 */
package com.lanlenix.meet.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.lanlenix.baselibrary.activity.BaseActivity
import com.lanlenix.baselibrary.utils.Utils
import com.lanlenix.meet.R
import com.lanlenix.meet.databinding.ActSearchBinding
import com.lanlenix.meet.dialog.SearchTypePop
import com.lanlenix.meet.model.ParticipantMeetResult
import com.lanlenix.meet.model.PersonSignInfo
import com.lanlenix.meet.utils.isNull
import com.lanlenix.meet.vm.MeetViewModel

class SearchActivity : BaseActivity<ActSearchBinding, MeetViewModel>() {

    private val searchTypePop by lazy { SearchTypePop(this) }
    /**
     * Stays empty until the popup callback sets it, so a search before any type is picked sends no
     * text in any filter.
     */
    private var searchType = ""
    /**
     * Assigned only in initObserver; search passes it to observe and would throw if it ran before
     * initView finished.
     */
    private lateinit var meetSignListObserver: Observer<ParticipantMeetResult<PersonSignInfo>>

    override fun providerVMClass(): Class<MeetViewModel> {
        return MeetViewModel::class.java
    }

    override fun getViewBinding(): ActSearchBinding {
        return ActSearchBinding.inflate(layoutInflater)
    }

    override fun initView() {
        Utils.openSoftKey(this, binding.etSearch)
        binding.tvSearchType.setOnClickListener {
            searchTypePop.showPopupWindow(binding.llSearch)
            Utils.hideKeyboard(this, binding.etSearch)
        }

        binding.tvCancel.setOnClickListener {
            finish()
        }

        binding.ivDel.setOnClickListener {
            binding.etSearch.setText("")
            binding.tvEmpty.visibility = View.GONE
            binding.rvMeetPerson.visibility = View.GONE
            // Emptying the adapter models means old rows do not flash back when the list is shown
            // again by the next result.
            binding.rvMeetPerson.bindingAdapter.models = ArrayList<PersonSignInfo>()
            Utils.openSoftKey(this, binding.etSearch)
        }

        binding.etSearch.setOnEditorActionListener { textView, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(textView.text.toString())
                Utils.hideKeyboard(this, binding.etSearch)
            }
            // Returning false leaves the IME action unconsumed, so the default editor handling
            // still runs after the search.
            false
        }

        binding.rvMeetPerson.linear().setup {
            addType<PersonSignInfo> { R.layout.item_meet_person }
            onBind {
                val model = getModel<PersonSignInfo>()
                findView<TextView>(R.id.tvPersonName).text = model.customer_name
                // The leading slash makes the position read as a suffix to the name shown beside
                // it.
                findView<TextView>(R.id.tvPersonPosition).text = "/${model.position}"
                findView<TextView>(R.id.tvPersonPhone).text = model.phone
                findView<TextView>(R.id.tvPersonCompany).text = model.company_name
                findView<TextView>(R.id.tvSignTime).text = model.sign_time
                findView<TextView>(R.id.tvPic).text = "负责人PIC：${isNull(model.pic)}"

                // Rows are recycled, so each branch sets the visibility of every sign-related
                // view; skipping one would leak state from a previously bound row.
                if (model.isSign) {
                    //已经签到
                    findView<ImageView>(R.id.ivSignState).visibility = View.VISIBLE
                    findView<TextView>(R.id.tvUnSign).visibility = View.GONE
                    findView<TextView>(R.id.tvCallPhone).visibility = View.GONE
                    //显示签到渠道
                    findView<TextView>(R.id.tvSignChange).visibility = View.VISIBLE
                    findView<TextView>(R.id.tvSignChange).text = "签到渠道：${model.signChannel}"
                    //显示签到时间
                    findView<TextView>(R.id.tvSignTime).visibility = View.VISIBLE
                    // Overwrites the raw sign_time set above with a labelled version for signed
                    // rows; unsigned rows hide this view instead.
                    findView<TextView>(R.id.tvSignTime).text = "签到时间：${model.sign_time}"
                    //显示签到人pic
                    findView<TextView>(R.id.tvSignPIC).visibility = View.VISIBLE
                    findView<TextView>(R.id.tvSignPIC).text = "签到PIC：${isNull(model.sign_pic)}"
                } else {
                    findView<ImageView>(R.id.ivSignState).visibility = View.GONE
                    findView<TextView>(R.id.tvUnSign).visibility = View.VISIBLE
                    findView<TextView>(R.id.tvCallPhone).visibility = View.VISIBLE
                    findView<TextView>(R.id.tvSignChange).visibility = View.GONE
                    findView<TextView>(R.id.tvSignTime).visibility = View.GONE
                    findView<TextView>(R.id.tvSignPIC).visibility = View.GONE
                    // An empty phone disables the dial button and dims it to 0.2 alpha; the else
                    // branch must restore enabled and full alpha for recycled rows.
                    if (model.phone == "") {
                        findView<TextView>(R.id.tvCallPhone).isEnabled = false
                        findView<TextView>(R.id.tvCallPhone).alpha = 0.2f
                    } else {
                        findView<TextView>(R.id.tvCallPhone).isEnabled = true
                        findView<TextView>(R.id.tvCallPhone).alpha = 1f
                    }
                }
            }

            onClick(R.id.tvCallPhone) {
                val intent = Intent(Intent.ACTION_DIAL)
                // Looks up the clicked row's model by layoutPosition and builds a tel: URI, for
                // example phone 123 gives tel:123. ACTION_DIAL opens the dialer without placing
                // the call.
                val data = Uri.parse("tel:" + this@setup.getModel<PersonSignInfo>(layoutPosition).phone)
                intent.data = data
                startActivity(intent)
            }
        }
        initObserver()
    }

    override fun setListener() {
        // The popup reports the picked type label. Storing it in searchType decides which filter
        // slot search fills, and the keyboard reopens so the user can type straight away.
        searchTypePop.selectorTypeCallBack = object : SearchTypePop.SelectorTypeCallBack {
            override fun callBack(typeName: String) {
                searchType = typeName
                binding.tvSearchType.text = typeName
                Utils.openSoftKey(this@SearchActivity, binding.etSearch)
            }
        }
    }

    private fun initObserver() {
        //日程签到记录
        meetSignListObserver = Observer {
            // A null or zero-size list shows tvEmpty and hides the list. The adapter keeps its
            // previous models, but they stay hidden.
            if (it.list != null && it.list.size > 0) {
                binding.rvMeetPerson.visibility = View.VISIBLE
                binding.tvEmpty.visibility = View.GONE
                binding.rvMeetPerson.bindingAdapter.models = it.list
            } else {
                binding.rvMeetPerson.visibility = View.GONE
                binding.tvEmpty.visibility = View.VISIBLE
            }
        }
    }


    /**
     * Each search observes a fresh LiveData with the same observer instance, so a result only
     * replaces the list; with searchType still empty all four filters are sent as "", and limit
     * 99999 asks for every match in one page.
     */
    private fun search(s: String) {
        // If the meetId extra is missing, a fixed id string is used instead. The text goes into
        // the one slot whose label matches searchType; for example, "PIC" fills only the first
        // filter.
        viewModel
            .getParticipantSignList(
                intent.getStringExtra("meetId") ?: "2022Lv",
                if (searchType == "PIC") s else "",
                if (searchType == "用户名") s else "",
                if (searchType == "公司名") s else "",
                if (searchType == "电话") s else "",
                limit = 99999
            ).observe(this, meetSignListObserver)
    }
}
