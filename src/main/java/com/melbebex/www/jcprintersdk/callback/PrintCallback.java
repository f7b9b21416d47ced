package com.melbebex.www.jcprintersdk.callback;

/**
 * Progress listener of a print job (PrintTask).
 */
public interface PrintCallback {
}
