/*
 * Shows a search screen for meeting participants, where each result is a card that can be signed
 * in. A search from the keyboard calls MeetViewModel.getParticipantMeetList; its LiveData feeds
 * meetSignListObserver, which fills the rvMeetPerson adapter or shows the empty hint. Tapping a
 * card's sign button stores the row in currentPosition and currentInfo, then calls sign(). The
 * SignViewModel result reaches signObserver, which writes the sign data back into that same model
 * and refreshes its row. Tapping a phone value in a card's details opens the dialer, after asking
 * for CALL_PHONE if it is not yet granted.
 */
package com.lanlenix.meet.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.lanlenix.baselibrary.activity.BaseActivity
import com.lanlenix.baselibrary.model.ResponseData
import com.lanlenix.baselibrary.utils.Utils
import com.lanlenix.meet.R
import com.lanlenix.meet.databinding.ActSignSearchBinding
import com.lanlenix.meet.dialog.ResultDialog
import com.lanlenix.meet.dialog.SignTipsDialog
import com.lanlenix.meet.model.ParticipantMeetInfo
import com.lanlenix.meet.model.ParticipantMeetResult
import com.lanlenix.meet.model.SignResultInfo
import com.lanlenix.meet.utils.isNull
import com.lanlenix.meet.view.PayCode
import com.lanlenix.meet.vm.MeetViewModel
import com.lanlenix.meet.vm.SignViewModel

class SignSearchActivity : BaseActivity<ActSignSearchBinding,MeetViewModel>() {
    /**
     * Request code passed to requestPermissions in callPhone and matched in
     * onRequestPermissionsResult.
     */
    private  val CALL_PHONE_REQ_CODE =90
    /**
     * Holds the number across the permission request, so the result callback can still dial it
     * after callPhone has returned.
     */
    private  var phoneToCall =""



    /**
     * Built directly rather than through providerVMClass, and used only by sign().
     */
    private val signViewModel :SignViewModel by lazy {
        SignViewModel()
    }
    /**
     * Assigned in initObserver, which initView calls after the adapter is set up, so a sign tap
     * always finds it set.
     */
    private lateinit var signObserver:Observer<ResponseData<SignResultInfo>>
    private val signResult : ResultDialog by lazy {
        ResultDialog(this)
    }
    /**
     * Stays -1 until the first sign tap; signObserver passes it to notifyItemChanged to redraw the
     * signed row.
     */
    var currentPosition = -1
    /**
     * The model taken from the adapter for the tapped row, set together with currentPosition just
     * before sign(). signObserver changes this object in place, so the list shows the new sign
     * state when the row is rebound.
     */
    lateinit var currentInfo : ParticipantMeetInfo
    private lateinit var meetSignListObserver: Observer<ParticipantMeetResult<ParticipantMeetInfo>>
    override fun providerVMClass(): Class<MeetViewModel> {
        return MeetViewModel::class.java
    }

    override fun getViewBinding(): ActSignSearchBinding {
        return ActSignSearchBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Focuses the search field and opens the keyboard as soon as the screen is built.
        Utils.openSoftKey(this,binding.etSearch)
        binding.flPayCode.addView(PayCode(this).getPayCodeView())
        binding.tvCancel.setOnClickListener {
            finish()
        }
        // Clearing empties the adapter and hides both the list and the empty hint, so neither
        // shows until the next search.
        binding.ivDel.setOnClickListener {
            binding.etSearch.setText("")
            binding.tvEmpty.visibility =View.GONE
            binding.rvMeetPerson.visibility = View.GONE
            binding.rvMeetPerson.bindingAdapter.models = ArrayList<ParticipantMeetInfo>()
            Utils.openSoftKey(this,binding.etSearch)
        }
        // Only the IME search action starts a query. Returning false leaves the event unconsumed,
        // so the default editor handling still runs.
        binding.etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId== EditorInfo.IME_ACTION_SEARCH){
                search(v.text.toString())
                Utils.hideKeyboard(this,binding.etSearch)
            }
            return@setOnEditorActionListener false
        }

        binding.rvMeetPerson.linear().setup {

            addType<ParticipantMeetInfo>(R.layout.item_sign)

            onBind {
                val data = getModel<ParticipantMeetInfo>()
                // purpose "3"/"4" gets the VIP styling, everything else the red one
                if (data.purpose == "3" || data.purpose == "4"){
                    itemView.findViewById<LinearLayout>(R.id.llContent).setBackgroundResource(0)
                    itemView.findViewById<ConstraintLayout>(R.id.clTop).setBackgroundResource(R.drawable.selector_vip_top_bg)
                    itemView.findViewById<LinearLayout>(R.id.llPersonInfo).setBackgroundResource(R.drawable.shape_sign_bottom)
                }else{
                    itemView.findViewById<LinearLayout>(R.id.llContent).setBackgroundResource(R.drawable.shape_sign_red)
                    itemView.findViewById<ConstraintLayout>(R.id.clTop).setBackgroundResource(0)
                    itemView.findViewById<LinearLayout>(R.id.llPersonInfo).setBackgroundResource(0)
                }
                itemView.findViewById<TextView>(R.id.tvName).text = data.customer_name
                itemView.findViewById<TextView>(R.id.tvPosition).text=data.getShowPosition()
                itemView.findViewById<TextView>(R.id.tvCompanyName).text=data.company_name
                // Each detail row is a "label|value" string; the inner adapter below splits it
                // again. Nullable fields go through isNull first.
                val list =  ArrayList<String>().apply {
                    add("手机|${isNull(data.phone)}")
                    add("会议|${isNull(data.meeting_name)}")
                    add("合作类型|${isNull(data.sponsor_type)}")
                    add("客户状态|${data.purposeStatus()}")
                    add("是否参观|${data.isVisit()}")
                    add("PIC|${isNull(data.pic)}")
                }
                // isIdentity drives the selected state of the header views, which the selector
                // backgrounds and text colors respond to.
                if (data.isIdentity()){
                    itemView.findViewById<ConstraintLayout>(R.id.clTop).isSelected = true
                    itemView.findViewById<TextView>(R.id.tvName).isSelected = true
                    itemView.findViewById<TextView>(R.id.tvPosition).isSelected = true
                    itemView.findViewById<TextView>(R.id.tvCompanyName).isSelected = true
                    itemView.findViewById<ImageView>(R.id.ivSignState).isSelected = true

                }else{
                    itemView.findViewById<ConstraintLayout>(R.id.clTop).isSelected = false
                    itemView.findViewById<TextView>(R.id.tvName).isSelected = false
                    itemView.findViewById<TextView>(R.id.tvPosition).isSelected = false
                    itemView.findViewById<TextView>(R.id.tvCompanyName).isSelected = false
                    itemView.findViewById<ImageView>(R.id.ivSignState).isSelected = false
                }
                // Signed rows get three extra detail entries and a disabled gray "已签到" button, and
                // tvUnSign is hidden. Unsigned rows show tvUnSign and an enabled button.
                if (data.isSign()){
                    list.add("签到时间|${isNull(data.sign_time)}")
                    list.add("签到PIC|${isNull(data.sign_pic)}")
                    list.add("签到渠道|${data.getSignChannel()}")
                    itemView.findViewById<ImageView>(R.id.ivSignState).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tvSign).text = "已签到"
                    itemView.findViewById<TextView>(R.id.tvSign).isEnabled= false
                    itemView.findViewById<TextView>(R.id.tvSign).setBackgroundResource(R.drawable.shape_btn_gray)
                    itemView.findViewById<TextView>(R.id.tvSign).setTextColor(itemView.findViewById<TextView>(R.id.tvSign).resources.getColor(R.color.white))
                    itemView.findViewById<TextView>(R.id.tvUnSign).visibility = View.GONE
                }else{
                    itemView.findViewById<TextView>(R.id.tvUnSign).visibility= View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.ivSignState).visibility = View.INVISIBLE
                    itemView.findViewById<TextView>(R.id.tvSign).text = "签到"
                    itemView.findViewById<TextView>(R.id.tvSign).isEnabled= true
                    itemView.findViewById<TextView>(R.id.tvSign).setTextColor(itemView.findViewById<TextView>(R.id.tvSign).resources.getColorStateList(R.color.selector_vip_sign_text))
                    // For purposes "3" and "4", the button and tvUnSign follow isIdentity. For any
                    // other purpose, the selected flags on name, position and company are cleared
                    // again, which undoes the highlighting set above for unsigned rows.
                    if (data.purpose == "3" || data.purpose == "4"){
                        itemView.findViewById<TextView>(R.id.tvSign).setBackgroundResource(R.drawable.selector_vip_sign_bg)
                        itemView.findViewById<TextView>(R.id.tvUnSign).isSelected = data.isIdentity()
                        itemView.findViewById<TextView>(R.id.tvSign).isSelected = data.isIdentity()
                    }else{
                        itemView.findViewById<TextView>(R.id.tvSign).setBackgroundResource(R.drawable.shape_btn_red)
                        itemView.findViewById<TextView>(R.id.tvUnSign).isSelected = false
                        itemView.findViewById<TextView>(R.id.tvSign).isSelected = false
                        itemView.findViewById<TextView>(R.id.tvName).isSelected = false
                        itemView.findViewById<TextView>(R.id.tvPosition).isSelected = false
                        itemView.findViewById<TextView>(R.id.tvCompanyName).isSelected = false
                    }
                }
                // The nested details list is set up again on every bind, and its models are
                // replaced with this card's rows.
                itemView.findViewById<RecyclerView>(R.id.rvDetails).linear().setup {
                    addType<String>(R.layout.item_desc)

                    onBind {
                        // each entry is "key|value"
                        val item = getModel<String>()
                        // Splitting "手机|x" gives ["手机", "x"]. Index 0 is the label and index 1 the
                        // value, so any further "|" parts are not shown.
                        val value = item.split("|")
                        itemView.findViewById<TextView>(R.id.tvKey).text = value.get(0)
                        itemView.findViewById<TextView>(R.id.tvValue).text = value.get(1)
                        // Only the row whose label contains "手机" gets the link color and a click
                        // that dials its value.
                        if (value.get(0).contains("手机")){
                            itemView.findViewById<TextView>(R.id.tvValue).setTextColor(itemView.context.resources.getColor(R.color.t_4558FF))
                            itemView.findViewById<TextView>(R.id.tvValue).setOnClickListener {
                                System.out.println("打电话去")
                                callPhone(value.get(1))
                            }
                        }
                    }
                }.models = list



            }
            // Purposes "3" and "4" sign at once; any other purpose signs only after the user
            // confirms in SignTipsDialog. Both paths record the position and model before calling
            // sign(), because signObserver reads them.
            onClick(R.id.tvSign){
                val data = getModel<ParticipantMeetInfo>(layoutPosition)
                if (data.purpose == "3" || data.purpose == "4"){
                    currentPosition = layoutPosition
                    currentInfo = data
                    sign(data.customer_id,data.meeting_id)
                }else{
                    // others confirm first
                    SignTipsDialog(this@SignSearchActivity).signClick {
                        currentPosition = layoutPosition
                        currentInfo = data
                        sign(data.customer_id,data.meeting_id)
                    }.show()
                }
            }
        }
        initObserver()
    }

    override fun setListener() {
        // The scan button opens ScanActivity.
        binding.ivScan.setOnClickListener{
            val intent = Intent(this,ScanActivity::class.java)
            startActivity(intent)
        }
    }
    private fun initObserver(){
        // On success the result dialog opens, the response's channel, pic and time are copied into
        // currentInfo, and sign_status becomes "1". Notifying the row then rebinds it through the
        // isSign branch. An unsuccessful response does nothing here.
        signObserver = Observer {
            if (it.success){
                signResult.showDialog()
                currentInfo.sign_channel = it.data.sign_channel
                currentInfo.sign_pic = it.data.sign_pic
                currentInfo.sign_time = it.data.sign_time
                currentInfo.sign_status = "1"
                binding.rvMeetPerson.bindingAdapter.notifyItemChanged(currentPosition)
                // LiveData calls observers on the main thread, so myLooper is the main looper
                // here. The dialog closes itself after 2000 ms.
                Handler(Looper.myLooper()!!).postDelayed({
                    signResult.dismiss()
                },2000)
            }
        }
        // A null or empty list shows tvEmpty and hides the list, but leaves the earlier adapter
        // models in place.
        meetSignListObserver = Observer {
            if (it.list != null && it.list.size>0){
                binding.rvMeetPerson.visibility = View.VISIBLE
                binding.tvEmpty.visibility =View.GONE
                binding.rvMeetPerson.bindingAdapter.models = it.list
            }else{
                binding.rvMeetPerson.visibility = View.GONE
                binding.tvEmpty.visibility =View.VISIBLE
            }

        }
    }
    fun sign(customerId:String,meetId:String){
        // Each call observes a fresh LiveData with the shared signObserver, bound to this
        // activity's lifecycle. The third argument is passed as the fixed string "2".
        signViewModel.sign(customerId,meetId,"2").observe(this,signObserver)
    }
    private fun search(s:String){
        // Passes null as the first argument, the typed text, and the fixed values 0 and 99999. The
        // result reaches meetSignListObserver.
        viewModel.getParticipantMeetList(null,s,0,99999).observe(this,meetSignListObserver)
    }



    /**
     * Saves the number first. If CALL_PHONE is missing, it requests the permission and leaves
     * dialing to onRequestPermissionsResult; otherwise it opens the dialer with a tel: URI at
     * once.
     */
    fun callPhone(phone:String){
        phoneToCall = phone
        if (checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //如果没有拨打电话的权限就申请
            ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.CALL_PHONE),
                CALL_PHONE_REQ_CODE)
        } else {
            val intent = Intent(Intent.ACTION_DIAL)
            val data = Uri.parse("tel:$phone")
            intent.data = data
            startActivity(intent)
        }
    }

    /**
     * Dials phoneToCall only when exactly one result comes back and it is granted. A denial leaves
     * the screen as it was.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CALL_PHONE_REQ_CODE){
            if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent(Intent.ACTION_DIAL)
                val data = Uri.parse("tel:$phoneToCall")
                intent.data = data
                startActivity(intent)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Hides the keyboard tied to the search field after the base class has handled
        // destruction.
        Utils.hideKeyboard(this,binding.etSearch)
    }


}
