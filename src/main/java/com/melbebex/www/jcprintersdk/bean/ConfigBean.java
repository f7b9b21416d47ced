/*
 * Decodes a label printer's device-parameter replies into one mutable bean and renders that bean
 * as text. A caller creates a ConfigBean and calls printConfig once for each received field,
 * passing the field's type code and its data bytes. Each call fills the one matching field and
 * logs it, so a bean builds up a full profile over many calls. Flag fields become 8-character bit
 * strings, ranges become two-element arrays and sizes become integers. toString then reads the
 * whole bean back, and returns a failure message instead when the pause-time field is empty.
 */
package com.melbebex.www.jcprintersdk.bean;

import android.text.TextUtils;

import com.melbebex.www.jcprintersdk.DebugLog;
import com.melbebex.www.jcprintersdk.util.ByteUtil;

import java.util.TreeMap;

/**
 * Every parameter is a public field so that the static printConfig can write it directly. Fields
 * that no reply mentions keep their Java defaults, null or 0, except partSupport, which starts as
 * eight zero bits.
 */
public class ConfigBean {
    /**
     * 设备参数数据域解析
     */
    //语言
    public String language;
    //打印机模式
    public String printerModel;
    //超高频rfid
    public String superRfid;
    //打印头分辨率DPI
    public int printerDpi;
    //支持的RFID
    public String rfidSupport;
    //最大,最小电量
    public int[] electric;
    //最大,最小浓度
    public int[] density;
    //最大,最小打印速度
    public int[] speed;
    //纸张类型
    public String lableType;
    //打印头宽度
    public int printerWidth;
    //最大打印高度
    public int printerHeight;
    //标签高度与缝隙
    public int cutHeight;
    //打印头位置
    public int printerPosition;
    //音量设置
    public String voiceSupport;
    //打印主机
    public String styleSupport;
    //打印协议
    public String supportProtocol;
    //是否支持自动关机 最大，最小
    public int[] supportAutoClose;
    //是否支持切刀功能
    public String slicer;
    //最大,最小切刀深度
    public int[] slicerHigh;
    //打印控制
    public String printerControl;
    //暂停操作的时间
    public String supportGetPauseTime;
    //测纸功能
    public int testPageMaxTime;
    //实时时间功能
    public String currentTime;
    //按键功能
    public TreeMap<Integer,String> keyBeans;

    //是否支持打印颜色
    public String supportColor;

    //速度/质量模式
    public String speedQuality;
    //走管长度校准
    public String pipeCalibration;

    //是否支持部分重传
    public String partSupport = "00000000";
    //最大压缩行
    public int maxCompress = 0;

    /**
     * Gives the byte's eight bits as text, most significant bit first and zero-padded. Adding
     * 0x100 to the unsigned value forces a ninth leading 1, so toBinaryString always returns nine
     * characters, and substring(1) drops that extra 1. Example: 5 becomes 261, "100000101", then
     * "00000101"; -1 becomes 255 + 256 = 511, then "11111111".
     */
    public static String getBinaryString(byte b) {
        return Integer.toBinaryString((b & 0xFF) + 0x100).substring(1);
    }

    /**
     * Stores one parameter in configBean, chosen by type, and reads only the leading bytes of data
     * that this type needs. data must hold at least that many bytes or an
     * ArrayIndexOutOfBoundsException is thrown. A type code with no branch, such as 0x19, leaves
     * the bean unchanged, and each branch overwrites any earlier value of its field.
     */
    public static void printConfig(ConfigBean configBean, int type, byte[] data) {
        // Single-byte flag fields are stored reversed, so character i is bit i of the byte: 0x05
        // gives "00000101", reversed to "10100000", so positions 0 and 2 read '1'.
        if (type == 0x01) {//语言
            configBean.language = new StringBuffer(getBinaryString(data[0])).reverse().toString();
            DebugLog.log(ConfigBean.class.getSimpleName(), "printConfig", "打印机语言   " + configBean.language);
        } else if (type == 0x02) {//打印机模式
            configBean.printerModel = new StringBuffer(getBinaryString(data[0])).reverse().toString();
            DebugLog.log(ConfigBean.class.getSimpleName(), "printConfig", "打印模式   " + configBean.printerModel);
        } else if (type == 0x03) {//超高频rfid
            configBean.superRfid = new StringBuffer(getBinaryString(data[0])).reverse().toString();
            DebugLog.log(ConfigBean.class.getSimpleName(), "printConfig", "超高频rfid：" + configBean.superRfid);
        } else if (type == 0x04) {//打印头分辨率DPI
            // Two-byte values treat data[0] as the high byte: converted first byte times 256 plus
            // converted second byte, so if they convert to 1 and 44 the result is 300.
            configBean.printerDpi = ByteUtil.byte2int(data[0]) * 256 + ByteUtil.byte2int(data[1]);
            DebugLog.log(ConfigBean.class.getSimpleName(), "printConfig", "打印头DPI：" + configBean.printerDpi);
        } else if (type == 0x05) {//支持的RFID
            configBean.rfidSupport = new StringBuffer(getBinaryString(data[0])).reverse().toString();
            DebugLog.log(ConfigBean.class.getSimpleName(), "printConfig", "支持的rfid：" + configBean.rfidSupport);
        } else if (type == 0x06) {//最大,最小电量
            // Range fields keep the two bytes in reply order, first the maximum and then the
            // minimum, matching the log text.
            configBean.electric = new int[]{ByteUtil.byte2int(data[0]), ByteUtil.byte2int(data[1])};
            DebugLog.log(ConfigBean.class.getSimpleName(), "printConfig", "最大电量：" + configBean.electric[0] + "最小电量：" + configBean.electric[1]);
        } else if (type == 0x07) {//最大,最小浓度
            configBean.density = new int[]{ByteUtil.byte2int(data[0]), ByteUtil.byte2int(data[1])};
            DebugLog.log(ConfigBean.class.getSimpleName(), "printConfig", "最大浓度：" + configBean.density[0] + "最小浓度：" + configBean.density[1]);
        } else if (type == 0x08) {//最大,最小打印速度
            configBean.speed = new int[]{ByteUtil.byte2int(data[0]), ByteUtil.byte2int(data[1])};
            DebugLog.log(ConfigBean.class.getSimpleName(), "printConfig", "最大速度：" + configBean.speed[0] + "最小速度：" + configBean.speed[1]);
        } else if (type == 0x09) {//纸张类型
            // The four bytes are joined in order data[0] to data[3] and the 32-character string is
            // reversed. Character 0 is then bit 0 of data[3], character 31 is bit 7 of data[0],
            // and in general character i is bit i%8 of data[3 - i/8].
            configBean.lableType = new StringBuffer(getBinaryString(data[0])
                    + getBinaryString(data[1])
                    + getBinaryString(data[2])
                    + getBinaryString(data[3])).reverse().toString();
            DebugLog.log(ConfigBean.class.getSimpleName(), "printConfig", "支持的纸张类型：" + configBean.lableType);
        } else if (type == 0x0a) {//打印头宽度
            configBean.printerWidth = ByteUtil.byte2int(data[0]) * 256 + ByteUtil.byte2int(data[1]);
            DebugLog.log(ConfigBean.class.getSimpleName(), "printConfig", "打印头宽度：" + configBean.printerWidth);
        } else if (type == 0x0b) {//最大打印高度
            configBean.printerHeight = ByteUtil.byte2int(data[0]) * 256 + ByteUtil.byte2int(data[1]);
            DebugLog.log(ConfigBean.class.getSimpleName(), "printConfig", "最大打印高度：" + configBean.printerHeight);
        } else if (type == 0x0c) {//标签高度与缝隙
            // Reads only one byte, unlike the two-byte width and height above.
            configBean.cutHeight = ByteUtil.byte2int(data[0]);
            DebugLog.log(ConfigBean.class.getSimpleName(), "printConfig", "标签高度与缝隙：" + configBean.cutHeight);
        } else if (type == 0x0d) {//打印头位置
            configBean.printerPosition = ByteUtil.byte2int(data[0]);
            DebugLog.log(ConfigBean.class.getSimpleName(), "printConfig", "打印头位置：" + configBean.printerPosition);
        } else if (type == 0x0e) {//音量设置
            configBean.voiceSupport = new StringBuffer(getBinaryString(data[0])).reverse().toString();
            DebugLog.log(ConfigBean.class.getSimpleName(), "printConfig", "打印机音量：" + configBean.voiceSupport);
        } else if (type == 0x0f) {//打印主机
            configBean.styleSupport = new StringBuffer(getBinaryString(data[0])).reverse().toString();
            DebugLog.log(ConfigBean.class.getSimpleName(), "printConfig", "打印主机：" + configBean.styleSupport);
        } else if (type == 0x10) {//打印协议
            configBean.supportProtocol = new StringBuffer(getBinaryString(data[0])).reverse().toString();
            DebugLog.log(ConfigBean.class.getSimpleName(), "printConfig", "打印协议：" + configBean.supportProtocol);
        } else if (type == 0x11) {//最大,最小自动关机时间
            configBean.supportAutoClose = new int[]{ByteUtil.byte2int(data[0]), ByteUtil.byte2int(data[1])};
            DebugLog.log(ConfigBean.class.getSimpleName(), "printConfig", "最大关机时间：" + configBean.supportAutoClose[0] + "最小关机时间：" + configBean.supportAutoClose[1]);
        } else if (type == 0x12) {//是否支持切刀功能
            configBean.slicer = new StringBuffer(getBinaryString(data[0])).reverse().toString();
            DebugLog.log(ConfigBean.class.getSimpleName(), "printConfig", "切刀功能：" + configBean.slicer);
        } else if (type == 0x13) {//最大,最小切刀深度
            configBean.slicerHigh = new int[]{data[0], data[1]};
            DebugLog.log(ConfigBean.class.getSimpleName(), "printConfig", "最大切刀深度：" + configBean.slicerHigh[0] + "最小切刀深度：" + configBean.slicerHigh[1]);
        } else if (type == 0x14) {//打印控制
            configBean.printerControl = new StringBuffer(getBinaryString(data[0])).reverse().toString();
            DebugLog.log(ConfigBean.class.getSimpleName(), "printConfig", "打印控制：" + configBean.printerControl);
        } else if (type == 0x15) {//暂停时间
            configBean.supportGetPauseTime = new StringBuffer(getBinaryString(data[0])).reverse().toString();
            DebugLog.log(ConfigBean.class.getSimpleName(), "printConfig", "暂停时间：" + configBean.supportGetPauseTime);
        } else if (type == 0x16) {//测纸功能
            configBean.testPageMaxTime = ByteUtil.byte2int(data[0]);
            DebugLog.log(ConfigBean.class.getSimpleName(), "printConfig", "测纸功能：" + configBean.testPageMaxTime);
        } else if (type == 0x17) {//实时时间功能
            configBean.currentTime = new StringBuffer(getBinaryString(data[0])).reverse().toString();
            DebugLog.log(ConfigBean.class.getSimpleName(), "printConfig", "实时时间功能：" + configBean.currentTime);
        } else if (type == 0x18) {//按键功能，每个按键占5字节
            // A new map replaces any earlier key table, so keys from a previous reply do not
            // linger.
            configBean.keyBeans = new TreeMap<>();
            // Builds only the log line, one "id,bits&" entry per key.
            String key_data = "";
            // Each key takes five bytes and data.length/5 rounds down, so 12 bytes give two keys
            // and the last two bytes are ignored.
            for (int i = 0; i < data.length / 5; i++) {
                byte btKey = data[i * 5 + 0];
                key_data += btKey + ",";
                // Bytes 4, 3, 2, 1 of the record are joined in that order and the string is
                // reversed. Character i is then bit i%8 of record byte 1 + i/8, which makes byte 1
                // the least significant.
                String tKey = new StringBuffer(getBinaryString(data[i * 5 + 4]) +
                        getBinaryString(data[i * 5 + 3]) +
                        getBinaryString(data[i * 5 + 2]) +
                        getBinaryString(data[i * 5 + 1])).reverse().toString();
                key_data += tKey + "&";
                // The key id is cast from a signed byte, so ids above 0x7F become negative and
                // sort first in the TreeMap, and a repeated id overwrites the earlier entry.
                configBean.keyBeans.put((int) btKey, tKey);
            }
            DebugLog.log(ConfigBean.class.getSimpleName(), "printConfig", "按键功能：" + key_data);
        } else if (type == 0x1a) {//支持打印颜色
            configBean.supportColor = new StringBuffer(getBinaryString(data[0])).reverse().toString();
            DebugLog.log(ConfigBean.class.getSimpleName(), "printConfig", "打印颜色：" + configBean.supportColor);
        } else if (type == 0x1b) {//速度/质量模式
            configBean.speedQuality = new StringBuffer(getBinaryString(data[0])).reverse().toString();
            DebugLog.log(ConfigBean.class.getSimpleName(), "printConfig", "速度/质量模式：" + configBean.speedQuality);
        } else if (type == 0x1c) {//走管长度校准
            configBean.pipeCalibration = new StringBuffer(getBinaryString(data[0])).reverse().toString();
            DebugLog.log(ConfigBean.class.getSimpleName(), "printConfig", "走管长度校准：" + configBean.pipeCalibration);
        } else if (type == 0x1d) {//是否支持部分重传
            // Only a 0x1d reply replaces the eight-zero default; without one, partSupport still
            // reads as no bits set.
            configBean.partSupport = new StringBuffer(getBinaryString(data[0])).reverse().toString();
            DebugLog.log(ConfigBean.class.getSimpleName(), "printConfig", "是否支持部分重传：" + configBean.partSupport);
        } else if (type == 0x1e) {//最大压缩行
            // Same two-byte layout as the DPI field; without a 0x1e reply, maxCompress stays 0.
            configBean.maxCompress = ByteUtil.byte2int(data[0]) * 256 + ByteUtil.byte2int(data[1]);
            DebugLog.log(ConfigBean.class.getSimpleName(), "printConfig", "最大压缩行：" + configBean.maxCompress);
        }
    }

    @Override
    public String toString() {
        // TextUtils.isEmpty treats null and "" alike, so a missing pause-time reply makes the
        // whole bean report failure, even when other fields were filled.
        if (TextUtils.isEmpty(supportGetPauseTime)) {
            return "获取失败";
        }
        StringBuffer data = new StringBuffer();
        data.append("打印机语言   " + language + "\n");
        data.append("打印模式   " + printerModel + "\n");
        data.append("超高频rfid：" + superRfid + "\n");
        data.append("打印头DPI：" + printerDpi + "\n");
        data.append("支持的rfid：" + rfidSupport + "\n");
        // The five array fields stay null until their reply arrives, so each is checked before
        // indexing; the other fields print as null or 0 instead.
        if (electric != null) {
            data.append("最大电量：" + electric[0] + "最小电量：" + electric[1] + "\n");
        }
        if (density != null) {
            data.append("最大浓度：" + density[0] + "最小浓度：" + density[1] + "\n");
        }
        if (speed != null) {
            data.append("最大速度：" + speed[0] + "最小速度：" + speed[1] + "\n");
        }
        data.append("纸张类型：" + lableType + "\n");
        data.append("打印头宽度：" + printerWidth + "\n");
        data.append("最大打印高度：" + printerHeight + "\n");
        data.append("标签高度与缝隙：" + cutHeight + "\n");
        data.append("打印头位置：" + printerPosition + "\n");
        data.append("打印机音量：" + voiceSupport + "\n");
        data.append("打印主机：" + styleSupport + "\n");
        data.append("打印协议：" + supportProtocol + "\n");
        if (supportAutoClose != null) {
            data.append("最大关机时间：" + supportAutoClose[0] + "最小关机时间：" + supportAutoClose[1] + "\n");
        }
        data.append("切刀功能：" + slicer + "\n");
        if (slicerHigh != null) {
            data.append("最大切刀深度：" + slicerHigh[0] + "最小切刀深度：" + slicerHigh[1] + "\n");
        }
        data.append("打印控制：" + printerControl + "\n");
        data.append("暂停时间：" + supportGetPauseTime + "\n");
        data.append("测纸功能：" + testPageMaxTime + "\n");
        data.append("实时时间功能：" + currentTime + "\n");
        // A TreeMap prints as {id=bits, ...} in ascending id order, or as null when no key reply
        // arrived.
        data.append("按键功能：" + keyBeans + "\n");
        data.append("打印颜色：" + supportColor + "\n");
        data.append("速度/质量模式：" + speedQuality + "\n");
        data.append("走管长度校准：" + pipeCalibration + "\n");
        data.append("是否支持部分重传：" + partSupport + "\n");
        data.append("最大压缩行：" + maxCompress + "\n");
        return data.toString();
    }
}
