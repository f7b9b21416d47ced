/*
 * Scans a QR code and signs the scanned participant in to a meeting. initView either asks for
 * camera and storage permission or starts the scanner directly. onActivityResult sends the scan
 * text to SignViewModel.scan, and scanObserver passes the returned customer_id to MeetViewModel.
 * customObserver then fills the header and the detail rows and enables the sign button. Tapping
 * sign calls SignViewModel.sign, and signObserver appends the sign-in rows and briefly shows a
 * result dialog. The details list and mParticipantMeetInfo are shared across these steps, and the
 * sign button stays disabled until customObserver has set mParticipantMeetInfo.
 */
package com.lanlenix.meet.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.lanlenix.baselibrary.activity.BaseActivity
import com.lanlenix.baselibrary.model.ResponseData
import com.lanlenix.meet.R
import com.lanlenix.meet.databinding.ActScanBinding
import com.lanlenix.meet.dialog.ResultDialog
import com.lanlenix.meet.dialog.SignTipsDialog
import com.lanlenix.meet.model.ParticipantMeetInfo
import com.lanlenix.meet.model.ParticipantMeetResult
import com.lanlenix.meet.model.QrCodeInfo
import com.lanlenix.meet.model.SignResultInfo
import com.lanlenix.meet.utils.isNull
import com.lanlenix.meet.vm.MeetViewModel
import com.lanlenix.meet.vm.SignViewModel

class ScanActivity : BaseActivity<ActScanBinding, SignViewModel>() {
    private val REQUEST_CODE_SCAN_ONE = 991
    private val CAMERA_REQ_CODE = 90
    /**
     * Matches the two permissions requested in initView; onRequestPermissionsResult starts
     * scanning only when exactly this many results come back.
     */
    private val PERMISSIONS_LENGTH = 2
    /**
     * Assigned only in customObserver's branch for meeting_status "1". The tvSign click handler
     * reads it, and that button is enabled only inside that branch.
     */
    private lateinit var mParticipantMeetInfo: ParticipantMeetInfo
    private val meetViewModel: MeetViewModel by lazy { MeetViewModel() }
    private lateinit var signObserver: Observer<ResponseData<SignResultInfo>>
    private lateinit var scanObserver: Observer<QrCodeInfo>
    private lateinit var customObserver: Observer<ParticipantMeetResult<ParticipantMeetInfo>>
    /**
     * Rows of the form "key|value" that rvDetails shows. customObserver clears and refills them
     * for each participant, and signObserver appends to them after a successful sign-in.
     */
    private val details = ArrayList<String>()
    /**
     * Created on first use, so the dialog is only built once a sign-in succeeds.
     */
    private val signResult: ResultDialog by lazy {
        ResultDialog(this)
    }

    override fun providerVMClass(): Class<SignViewModel>? {
        return SignViewModel::class.java
    }

    override fun getViewBinding(): ActScanBinding {
        return ActScanBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.tvSearch.setOnClickListener {
            val intent = Intent(this, SignSearchActivity::class.java)
            startActivity(intent)
        }

        // Only CAMERA is checked, but both permissions are requested; the scan starts from
        // onRequestPermissionsResult once both are granted.
        if (checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
                ), CAMERA_REQ_CODE
            )
        } else {
            ScanUtil.startScan(
                this, REQUEST_CODE_SCAN_ONE, null
            )
        }
        binding.rvDetails.linear().setup {
            addType<String> { R.layout.item_desc }
            // Only the first two parts of the split are shown, e.g. "会议|A|B" shows 会议 as the key
            // and A as the value.
            onBind {
                // each model is "key|value"
                val split = getModel<String>().split("|")
                findView<TextView>(R.id.tvKey).text = split[0]
                findView<TextView>(R.id.tvValue).text = split[1]
            }
        }
        // Stays disabled until a participant with an unsigned state is loaded, which keeps the
        // click handler from reading the uninitialised mParticipantMeetInfo.
        binding.tvSign.isEnabled = false
        initObserver()
    }

    override fun setListener() {
        binding.ivScan.setOnClickListener {
            // Hides any earlier error before rescanning so a stale message does not stay over the
            // new result.
            binding.llError.visibility = View.GONE
            binding.tvSignError.visibility = View.GONE
            binding.tvReScan.visibility = View.GONE
            ScanUtil.startScan(
                this, REQUEST_CODE_SCAN_ONE, null
            )
        }
        binding.tvSign.setOnClickListener {
            // Purposes "3" and "4" sign at once; any other purpose must first be confirmed through
            // SignTipsDialog. The same two purposes get the VIP backgrounds in customObserver.
            if (mParticipantMeetInfo.purpose == "3" || mParticipantMeetInfo.purpose == "4") {
                val customerId = mParticipantMeetInfo.customer_id
                sign(customerId, mParticipantMeetInfo.meeting_id)
            } else {
                SignTipsDialog(this).signClick {
                    val customerId = mParticipantMeetInfo.customer_id
                    sign(customerId, mParticipantMeetInfo.meeting_id)
                }.show()
            }
        }
        binding.tvReScan.setOnClickListener {
            binding.tvSignError.visibility = View.GONE
            binding.tvReScan.visibility = View.GONE
            ScanUtil.startScan(
                this, REQUEST_CODE_SCAN_ONE, null
            )
        }
    }

    private fun initObserver() {
        // Acts only on success, so a failed sign-in leaves the screen unchanged. The three new
        // rows come after the participant rows already in details.
        signObserver = Observer {
            if (it.success) {
                details.add("签到时间|${it.data.sign_time.isNull()}")
                details.add("签到PIC|${it.data.sign_pic.isNull()}")
                // sign_channel "1" shows as QR code (二维码), and every other value shows as business
                // card (名片).
                details.add("签到渠道|${if (it.data.sign_channel == "1") "二维码" else "名片"}")
                binding.ivSignState.visibility = View.VISIBLE
                binding.tvUnSign.visibility = View.GONE
                binding.tvSign.text = "已签到"
                binding.tvSign.isEnabled = false
                binding.tvSign.setBackgroundResource(R.drawable.shape_btn_gray)
                binding.rvDetails.bindingAdapter.setModels(details)
                signResult.showDialog()
                // The observer runs on the main thread, so myLooper is the main looper. The dialog
                // closes after 2 * 1000 = 2000 ms.
                Handler(Looper.myLooper()!!).postDelayed({
                    signResult.dismiss()
                }, 2 * 1000)
            }
        }
        // Uses only the customer_id from the decoded QR payload to look up that customer's meeting
        // records.
        scanObserver = Observer {
            getCustomerDetails(it.customer_id)
        }
        // Only the first element of the list is used; any further records are ignored.
        customObserver = Observer {
            if (it.list != null && it.list.size > 0) {
                // Cleared first so rows from an earlier scan do not pile up with the new
                // participant's rows.
                details.clear()
                // Status "1" shows the participant card. Otherwise, "0" shows "not started" and
                // any other value shows "ended", each with a re-scan button.
                if (it.list[0].meeting_status == "1") {
                    binding.llError.visibility = View.VISIBLE
                    binding.tvSignError.visibility = View.GONE
                    binding.tvReScan.visibility = View.GONE
                    val participantMeetInfo = it.list[0]
                    mParticipantMeetInfo = participantMeetInfo
                    if (participantMeetInfo.purpose == "3" || participantMeetInfo.purpose == "4") {
                        binding.llError.setBackgroundResource(0)
                        binding.clTop.setBackgroundResource(R.drawable.selector_vip_top_bg)
                        binding.llPersonInfo.setBackgroundResource(R.drawable.shape_sign_bottom)
                    } else {
                        binding.clTop.setBackgroundResource(0)
                        binding.llPersonInfo.setBackgroundResource(0)
                        binding.llError.setBackgroundResource(R.drawable.shape_sign_red)
                    }
                    binding.tvName.text = participantMeetInfo.customer_name
                    binding.tvPosition.text = participantMeetInfo.getShowPosition()
                    binding.tvCompanyName.text = participantMeetInfo.company_name
                    details.add("手机|${participantMeetInfo.phone.isNull()}")
                    details.add("会议|${participantMeetInfo.meeting_name.isNull()}")
                    details.add("合作类型|${participantMeetInfo.sponsor_type.isNull()}")
                    details.add("客户状态|${participantMeetInfo.purposeStatus().isNull()}")
                    details.add("是否参观|${participantMeetInfo.isVisit()}")
                    details.add("PIC|${participantMeetInfo.pic.isNull()}")
                    // isIdentity switches the header views into their selected state, which picks
                    // alternate entries in their selector drawables and colours.
                    binding.clTop.isSelected = participantMeetInfo.isIdentity()
                    binding.tvName.isSelected = participantMeetInfo.isIdentity()
                    binding.tvPosition.isSelected = participantMeetInfo.isIdentity()
                    binding.tvCompanyName.isSelected = participantMeetInfo.isIdentity()
                    binding.ivSignState.isSelected = participantMeetInfo.isIdentity()

                    // An already signed participant gets their sign-in rows shown and a gray,
                    // disabled button, so they cannot sign twice from here.
                    if (participantMeetInfo.isSign()) {
                        details.add("签到时间|${participantMeetInfo.sign_time.isNull()}")
                        details.add("签到PIC|${participantMeetInfo.sign_pic.isNull()}")
                        details.add("签到渠道|${participantMeetInfo.getSignChannel()}")
                        binding.tvUnSign.visibility = View.GONE
                        binding.ivSignState.visibility = View.VISIBLE
                        binding.tvSign.text = "已签到"
                        binding.tvSign.isEnabled = false
                        binding.tvSign.setTextColor(resources.getColor(R.color.white))
                        binding.tvSign.setBackgroundResource(R.drawable.shape_btn_gray)
                    } else {
                        binding.tvUnSign.visibility = View.VISIBLE
                        binding.ivSignState.visibility = View.INVISIBLE
                        binding.tvSign.text = "签到"
                        // This is the only place the sign button is enabled, and it happens after
                        // mParticipantMeetInfo has been set above.
                        binding.tvSign.isEnabled = true
                        binding.tvSign.setBackgroundResource(R.drawable.selector_vip_sign_bg)
                        binding.tvUnSign.isSelected = participantMeetInfo.isIdentity()
                        binding.tvSign.setTextColor(resources.getColorStateList(R.color.selector_vip_sign_text))
                        binding.tvSign.isSelected = participantMeetInfo.isIdentity()
                    }
                    // setModels is passed the same list object that signObserver later appends to
                    // and rebinds.
                    binding.rvDetails.bindingAdapter.setModels(details)
                } else {
                    binding.llError.visibility = View.GONE
                    binding.tvSignError.visibility = View.VISIBLE
                    binding.tvSignError.text =
                        if (it.list[0].meeting_status.equals("0")) "当前会议未开始" else "当前会议已结束"
                    binding.tvReScan.visibility = View.VISIBLE
                }
            } else {
                // An empty or null list shows the error view and re-scan button.
                binding.llError.visibility = View.GONE
                binding.tvSignError.text = "未查询到参会信息"
                binding.tvSignError.visibility = View.VISIBLE
                binding.tvReScan.visibility = View.VISIBLE
            }
        }
    }

    private fun getCustomerDetails(customerId: String) {
        // Each scan observes a new LiveData with the same customObserver, so every lookup's result
        // is drawn by that one handler.
        meetViewModel.getParticipantMeetList(customerId).observe(this, customObserver)
    }

    private fun sign(customerId: String, meetId: String) {
        // Passes "1" as the third argument, the same value that signObserver shows as the QR-code
        // channel.
        viewModel.sign(customerId, meetId, "1").observe(this, signObserver)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        setActivity(this)
        // A cancelled scan or one with no data closes the whole screen instead of going back to an
        // idle state.
        if (resultCode != RESULT_OK || data == null) {
            finish()
            return
        }
        if (requestCode == REQUEST_CODE_SCAN_ONE) {
            // The scanner returns its HmsScan under "SCAN_RESULT". A missing extra is skipped
            // silently, and showResult is the decoded text sent to SignViewModel.scan.
            val hmsScan = data.getParcelableExtra<HmsScan>("SCAN_RESULT")
            hmsScan?.let {
                viewModel.scan(it.showResult).observe(this, scanObserver)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // If either permission is denied, no scan starts and the screen stays idle until the user
        // taps ivScan.
        if (requestCode == CAMERA_REQ_CODE && grantResults.size == PERMISSIONS_LENGTH && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            ScanUtil.startScan(
                this, REQUEST_CODE_SCAN_ONE, null
            )
        }
    }
}
