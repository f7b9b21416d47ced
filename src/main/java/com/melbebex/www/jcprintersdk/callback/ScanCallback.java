package com.melbebex.www.jcprintersdk.callback;

import com.melbebex.www.jcprintersdk.bean.PrinterDevice;

/**
 * Listener of UdpUtil.search: onScan once per printer found, then onFinish.
 */
public interface ScanCallback {
    void onScan(PrinterDevice device);

    /**
     * Marks the end of a search: it comes after every onScan call, and no onScan follows it.
     */
    void onFinish();
}
