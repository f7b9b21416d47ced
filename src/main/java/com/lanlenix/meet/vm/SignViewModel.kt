/*
 * Runs scanning, meeting sign-in and meeting registration through SignRepository inside launchUI
 * and publishes each outcome to its own lazily created LiveData. Each method returns that LiveData
 * rather than the result. Repeated calls reuse the same holder, so a new result replaces the
 * previous one for existing observers.
 */
package com.lanlenix.meet.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.lanlenix.baselibrary.model.ResponseData
import com.lanlenix.baselibrary.model.ResponseInfo
import com.lanlenix.baselibrary.vm.BaseViewModel
import com.lanlenix.meet.model.QrCodeInfo
import com.lanlenix.meet.model.SignResultInfo
import com.lanlenix.meet.repository.SignRepository

class SignViewModel : BaseViewModel() {
    private val repository by lazy { SignRepository() }
    private val qrcodeData by lazy { MutableLiveData<QrCodeInfo>() }
    private val signResult by lazy { MutableLiveData<ResponseData<SignResultInfo>>() }
    private val registerResult by lazy { MutableLiveData<ResponseInfo>() }

    /**
     * Only the data part of the scan result is published, so any other part of the response does
     * not reach observers.
     */
    fun scan(cipher: String): LiveData<QrCodeInfo> {
        launchUI {
            val result = repository.scanCode(cipher)
            qrcodeData.value = result.data
        }
        return qrcodeData
    }

    /**
     * The whole response object is published, so callers can check it alongside the
     * SignResultInfo.
     */
    fun sign(customer_id: String, meeting_id: String, sign_channel: String): MutableLiveData<ResponseData<SignResultInfo>> {
        launchUI {
            val result = repository.sign(customer_id, meeting_id, sign_channel)
            signResult.value = result
        }
        return signResult
    }

    /**
     * The amount is passed to the repository unchanged.
     */
    fun meetRegister(meeting_no: String, company: String, name: String, position: String, phone: String, amount: Float): MutableLiveData<ResponseInfo> {
        launchUI {
            val result = repository.meetRegister(meeting_no, company, name, position, phone, amount)
            registerResult.value = result
        }
        return registerResult
    }

}
