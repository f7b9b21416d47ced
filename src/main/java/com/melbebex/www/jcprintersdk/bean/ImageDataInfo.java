/*
 * Carries a bitmap together with an error code and an error message, so one result can hold either
 * an image or a failure.
 */
package com.melbebex.www.jcprintersdk.bean;

import android.graphics.Bitmap;

public class ImageDataInfo {

    public Bitmap bitmap;
    public int errorCode;
    public String errorInfo;

    public ImageDataInfo(final Bitmap bitmap, final int errorCode, final String errorInfo) {
        super();
        this.bitmap = bitmap;
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    /**
     * Leaves bitmap null and sets code 0 with a "No error!" message, so an empty result reads as
     * no error.
     */
    public ImageDataInfo() {
        this.errorCode = 0;
        this.errorInfo = "No error!";
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorInfo() {
        return this.errorInfo;
    }

    public void setBitmap(final Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setErrorCode(final int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorInfo(final String errorInfo) {
        this.errorInfo = errorInfo;
    }

}
