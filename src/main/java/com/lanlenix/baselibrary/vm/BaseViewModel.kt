package com.lanlenix.baselibrary.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs requests in viewModelScope on the main thread, so results can be posted to LiveData with
 * value; the work is cancelled when the ViewModel is cleared.
 */
open class BaseViewModel : ViewModel() {

    /**
     * The Job is returned so that one request can be cancelled before the ViewModel is cleared.
     */
    fun launchUI(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch { block() }
}
