/*
 * Wraps suspend network calls with an optional loading dialog, runs them on the IO dispatcher and
 * reports problems as toasts on BaseActivity.activity. Each method follows the same sequence: show
 * the dialog, run the call, and on an exception toast and retry it once. After that it logs the
 * response, dismisses the dialog and toasts the server's message when the result signals failure.
 * The methods differ only in the response type and in how failure is detected: request and
 * requestInfo read a success flag, while requestMeet reads a numeric code.
 */
package com.lanlenix.meet.repository

import com.lanlenix.baselibrary.activity.BaseActivity
import com.lanlenix.baselibrary.model.ResponseData
import com.lanlenix.baselibrary.model.ResponseInfo
import com.lanlenix.baselibrary.utils.IToast
import com.lanlenix.meet.dialog.LoadingDialog
import java.net.UnknownServiceException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class BaseRepository {
    suspend fun <T> request(
        isLoading: Boolean = true,
        call: suspend () -> ResponseData<T>
    ): ResponseData<T> {
        // Nullable so the later dismiss calls do nothing when isLoading is false.
        var loadingDialog: LoadingDialog? = null
        if (isLoading) {
            loadingDialog = LoadingDialog(BaseActivity.activity)
            loadingDialog.showDialog()
        }
        // withContext suspends the caller until call, or its single retry, returns; an exception
        // thrown by the retry is not caught here and propagates to the caller.
        val response = withContext(Dispatchers.IO) {
            try {
                call()
            } catch (e: Exception) {
                // report the failure, then retry the call once
                loadingDialog?.dismiss()
                e.printStackTrace()
                // The toast text depends on whether the failure is an UnknownServiceException; any
                // other Exception gets the generic text.
                if (e is UnknownServiceException) {
                    IToast.show(BaseActivity.activity, "网络地址错误")
                } else {
                    IToast.show(BaseActivity.activity, "请求错误")
                }
                call()
            }
        }
        println("接口返回数据---------->,$response")
        loadingDialog?.dismiss()
        if (!response.success) {
            // && binds tighter than ||, so the toast shows when either msg or message is
            // non-empty; for example, success=false, msg="" and message="x" passes, and showMsg
            // supplies the text.
            if (response.msg != null && response.msg != "" || response.message != null && response.message != "") {
                IToast.show(BaseActivity.activity, response.showMsg())
            }
        }
        return response
    }

    suspend fun <T> requestMeet(
        isLoading: Boolean = true,
        call: suspend () -> ResponseData<T>
    ): ResponseData<T> {
        var loadingDialog: LoadingDialog? = null
        if (isLoading) {
            loadingDialog = LoadingDialog(BaseActivity.activity)
            loadingDialog.showDialog()
        }
        val response = withContext(Dispatchers.IO) {
            try {
                call()
            } catch (e: Exception) {
                // report the failure, then retry the call once
                loadingDialog?.dismiss()
                e.printStackTrace()
                if (e is UnknownServiceException) {
                    IToast.show(BaseActivity.activity, "网络地址错误")
                } else {
                    IToast.show(BaseActivity.activity, "请求错误")
                }
                call()
            }
        }
        println("接口返回数据---------->,$response")
        loadingDialog?.dismiss()
        // Any nonzero code counts as failure: code 0 shows nothing even if msg is set, and code 1
        // with a null or empty msg also shows nothing.
        if (response.code != 0) {
            if (!response.msg.isNullOrEmpty()) {
                IToast.show(BaseActivity.activity, response.msg)
            }
        }
        return response
    }

    /**
     * Same flow and same success and msg/message check as request, but for the non-generic
     * ResponseInfo type.
     */
    suspend fun requestInfo(
        isLoading: Boolean = true,
        call: suspend () -> ResponseInfo
    ): ResponseInfo {
        var loadingDialog: LoadingDialog? = null
        if (isLoading) {
            loadingDialog = LoadingDialog(BaseActivity.activity)
            loadingDialog.showDialog()
        }
        val response = withContext(Dispatchers.IO) {
            try {
                call()
            } catch (e: Exception) {
                // report the failure, then retry the call once
                loadingDialog?.dismiss()
                e.printStackTrace()
                if (e is UnknownServiceException) {
                    IToast.show(BaseActivity.activity, "网络地址错误")
                } else {
                    IToast.show(BaseActivity.activity, "请求错误")
                }
                call()
            }
        }
        println("接口返回数据---------->,$response")
        loadingDialog?.dismiss()
        if (!response.success) {
            if (response.msg != null && response.msg != "" || response.message != null && response.message != "") {
                IToast.show(BaseActivity.activity, response.showMsg())
            }
        }
        return response
    }
}
