/*
 * Reads printer settings out of a response buffer at fixed positions after offcet. Two-byte fields
 * are big-endian and unsigned, and the numeric readers return a fallback value instead of throwing
 * when a position lies past the buffer end.
 */
package com.melbebex.www.jcprintersdk.util;

import android.text.TextUtils;

import com.melbebex.www.jcprintersdk.bean.ConfigBean;

import java.util.Arrays;
import java.util.LinkedHashMap;

public class ByteResolveUtil {


    public static int reslovePacketInterval(byte[] data, int offcet) {
        try {
            return ByteUtil.byte2int(data[offcet + 12]);
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Bytes 8 and 9 after the offset form the value, so 0x01 0x2C gives 300; 200 is the fallback.
     */
    public static int reslovePacketSize(byte[] data, int offcet) {
        try {
            return (ByteUtil.byte2int(data[offcet + 8]) << 8) + ByteUtil.byte2int(data[offcet + 9]);
        } catch (Exception e) {
            return 200;
        }
    }

    public static int resloveDoubleColorMaxCacheSize(byte[] data, int offcet) {
        try {
            return (ByteUtil.byte2int(data[offcet + 17]) << 8) + ByteUtil.byte2int(data[offcet + 18]);
        } catch (Exception e) {
            return 0;
        }

    }

    public static int resloveSendPacketLength(byte[] data, int offcet) {
        try {
            return (ByteUtil.byte2int(data[offcet + 10]) << 8) + ByteUtil.byte2int(data[offcet + 11]);
        } catch (Exception e) {
            return 200;
        }
    }

    public static int resloveSingleColorMaxCacheSize(byte[] data, int offcet) {
        try {
            return (ByteUtil.byte2int(data[offcet + 6]) << 8) + ByteUtil.byte2int(data[offcet + 7]);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Bytes 15 and 16 are read as major and minor only when byte 3 exceeds 10; 3 and 1 give 301
     * and level 4, and anything below 204 gives 0.
     */
    public static int resloveProtocolVersion(byte[] data, int offcet) {
        try {
            if (data[offcet + 3] > 0x000a) {
                int i = ByteUtil.byte2int(data[offcet + 15]) * 100 + ByteUtil.byte2int(data[offcet + 16]);

                if (i >= 204 && i < 300) {
                    return 3;
                } else if (i >= 300 && i < 302) {
                    return 4;
                } else if (i >= 302) {
                    return 5;
                }
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    public static ConfigBean reslovePrinterConfig(byte[] result, int selectCommand) {

        try {
            // Byte 3 is the length of the settings area, which starts at byte 4 as entries made of
            // an id byte, a length byte and the value bytes.
            int configLen = ByteUtil.byte2int(result[selectCommand + 3]); //长度
            LinkedHashMap<Integer, byte[]> liteHashMap = new LinkedHashMap<>();
            ConfigBean configBean = new ConfigBean();
            int maxConfigCount = 35;//具备的最大设置项为35
            int pos = selectCommand + 4;
            while (pos < selectCommand + 4 + configLen) {
                int configLen1 = ByteUtil.byte2int(result[pos + 1]);
                byte[] configResult = Arrays.copyOfRange(result, pos + 2, pos + 2 + configLen1);
                liteHashMap.put(ByteUtil.byte2int(result[pos]), configResult);
                ConfigBean.printConfig(configBean, ByteUtil.byte2int(result[pos]), configResult);
                // The counter starts at 35 and the method returns once it drops below zero, so at
                // most 36 entries are applied.
                maxConfigCount--;
                if (maxConfigCount < 0) {
                    return configBean;
                }
                pos = pos + 2 + configLen1;
            }

            return configBean;
        } catch (Exception e) {
            // An exception, such as an entry header past the end, yields null rather than a partly
            // filled bean.
            return null;
        }

    }

    public static int[] resloveConfigColor(ConfigBean configBean, int[] tempPrintColor) {

        try {
            // Needs a supportColor of more than two characters; each character's numeric value
            // goes into the array in place, and a string shorter than the array stops the copy at
            // its end while keeping what was already written.
            if (!TextUtils.isEmpty(configBean.supportColor) && configBean.supportColor.length() > 2) {
                for (int i = 0; i < tempPrintColor.length; i++) {
                    tempPrintColor[i] = Character.getNumericValue(configBean.supportColor.charAt(i));
                }
            }
        } catch (Exception ignored) {
        }
        return tempPrintColor;
    }

    public static int resloveSupportColor(byte[] data, int offcet) {
        try {
            return ByteUtil.byte2int(data[offcet + 14]);
        } catch (Exception e) {
            return 0;
        }
    }
}
