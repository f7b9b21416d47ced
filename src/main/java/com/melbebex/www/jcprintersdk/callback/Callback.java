package com.melbebex.www.jcprintersdk.callback;

/**
 * Result listener of the printer settings in PrinterInfoSetter.
 */
public interface Callback {
}
