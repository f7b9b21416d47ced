package com.melbebex.www.jcprintersdk;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.melbebex.www.jcprintersdk.bean.ImageDataInfo;
import com.melbebex.www.jcprintersdk.bean.PaperInfo;
import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.callback.ScanCallback;
import com.melbebex.www.jcprintersdk.printer.JCPrinter;
import com.melbebex.www.jcprintersdk.util.ByteUtil;
import com.melbebex.www.jcprintersdk.util.FileUtil;
import com.ixlebex.canvas.image.NBCanvasImage;
import com.ixlebex.canvas.image.NBCanvasImageApi;
import com.ixlebex.canvas.image.NBCanvasImageApiSzwy;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JCPrintApi {

    /**
     * Both fields are static and shared by every caller. Every other method calls controller, so
     * getInstance must run before any of them.
     */
    public static volatile PrinterController controller;
    public static volatile JCPrintApi instance;

    public static JCPrintApi getInstance(Callback initCallBack) {
        // initCallBack is used only on the call that creates the instance. Later calls return the
        // existing instance and ignore their callback.
        if (null == instance) {
            synchronized (JCPrintApi.class) {
                if (null == instance) {
                    controller = PrinterController.create(initCallBack);
                    instance = new JCPrintApi();
                }
            }
        }
        return instance;
    }

    /**
     * 内置字库目录，由initSdk()设置
     */
    public String fontPath = "";

    /**
     * 初始化SDK，并将内置字库文件复制到外部存储的font目录
     *
     * @param application 应用application
     * @return 成功为true
     */
    public boolean initSdk(Application application) {
        if (null == application) return false;

        try {
            // The controller is initialised before any font work, so a false return from the steps
            // below can leave the controller already set up.
            controller.init(application);
            // getExternalFilesDir returns null when external storage is unavailable. The resulting
            // exception is caught and reported as false.
            fontPath = application.getExternalFilesDir(null).getPath()
                    + File.separator + "font";
            File fontDir = new File(fontPath);
            // mkdir creates only the last directory, which works here because getExternalFilesDir
            // has already created its own directory.
            if (!fontDir.exists() && !fontDir.mkdir()) {
                return false;
            }
            // language.json is copied first. If that copy fails, the font file is not attempted.
            if (!FileUtil.copyAssetFile(application.getApplicationContext(), "font", "language.json", fontPath)) {
                return false;
            }
            return FileUtil.copyAssetFile(application.getApplicationContext(), "font", "ZT001.ttf", fontPath);
        } catch (Exception exception) {
            return false;
        }
    }

    /**
     * 初始化数据
     *
     * @param application 应用application
     * @deprecated Use initSdk(application) instead.
     */
    @Deprecated
    public boolean init(Application application) {
        return initSdk(application);
    }

    /**
     * 连接蓝牙打印机
     */
    public int connectBluetoothPrinter(String address) {
        return controller.connectBluetooth(address);
    }

    /**
     * 连接打印机
     *
     * @deprecated Use connectBluetoothPrinter(address) instead.
     */
    @Deprecated
    public int openPrinterByAddress(String address) {
        return connectBluetoothPrinter(address);
    }

    /**
     * 断开连接打印机
     */
    public void close() {
        try {
            // Exceptions from the controller are discarded, so close never throws.
            controller.close();
        } catch (Exception exception) {
        }
    }

    /**
     * 校验RFID耗材，状态异常或纸张已用完时返回-2
     *
     * @param pageFinishNumber 完成的页数
     * @return 可用时为pageFinishNumber，否则为-2
     */
    public final int validateRfidPaper(int pageFinishNumber) {
        // When the printer is not ready, pageFinishNumber is returned unchanged without any RFID
        // check.
        if (controller.isPrinterReady()) {
            try {
                HashMap paraMap = controller.getRfidParameters();
                int RfidDefaultState = (int) paraMap.get("RfidDefaultState");

                // Paper counts as usable only when the state is none of -1, -2 or -3 and used
                // metres are strictly below total metres. Used equal to total counts as exhausted.
                if (RfidDefaultState != -1 && RfidDefaultState != -3 &&
                        RfidDefaultState != -2 &&
                        (int) paraMap.get("RfidUsedPaperMetres") <
                                (int) paraMap.get("RfidAllPaperMetres")) {
                    return pageFinishNumber;
                }
                pageFinishNumber = -2;
            } catch (Exception exception) {
                // A missing key or a non-integer value throws before the -2 assignment, so on an
                // exception the caller's pageFinishNumber is returned as is.
                exception.getMessage();
            }
        }

        return pageFinishNumber;
    }

    /**
     * 开启打印任务
     *
     * @param pageFinishNumber:完成的页数
     * @param quantity:打印数量
     * @param density:打印浓度
     * @param callback:回调状态
     */
    public void startPrintJob(int pageFinishNumber, int quantity, int density, PrintCallback callback) {
        //如果校验到Rfid不可用，以-2代替，否则返回pageFinishNumber
        pageFinishNumber = validateRfidPaper(pageFinishNumber);

        controller.startPrintFlow(pageFinishNumber, quantity, density, 0, callback);
    }

    /**
     * 停止打印任务
     *
     * @return
     */
    public boolean endPrintJob() {
        return controller.endPrintJob();
    }

    /**
     * 停止打印任务
     *
     * @return
     *
     * @deprecated Use endPrintJob() instead.
     */
    @Deprecated
    public boolean endJob() {
        return endPrintJob();
    }

    /**
     * 取消当前打印任务
     *
     * @return
     */
    public boolean cancelJob() {
        return controller.cancelJob();
    }

    /**
     * 打印当前页(发送打印数据)
     *
     * @param pageNumber 打印页
     * @param dataList   打印数据
     */
    public void commitData(List<String> pageNumber, List<String> dataList) {
        controller.commitData(pageNumber, dataList);
    }

    /**
     * 查询打印机连接状态
     */
    public int isConnection() {
        return controller.isConnection();
    }

    /**
     * 提交模板图片.
     *
     * @param uuid:     标签ID，可以为空。
     * @param rotation: 图片旋转角度
     * @param printMode:打印模式
     * @param quantity  打印数量
     * @param density   浓度
     * @param bitmap    图片内容
     * @param marginTop      标签上外边距
     * @param marginRight    标签右外边距
     * @param marginBottom   标签下外边距
     * @param marginLeft     标签左外边距
     */
    public void commitImageData(int printMode, Bitmap bitmap, float marginTop, float marginRight, int marginBottom, int marginLeft, int rotation,
                                int quantity, int density, String uuid) {
        controller.commitImageData(printMode, bitmap, marginTop, marginRight, marginBottom, marginLeft, rotation, quantity, density, uuid);
    }

    /**
     * 获取SDK打印所需缩放比例
     *
     * @return 返回 SDK 打印所需要的缩放比例
     */
    public float getMultiple() {
        return controller.getMultiple();
    }

    /**
     * 获取SDK版本
     *
     * @return SDK版本
     */
    public String getSdkVersion() {
        return controller.getSdkVersion();
    }

    /**
     * 扫描WiFi打印机
     */
    public void scanWifiPrinter(ScanCallback scanCallback) {
        controller.scanWifi(scanCallback);
    }

    /**
     * 连接 WiFi 打印机
     */
    public int connectWifiPrinter(String host, int port) {
        return controller.connectWifi(host, port);
    }

    /**
     * Set printer's wifi configuration
     */
    public int configurationWifi(String ssid, String psw) {
        return controller.configureWifi(ssid, psw);
    }

    /**
     * get wifi ssid
     */
    public String getConfigurationWifiName() {
        return controller.getConfigurationWifiName();
    }

    /**
     * 创建一个空的绘图页面
     *
     * @param pageWidth     页面宽度
     * @param pageHeight    页面高度
     * @param channel       通道数
     * @param keyValuePairs 绘图数据
     */
    public void drawEmptyLabel(float pageWidth, float pageHeight, int channel, List<String> keyValuePairs) {
        // Each list entry becomes one array element, and an empty list passes an empty array.
        NBCanvasImageApiSzwy.InitDrawingBoard(pageWidth, pageHeight, channel, keyValuePairs.toArray(new String[0]));
    }

    /**
     * 创建一个空的绘图页面
     *
     * @deprecated Use drawEmptyLabel(float pageWidth, float pageHeight, int channel, List keyValuePairs)
     * @param pageWidth     页面宽度
     * @param pageHeight    页面高度
     * @param channel       通道数
     * @param keyValuePairs 绘图数据
     */
    @Deprecated
    public void drawEmptyLabel(float pageWidth, float pageHeight, int channel, String keyValuePairs) {
        // The single string is passed as a one-element array.
        NBCanvasImageApiSzwy.InitDrawingBoard(pageWidth, pageHeight, channel, new String[]{keyValuePairs});
    }

    /**
     * 绘制条码
     *
     * @param x               图形x坐标
     * @param y               图形y坐标
     * @param width           生成条码图形的宽
     * @param height          生成条码图形的高
     * @param style           条码样式
     * @param data            条码数据
     * @param rotation        旋转角度
     * @param codeType        条码类型
     * @param margin          条码生成图片的边框大小
     * @param errorLevel      条码的容错点性能
     */
    public void drawLabelBarCode(float x, float y, float width, float height, int style, String data, float rotation, int codeType, float margin, int errorLevel) {
        NBCanvasImageApiSzwy.DrawLableBarCode(x, y, width, height, style, data, rotation, codeType, margin, errorLevel);
    }

    /**
     * 绘制图形
     *
     * @param x          x坐标
     * @param y          y坐标
     * @param width      宽度
     * @param height     高度
     * @param style      样式
     * @param lineWidth  线宽
     * @param lineRadius 圆角
     * @param rotation   旋转角度
     * @param lineColor  线条颜色
     * @param fillColor  填充颜色
     */
    public void drawLabelGraph(float x, float y, float width, float height, int style, int lineWidth,
                               float lineRadius, float rotation, int lineColor, float[] fillColor) {
        NBCanvasImageApiSzwy.DrawLableGraph(x, y, width, height, style, lineWidth, lineRadius, rotation, lineColor, fillColor);
    }

    /**
     * 绘制图片
     *
     * @param imageData      图片数据
     * @param x              x坐标
     * @param y              y坐标
     * @param width          宽度
     * @param height         高度
     * @param processingMode 图片处理方式
     * @param brightness     亮度
     * @param rotation       旋转角度
     */
    public void drawLabelImage(String imageData, float x, float y, float width, float height, int processingMode, int brightness, float rotation) {
        NBCanvasImageApiSzwy.DrawLableImage(imageData, x, y, width, height, processingMode, brightness, rotation);
    }

    /**
     * 绘制线
     *
     * @param x         线段x坐标
     * @param y         线段y坐标
     * @param width     宽度
     * @param height    高度
     * @param rotation  旋转角度
     * @param lineType  线段样式
     * @param dashWidth 虚线参数
     */
    public void drawLabelLine(float x, float y, float width, float height, int rotation, int lineType, float[] dashWidth) {
        NBCanvasImageApiSzwy.DrawLableLine(x, y, width, height, rotation, lineType, dashWidth);
    }

    /**
     * 绘制二维码
     *
     * @param x          二维码x坐标
     * @param y          二维码y坐标
     * @param width      二维码宽度
     * @param height     二维码高度
     * @param data       二维码数据
     * @param rotation   旋转角度
     * @param codeType   二维码类型
     */
    public void drawLabelQrCode(float x, float y, float width, float height, String data, int rotation, int codeType) {
        NBCanvasImageApiSzwy.DrawLableQrCode(x, y, width, height, data, rotation, codeType);
    }

    /**
     * 绘制文本
     *
     * @param x             字符串x坐标
     * @param y             字符串y坐标
     * @param width         字符串宽度
     * @param height        字符串高度
     * @param data          字符串
     * @param fontPath      字体名称
     * @param fontSize      字号
     * @param rotation      旋转角度
     * @param hAlignment    水平方向
     * @param vAlignment    垂直方向
     * @param lineMode      换行方式（6按9处理）
     * @param letterSpacing 字间距
     * @param lineSpacing   行间距
     * @param otherStyles   其他样式
     */
    public void drawLabelText(float x, float y, float width, float height, String data, String fontPath, float fontSize, int rotation,
                              int hAlignment, int vAlignment, int lineMode, float letterSpacing, float lineSpacing, boolean[] otherStyles) {
        // Only line mode 6 is remapped, to 9. Every other value is passed through unchanged.
        if(lineMode == 6){
            lineMode = 9;
        }
        NBCanvasImageApiSzwy.DrawLableText(x, y, width, height, data, fontPath, fontSize, rotation, hAlignment, vAlignment,
                lineMode, letterSpacing, lineSpacing, otherStyles);
    }

    public byte[] generateLabelJson() {
        return NBCanvasImageApiSzwy.GenerateLableJson();
    }

    /**
     * 初始化，导入默认图像处理库
     *
     * @param defaultFontNameEn : 英文默认字体 为空则为内置赠品字库
     * @param defaultFontNameZh : 中文默认字体 为空则为内置赠品字库
     * @deprecated Use initDefaultImageLibrarySettings(defaultFontNameEn, defaultFontNameZh) instead.
     */
    @Deprecated
    public int initImageProcessingDefault(String defaultFontNameEn, String defaultFontNameZh) {
        int rw = -1;
        try {
            // When both names are given, only the English name is used. The Chinese name is used
            // only when the English one is empty.
            if (!TextUtils.isEmpty(defaultFontNameEn) || !TextUtils.isEmpty(defaultFontNameZh)) {
                if (!TextUtils.isEmpty(defaultFontNameEn)) {
                    NBCanvasImageApi.initFontPath(defaultFontNameEn);
                } else if (!TextUtils.isEmpty(defaultFontNameZh)) {
                    NBCanvasImageApi.initFontPath(defaultFontNameZh);
                } else {
                    NBCanvasImageApi.initFontPath(fontPath);
                }
            } else {
                // With both names empty, the directory set by initSdk is used. That directory is
                // "" until initSdk has run.
                NBCanvasImageApi.initFontPath(fontPath);
            }
            // 0 is returned only if initFontPath did not throw. Any exception yields -1.
            rw = 0;
        } catch (Exception exception) {
            rw = -1;
        }
        return rw;
    }

    /**
     * 初始化，导入默认图像处理库
     *
     * @param defaultFontNameEn : 英文默认字体 为空则为内置赠品字库
     * @param defaultFontNameZh : 中文默认字体 为空则为内置赠品字库
     * @return 成功为0，失败为-1
     */
    public int initDefaultImageLibrarySettings(String defaultFontNameEn, String defaultFontNameZh) {
        int rw = -1;
        try {
            // Same selection as initImageProcessingDefault: the English name wins, the Chinese
            // name is the fallback, and the built-in font directory is used when both are empty.
            if (!TextUtils.isEmpty(defaultFontNameEn) || !TextUtils.isEmpty(defaultFontNameZh)) {
                if (!TextUtils.isEmpty(defaultFontNameEn)) {
                    NBCanvasImageApi.initFontPath(defaultFontNameEn);
                } else if (!TextUtils.isEmpty(defaultFontNameZh)) {
                    NBCanvasImageApi.initFontPath(defaultFontNameZh);
                } else {
                    NBCanvasImageApi.initFontPath(fontPath);
                }
            } else {
                // fontPath is "" unless initSdk completed its path step, so initSdk should be
                // called first.
                NBCanvasImageApi.initFontPath(fontPath);
            }
            rw = 0;
        } catch (Exception exception) {
            rw = -1;
        }
        return rw;
    }

    /**
     * 获取打印页面参数
     *
     * @return 纸张信息
     */
    public PaperInfo getPaperInfo() {
        return controller.getPaperInfo();
    }

    /**
     * 根据编辑时的图片路径获取打印时的bitmap
     *
     * @param path     图片路径
     * @param height   图片高度
     * @param width    图片宽度
     * @param rotation bitmap旋转角度
     */
    public static NBCanvasImage generatePrintPreviewImage(String path, float width, float height, int rotation) {
        // Margins and offsets are all zero here, and the scale flag is true, unlike
        // generatePreviewImage.
        return NBCanvasImageApi.nPrintDrawMargin(rotation, path, width, height, true, new float[]{0.0f, 0.0f, 0.0f, 0.0f}, new float[]{0, 0, 0, 0}, new int[]{255, 0, 0, 0});
    }

    /**
     * generatePreviewImage
     * 根据编辑时的图片路径获取打印时的bitmap（设置标签边距，图片X偏移量，图片Y偏移量）
     *
     * @param imagePath       图片路径
     * @param processingParam 图片可配置参数：
     *                        orientation     [in]    旋转角度
     *                        margin          [in]    标签边距，需4个值，没传递，默认为0.0 0.0 0.0 0.0
     *                        horizontalOffset[in]    图片X偏移量
     *                        verticalOffset  [in]    图片Y偏移量
     */
    public Bitmap generatePreviewImage(String imagePath, String processingParam) {
        NBCanvasImage generatePrintPreviewImage;
        try {
            // The input must be a JSON object holding a "printerImageProcessingInfo" object.
            // Malformed JSON or a missing key throws, and the catch below turns that into a null
            // return.
            JSONObject processingParamObj = new JSONObject(processingParam).getJSONObject("printerImageProcessingInfo");
            float[] labelMarger = new float[]{0.0f, 0.0f, 0.0f, 0.0f};
            int orientation = 0;
            if (processingParamObj.has("orientation")) {
                orientation = processingParamObj.getInt("orientation");
            }
            if (processingParamObj.has("margin")) {
                JSONArray picMarginArr = processingParamObj.getJSONArray("margin");
                // The margin array must have exactly four entries, otherwise a PrinterException is
                // thrown and the method returns null.
                if (picMarginArr.length() != labelMarger.length) {
                    throw new JCPrinter.PrinterException(5376);
                }
                for (int i = 0; i < picMarginArr.length(); i++) {
                    // Negative margins are clamped to 0, so [-1.5, 2, 0, 3] becomes [0, 2, 0, 3].
                    if (picMarginArr.getDouble(i) < 0) {
                        labelMarger[i] = 0.0f;
                    } else {
                        labelMarger[i] = (float) picMarginArr.getDouble(i);
                    }
                }
            }
            // optInt returns 0 when the key is absent or not numeric, so missing offsets mean no
            // shift.
            int horizontalOffset = processingParamObj.optInt("horizontalOffset");
            int verticalOffset = processingParamObj.optInt("verticalOffset");
            // Both size arguments are the print scale multiplier. The offset array is ordered
            // vertical first, then horizontal, which is the reverse of the JSON field order above.
            generatePrintPreviewImage = NBCanvasImageApi.nPrintDrawMargin(orientation, imagePath, getMultiple(), getMultiple(), false, labelMarger, new float[]{verticalOffset, horizontalOffset}, new int[]{255, 0, 0, 0});
        } catch (Exception e) {
            return null;
        }
        // A null native result and a parse failure both give the caller null, so the two cases
        // cannot be told apart.
        if (null == generatePrintPreviewImage) {
            return null;
        }
        if (null != generatePrintPreviewImage.data) {
            // Each pixel takes `channels` bytes, and red, green and blue are read from offsets 1,
            // 2 and 3, so the byte at offset 0 is never read. For example, with 4 channels and 400
            // data bytes, len is 100, and pixel 2 reads bytes 9, 10 and 11.
            int len = generatePrintPreviewImage.data.length / generatePrintPreviewImage.channels;
            int[] pix = new int[len];
            int red, green, blue;
            for (int i = 0; i < len; i++) {
                red = ByteUtil.byte2int(generatePrintPreviewImage.data[i * generatePrintPreviewImage.channels + 1]);
                green = ByteUtil.byte2int(generatePrintPreviewImage.data[i * generatePrintPreviewImage.channels + 2]);
                blue = ByteUtil.byte2int(generatePrintPreviewImage.data[i * generatePrintPreviewImage.channels + 3]);

                // Color.rgb always produces a fully opaque colour, so no transparency from the
                // source data reaches the bitmap.
                pix[i] = Color.rgb(red, green, blue);
            }

            // Bitmap.createBitmap throws when pix holds fewer than width * height entries. This
            // call sits outside the try, so such an exception reaches the caller instead of
            // returning null.
            final Bitmap bitmap = Bitmap.createBitmap(pix, generatePrintPreviewImage.width, generatePrintPreviewImage.height, Bitmap.Config.ARGB_8888);
            return new ImageDataInfo(bitmap, generatePrintPreviewImage.errorCode, generatePrintPreviewImage.errorInfo).getBitmap();
        } else {
            return new ImageDataInfo(null, generatePrintPreviewImage.errorCode, generatePrintPreviewImage.errorInfo).getBitmap();
        }
    }

    /**
     * 设置总打印份数
     *
     * @param number 打印份数
     */
    public void setTotalPrintQuantity(int number) {
        controller.setTotalPrintQuantity(number);
    }

    /**
     * set the fixed printing quantity
     * @deprecated use interface setTotalPrintQuantity
     */
    @Deprecated
    public void setTotalQuantityOfPrints(int number) {
        setTotalPrintQuantity(number);
    }

    /**
     * set the printer auto shutdown time
     *
     * @param n shutdown time
     * @return result code of the printer
     */
    public int setPrinterAutoShutdownTime(int n) {
        return controller.setAutoShutdownTime(n);
    }

    /**
     * 获取打印缩放倍数
     *
     * @return 缩放倍数
     */
    public float getPrintScaleMultiplier() {
        // Returns the same value as getMultiple.
        return controller.getMultiple();
    }

}
