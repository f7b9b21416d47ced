/*
 * Reports whether a connect or disconnect attempt succeeded or failed.
 */
package com.lanlenix.meet.bluetooth

interface ConnectCallback {
    fun onSuccess()
    fun onFailure()
}
