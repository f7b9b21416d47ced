/*
 * Passes the account and password to LoginRepository inside launchUI and publishes the reply's
 * data through one LiveData, which both the value returned by login and loginData expose.
 */
package com.lanlenix.meet.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.lanlenix.baselibrary.vm.BaseViewModel
import com.lanlenix.meet.model.LoginInfo
import com.lanlenix.meet.repository.LoginRepository

class LoginViewModel constructor() : BaseViewModel() {
    private val repository by lazy { LoginRepository() }
    private val mutableLoginData by lazy { MutableLiveData<LoginInfo>() }
    val loginData: LiveData<LoginInfo> get() = mutableLoginData

    fun login(account: String, password: String): LiveData<LoginInfo> {
        launchUI {
            var result = repository.toLogin(account, password)
            // Only result.data is kept, and each login call overwrites the same held value.
            mutableLoginData.value = result.data
        }
        return mutableLoginData
    }

}
