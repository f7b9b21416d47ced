/*
 * Lets a screen start an update check and observe its result: each call runs the repository
 * request inside launchUI and writes the response's data into one lazily created LiveData.
 */
package com.lanlenix.meet.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlenix.baselibrary.vm.BaseViewModel
import com.lanlenix.meet.model.Update
import com.lanlenix.meet.repository.VersionRepository
import okhttp3.RequestBody

class VersionViewModel: BaseViewModel() {
    private val repository by lazy { VersionRepository() }
    private val updateData by lazy { MutableLiveData<Update.UpdateInfo>() }

    fun check(appVersion: RequestBody, deviceType: RequestBody): LiveData<Update.UpdateInfo> {
        launchUI {
            repository.checkVersion(appVersion, deviceType).run {
                updateData.value = data
            }
        }
        // Every call returns this same instance, so results of repeated checks all arrive through
        // one observable.
        return updateData
    }
}
