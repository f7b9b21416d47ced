/*
 * Declares the job-level operations of a printer driver: starting a job with a callback and
 * optionally explicit streams, setting the total copy count, building page data from a string, a
 * Bitmap or raw bytes, committing a page task, and finishing or cancelling the job over given
 * streams. It also exposes the current page index and a millimetre-to-pixel conversion.
 */
package com.melbebex.www.jcprintersdk.printerInterface;

import android.graphics.Bitmap;

import com.melbebex.www.jcprintersdk.PagePrintTask;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;

import java.io.InputStream;
import java.io.OutputStream;

public interface PrintTask {

    /**
     * 开始打印
     */
    public void startJob(final PrintCallback printCallback);

    public void startJob(final PrintCallback printCallback, final InputStream is, final OutputStream os);

    /**
     * 设置打印总数
     */
    public void setTotalQuantityOfPrints(int quantity);

    /**
     * 获取打印方案
     */
    public PagePrintTask getPagePrintTask();

    /**
     * 提交打印
     */
    public void commitData(PagePrintTask task, String path, String widthList);

    /**
     * 添加打印方案
     */
    public Object generatePageData(final String pageData, String heightList, final int quantity);

    public Object generatePageData(int i, Bitmap bitmap, float orientation, float printDirection, int trimmingPosition, int trimmingPercent, int copies, int labelWidth, int labelHeight);

    /**
     * Parameter order differs from the Bitmap overload: copies comes before printDirection and
     * trimmingPercent after it, and printDirection is an int here rather than a float.
     */
    public Object generatePageData(int i, byte[] data, int trimmingPosition, int copies, int printDirection, int trimmingPercent, int labelWidth, int labelHeight, int offset);

    public int getPageIndex();

    /**
     * 关闭打印方案完成打印
     */
    public boolean endJob(final OutputStream os, final InputStream is, final PrintCallback printCallback);

    /**
     * 关闭打印方案取消打印
     */
    public boolean cancelJob(final OutputStream os, final InputStream is, final PrintCallback printCallback);

    /**
     * mm 转 像素
     */
    public int mm2Pix(double mm);
}
