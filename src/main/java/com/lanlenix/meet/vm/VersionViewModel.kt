package com.lanlenix.meet.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lanlenix.baselibrary.vm.BaseViewModel
import com.lanlenix.meet.model.Update
import com.lanlenix.meet.repository.VersionRepository
import p6.b0_2

class VersionViewModel: BaseViewModel() {
    private val repository by lazy { VersionRepository() }
    private val updateData by lazy { MutableLiveData<Update.UpdateInfo>() }

    /**
     * Every call returns the same LiveData and starts a new request; observers registered on
     * earlier calls also receive later results.
     */
    fun check(appVersion: b0_2, deviceType: b0_2): LiveData<Update.UpdateInfo> {
        launch {
            repository.checkVersion(appVersion, deviceType).run {
                // Assigns data even on failure, so observers may receive null.
                updateData.value = data
            }
        }
        return updateData
    }
}
