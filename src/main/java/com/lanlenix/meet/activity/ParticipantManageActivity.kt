/*
 * Shows the participants of one meeting with their sign-in state, fetched page by page through
 * MeetViewModel and filtered by sign state and by a search key whose field is picked in a
 * SearchTypePop. initView wires pull-to-refresh, load-more and the list adapter, then creates the
 * observer and starts the first load on the unsigned tab, while setListener hooks up the search
 * controls and the three count tabs. Every request goes through loadData, which records the sign
 * state and hands the returned LiveData to one shared observer. That observer replaces the list
 * when page is 1 and appends otherwise, so page must be set before each call. Tapping dial on a
 * row stores that row's position, so the permission callback can look up the phone number again.
 */
package com.lanlenix.meet.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.lanlenix.baselibrary.activity.BaseActivity
import com.lanlenix.baselibrary.utils.Utils
import com.lanlenix.meet.R
import com.lanlenix.meet.databinding.ActParticipantManageBinding
import com.lanlenix.meet.dialog.SearchTypePop
import com.lanlenix.meet.model.ParticipantMeetResult
import com.lanlenix.meet.model.PersonSignInfo
import com.lanlenix.meet.vm.MeetViewModel

/**
 * The two overrides below return the view model class and the inflated binding that BaseActivity
 * is typed with.
 */
class ParticipantManageActivity :
    BaseActivity<ActParticipantManageBinding, MeetViewModel>() {

    /**
     * These are tab codes for changeUI, not the sign-status strings sent in the query: UN_SIGN_NUM
     * sends "0", SIGN_NUM sends "1" and ALL_NUM sends an empty status.
     */
    private val ALL_NUM = 2
    private val SIGN_NUM = 1
    private val UN_SIGN_NUM = 0

    /**
     * This is assigned in initObserver and must exist before any loadData call, because each
     * request observes with it.
     */
    private lateinit var meetSignListObserver: Observer<ParticipantMeetResult<PersonSignInfo>>

    override fun providerVMClass(): Class<MeetViewModel>? {
        return MeetViewModel::class.java
    }

    override fun getViewBinding(): ActParticipantManageBinding {
        return ActParticipantManageBinding.inflate(layoutInflater)
    }

    /**
     * Pages start at 1. Every new query (search, tab change, refresh) resets page to 1 so the
     * observer replaces the list instead of appending.
     */
    private var page = 1
    private var limit = 10
    /**
     * This holds the last status passed to loadData, so refresh and load-more repeat the current
     * tab's filter.
     */
    private var signState = ""
    /**
     * While this is empty it matches none of the four field names in loadData, so the typed search
     * key is not sent at all.
     */
    private var searchType = ""

    override fun initView() {
        binding.ivBack.setOnClickListener { finish() }

        binding.tvMeetName.setText(intent.getStringExtra(MEET_NAME))
        // The refresh finishes right after the request is issued, not when its data arrives.
        binding.refreshPage.onRefresh {
            page = 1
            loadData(signState, binding.etSearch.text.toString())
            binding.refreshPage.finishRefresh()
        }
        binding.refreshPage.onLoadMore {
            // With page above 1, the observer appends the next page of rows to the existing list.
            page++
            loadData(signState, binding.etSearch.text.toString())
            binding.refreshPage.finishLoadMore()
        }

        binding.rvMeetPerson.linear().setup {
            addType<PersonSignInfo>(R.layout.item_meet_person)
            onBind {
                val model = getModel<PersonSignInfo>()
                findView<TextView>(R.id.tvPersonName).setText(model.customer_name)
                findView<TextView>(R.id.tvPersonPosition).setText("/" + model.position)
                findView<TextView>(R.id.tvPersonPhone).setText(model.phone)
                findView<TextView>(R.id.tvPersonCompany).setText(model.company_name)
                findView<TextView>(R.id.tvSignTime).setText(model.sign_time)
                findView<TextView>(R.id.tvPic).setText("负责人PIC：" + model.pic)

                // Signed rows show channel, time and sign PIC and hide the dial button. Unsigned
                // rows do the opposite, so every bound view is set explicitly, which keeps
                // recycled rows correct.
                if (model.isSign) {
                    findView<ImageView>(R.id.ivSignState).setVisibility(View.VISIBLE)
                    findView<TextView>(R.id.tvUnSign).setVisibility(View.GONE)
                    findView<TextView>(R.id.tvCallPhone).setVisibility(View.GONE)

                    findView<TextView>(R.id.tvSignChange).setVisibility(View.VISIBLE)
                    findView<TextView>(R.id.tvSignChange)
                        .setText("签到渠道：" + model.signChannel)
                    findView<TextView>(R.id.tvSignTime).setVisibility(View.VISIBLE)
                    findView<TextView>(R.id.tvSignTime).setText("签到时间：" + model.sign_time)
                    findView<TextView>(R.id.tvSignPIC).setVisibility(View.VISIBLE)
                    findView<TextView>(R.id.tvSignPIC).setText("签到PIC：" + model.sign_pic)
                } else {
                    findView<ImageView>(R.id.ivSignState).setVisibility(View.GONE)
                    findView<TextView>(R.id.tvUnSign).setVisibility(View.VISIBLE)
                    findView<TextView>(R.id.tvCallPhone).setVisibility(View.VISIBLE)

                    findView<TextView>(R.id.tvSignChange).setVisibility(View.GONE)
                    findView<TextView>(R.id.tvSignTime).setVisibility(View.GONE)
                    findView<TextView>(R.id.tvSignPIC).setVisibility(View.GONE)

                    // When the phone is an empty string, the dial button is disabled and dimmed to
                    // 20% opacity. Any other value enables it.
                    if (model.phone.equals("")) {
                        findView<TextView>(R.id.tvCallPhone).setEnabled(false)
                        findView<TextView>(R.id.tvCallPhone).setAlpha(0.2f)
                    } else {
                        findView<TextView>(R.id.tvCallPhone).setEnabled(true)
                        findView<TextView>(R.id.tvCallPhone).setAlpha(1.0f)
                    }
                }
            }
            // Both dial views dial the tapped row. The position is saved first because a
            // permission prompt may interrupt, and onRequestPermissionsResult reads it back.
            onClick(R.id.tvCallPhone) {
                currentPosition = layoutPosition
                callPhone(getModel<PersonSignInfo>(layoutPosition))
            }
            onClick(R.id.tvCallPhoneTwo) {
                currentPosition = layoutPosition
                callPhone(getModel<PersonSignInfo>(layoutPosition))
            }
        }
        // This must run before changeUI, since changeUI calls loadData, which uses the lateinit
        // observer.
        initObserver()
        // The screen opens on the unsigned tab and loads status "0".
        changeUI(UN_SIGN_NUM)
    }

    override fun setListener() {
        // Choosing a type only stores it and shows it. The new field takes effect on the next
        // search or tab load.
        searchTypePop.selectorTypeCallBack = object: SearchTypePop.SelectorTypeCallBack {
            override fun callBack(typeName: String) {
                searchType = typeName
                binding.tvSearchType.setText(typeName)
                Utils.openSoftKey(this@ParticipantManageActivity, binding.etSearch)
            }
        }

        binding.tvSearchType.setOnClickListener {
            searchTypePop.showPopupWindow(binding.llSearch)
            Utils.hideKeyboard(this, binding.etSearch)
        }

        // Clearing the text hides both the list and the empty view and empties the adapter without
        // issuing a request. The next load comes from a search or a tab tap.
        binding.ivDel.setOnClickListener {
            binding.etSearch.setText("")
            binding.ivDel.setVisibility(View.GONE)

            binding.tvEmpty.setVisibility(View.GONE)
            binding.refreshPage.setVisibility(View.GONE)
            binding.rvMeetPerson.bindingAdapter.setModels(ArrayList())
            Utils.openSoftKey(this, binding.etSearch)
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (s.length > 0) {
                    binding.ivDel.setVisibility(View.VISIBLE)
                } else {
                    binding.ivDel.setVisibility(View.GONE)
                }
            }
        })

        // Returning false leaves the editor action unconsumed, even after a search has been
        // started.
        binding.etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                page = 1
                loadData(signState, v.text.toString())
                Utils.hideKeyboard(this, binding.etSearch)
            }
            false
        }

        binding.tvSearch.setOnClickListener {
            page = 1
            loadData(signState, binding.etSearch.text.toString())
            Utils.hideKeyboard(this, binding.etSearch)
        }

        binding.llAllNum.setOnClickListener { changeUI(ALL_NUM) }
        binding.llSignNum.setOnClickListener { changeUI(SIGN_NUM) }
        binding.llUnSignNum.setOnClickListener { changeUI(UN_SIGN_NUM) }
    }

    /**
     * The pop-up is created on first access, when setListener assigns its callback.
     */
    private val searchTypePop: SearchTypePop by lazy { SearchTypePop(this) }


    /**
     * This is the adapter position of the last row whose dial button was tapped.
     */
    var currentPosition = 0
    private val CALL_PHONE_REQ_CODE = 90

    /**
     * Without CALL_PHONE permission, this only requests it and returns. Dialing then happens in
     * onRequestPermissionsResult. ACTION_DIAL opens the dialer with the number filled in rather
     * than calling directly.
     */
    fun callPhone(model: PersonSignInfo) {
        //判断该应用是否已经获取了该权限
        if (checkCallingOrSelfPermission(
                Manifest.permission.CALL_PHONE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            //如果没有该权限，就调用系统接口申请该权限
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CALL_PHONE),
                CALL_PHONE_REQ_CODE
            )
        } else {
            //如果已经获取了该权限，直接执行拨打电话操作
            val intent = Intent(Intent.ACTION_DIAL)
            val uri = Uri.parse("tel:" + model.phone)
            intent.data = uri
            startActivity(intent)
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CALL_PHONE_REQ_CODE) {
            // Dialing happens only when exactly one result came back and it was granted. The
            // number is read from the adapter model at currentPosition.
            if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //如果用户授予了该权限，执行拨打电话的操作
                val intent = Intent(Intent.ACTION_DIAL)
                val uri = Uri.parse(
                    "tel:" + binding.rvMeetPerson.bindingAdapter.getModel<PersonSignInfo>(
                        currentPosition
                    ).phone
                )
                intent.data = uri
                startActivity(intent)
            }
        }
    }


    /**
     * Each tab resets page to 1, loads with its status, and marks itself through the selected
     * background plus the selected state on its count and tip texts, clearing the other two tabs.
     */
    private fun changeUI(type: Int) {
        page = 1
        when (type) {
            UN_SIGN_NUM -> {
                loadData("0", binding.etSearch.text.toString())
                binding.llUnSignNum.setBackgroundResource(R.mipmap.icon_select)
                binding.llSignNum.setBackgroundResource(R.drawable.shape_bg_blue)
                binding.llAllNum.setBackgroundResource(R.drawable.shape_bg_blue)

                binding.tvUnSignNum.setSelected(true)
                binding.tvSignNum.setSelected(false)
                binding.tvAllNum.setSelected(false)

                binding.tvUnSignTips.setSelected(true)
                binding.tvSignTips.setSelected(false)
                binding.tvAllTips.setSelected(false)
            }

            SIGN_NUM -> {
                loadData("1", binding.etSearch.text.toString())
                binding.llUnSignNum.setBackgroundResource(R.drawable.shape_bg_blue)
                binding.llSignNum.setBackgroundResource(R.mipmap.icon_select)
                binding.llAllNum.setBackgroundResource(R.drawable.shape_bg_blue)

                binding.tvUnSignNum.setSelected(false)
                binding.tvSignNum.setSelected(true)
                binding.tvAllNum.setSelected(false)

                binding.tvUnSignTips.setSelected(false)
                binding.tvSignTips.setSelected(true)
                binding.tvAllTips.setSelected(false)
            }

            ALL_NUM -> {
                // The status is left at its default empty value, so signState also becomes empty
                // and refresh or load-more keep requesting all participants.
                loadData(searchKey = binding.etSearch.text.toString())
                binding.llUnSignNum.setBackgroundResource(R.drawable.shape_bg_blue)
                binding.llSignNum.setBackgroundResource(R.drawable.shape_bg_blue)
                binding.llAllNum.setBackgroundResource(R.mipmap.icon_select)

                binding.tvUnSignNum.setSelected(false)
                binding.tvSignNum.setSelected(false)
                binding.tvAllNum.setSelected(true)

                binding.tvUnSignTips.setSelected(false)
                binding.tvSignTips.setSelected(false)
                binding.tvAllTips.setSelected(true)
            }
            else -> {}
        }
    }

    private fun initObserver() {
        // Each response shows the list when it has rows. An empty response shows the empty view
        // only on page 1. For example, an empty page 3 adds nothing and leaves the list visible.
        // The three counts are refreshed from statistics on every response.
        meetSignListObserver = Observer { res ->
            if (res.list != null && res.list.size > 0) {
                binding.refreshPage.setVisibility(View.VISIBLE)
                binding.tvEmpty.setVisibility(View.GONE)
            }
            if (res.list.size <= 0 && page == 1) {
                binding.refreshPage.setVisibility(View.GONE)
                binding.tvEmpty.setVisibility(View.VISIBLE)
            }

            // Page 1 replaces the models and scrolls to the top. Later pages append.
            if (page == 1) {
                binding.rvMeetPerson.bindingAdapter.models = res.list
                binding.rvMeetPerson.scrollToPosition(0)
            } else {
                binding.rvMeetPerson.bindingAdapter.addModels(res.list)
            }
            binding.tvAllNum.setText(res.statistics.total.toString())
            binding.tvSignNum.setText(res.statistics.signed.toString())
            binding.tvUnSignNum.setText(res.statistics.unsign.toString())
        }
    }

    /**
     * The search key fills only the one of the four filter arguments that matches searchType. For
     * example, with searchType "电话" and key "138", the fourth filter is "138" and the other three
     * are empty.
     */
    private fun loadData(signStatus: String = "", searchKey: String = "") {
        signState = signStatus
        val signList = viewModel.getParticipantSignList(
            intent.getStringExtra(MEET_ID) ?: "2022Lv",
            if (searchType == "PIC") searchKey else "",
            if (searchType == "用户名") searchKey else "",
            if (searchType == "公司名") searchKey else "",
            if (searchType == "电话") searchKey else "",
            signStatus,page, limit
        )
        // The shared observer is attached to the LiveData returned for this request, tied to the
        // activity lifecycle.
        signList.observe(this, meetSignListObserver)
    }

    companion object {
        const val MEET_NAME = "meetName"
        const val MEET_ID = "meetId"
        /**
         * The meeting name is shown in the header by initView, and the id is read by loadData for
         * every request.
         */
        fun start(context: Context, meetName: String, meetId: String) {
            val intent = Intent(context, ParticipantManageActivity::class.java)
            intent.putExtra(MEET_NAME, meetName)
            intent.putExtra(MEET_ID, meetId)
            context.startActivity(intent)
        }
    }
}
