/*
 * Conversions between bytes, integers and text for the printer code: unsigned reads, big- and
 * little-endian packing, and binary and hex strings. getString(byte[]) and int2ByteArray serve the
 * packet builders, which turn arrays of 0/1 flags into octets and keep the low byte of each
 * result.
 */
package com.melbebex.www.jcprintersdk.util;

import android.graphics.Color;

import com.melbebex.www.jcprintersdk.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ByteUtil {

    /**
     * The number of bits, and so of characters, grouped into one byte by getString.
     */
    private static final int SPLIT_LENGTH = 8;

    /**
     * 直接根据字节数组求得对应的整数值 <br>
     * 先将每个字节按位左移,然后再相加,即得到该字节数组对应的数据.
     */
    public static int byteArray2Int(byte[] data) {
        if (data == null) {
            return 0;
        }
        // For example {0x01, 0x02} gives 258.
        int r = 0;
        // Reads the last at most 4 bytes as big-endian, each byte unsigned.
        for (int i = 0, len = Math.min(4, data.length); i < len; i++) {
            int shift = i * 8;
            r += (data[data.length - 1 - i] & 0xFF) << shift;
        }
        return r;
    }

    public static short byteToShort(byte[] bytes) {
        // Little-endian: bytes[0] is the low byte, so {0x34, 0x12} gives 0x1234.
        return (short) ((short) (bytes[0] & 0x00FF) | (short) (((short) (bytes[1] & 0x00FF)) << 8));
    }

    /**
     * 字节数组转换二进制字符串
     *
     * @param bArray 字节数组
     * @return 转换eg 11000000
     */
    public static String convert2HexStr(byte[] bArray) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bArray) {
            String str = Integer.toBinaryString(b & 0xFF);
            // Left-padding with zeros makes each byte exactly 8 characters, so 0x05 becomes
            // 00000101.
            sb.append(String.format("%8s", str).replace(' ', '0'));
        }
        return sb.toString();
    }

    public static String convertRFIDBytesToString(final byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // Two lowercase hex digits per byte, 0x0A giving 0a.
            sb.append(String.format(Locale.getDefault(), "%02x", ByteUtil.byte2int(b)));
        }
        return sb.toString();
    }

    public static byte[] convertRFIDStringToBytes(String hexString) {

        // The length must be a multiple of 4 and below 256, or NumberFormatException is thrown; a
        // non-hex pair throws it as well.
        if (hexString.length() % 4 != 0) {
            throw new NumberFormatException();
        }

        if (hexString.length() >= 256) {
            throw new NumberFormatException();
        }

        final byte[] ret = new byte[hexString.length() / 2];

        for (int i = 0; i < hexString.length(); i += 2) {
            // Each pair of hex digits becomes one byte, so 00ff gives {0x00, (byte) 0xFF}.
            ret[i / 2] = Integer.valueOf(
                    hexString.substring(i, (i + 2)), 16).byteValue();
        }

        return ret;
    }


    private static List<String> getStrList(String inputString, int length) {
        List<String> list = new ArrayList<>();
        int index = 0;
        while (index < length) {
            // Cuts the string into length chunks of SPLIT_LENGTH characters; substring left-pads a
            // short last chunk.
            list.add(substring(inputString, index * SPLIT_LENGTH, (++index) * SPLIT_LENGTH));
        }
        return list;
    }

    /**
     * 按8位一组将比特数据转为整数
     *
     * @param bArray 需要转换的比特数据
     * @return 每8位对应的整数值
     */
    public static List<Integer> getString(byte[] bArray) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bArray) {
            // Appends each byte's decimal value, so the input must hold only 0 and 1, or parseInt
            // in base 2 throws; an empty array gives an empty list.
            sb.append(b);
        }
        List<Integer> list = new ArrayList<>();
        List<String> strList = getString(sb.toString());
        for (int i = 0, count = strList.size(); i < count; i++) {
            // A short last group is padded on the left, so {1,0,1} gives 5 rather than 160; the
            // packet builders pad their flags to a multiple of 8 first.
            int x = Integer.parseInt(strList.get(i), 2);
            list.add(x);
        }
        return list;
    }

    private static List<String> getString(String msg) {
        int length = msg.length() / SPLIT_LENGTH;
        int temp = msg.length() % SPLIT_LENGTH;
        if (temp != 0) {
            length += 1;
        }
        return getStrList(msg, length);
    }


    /**
     * 指定字节读取
     *
     * @param data 源数据
     * @return 需要读取的字节
     */
    public static int byte2int(byte data) {
        // Masking gives the unsigned value 0 to 255, so (byte) 0xFF reads as 255.
        return data & 0x000000FF;
    }

    /**
     * 指定读取
     *
     * @param pixels 像素批和
     * @return 返回相关的数据 返回一个字节
     */
    public static byte pixelsToByte(int[] pixels) {
        if (pixels.length != 8) {
            throw new IllegalArgumentException("number of pixels must be 8");
        }

        byte result = 0;

        // The first pixel lands in the most significant bit, and a bit is 1 only for exactly
        // Color.WHITE; white followed by seven non-white pixels gives 0x80.
        for (int pixel : pixels) {
            result <<= 1;
            result |= pixel == Color.WHITE ? 1 : 0;
        }

        return result;
    }

    /**
     * 字符截取
     *
     * @param src   需要截取的源文件
     * @param start 开头坐标
     * @param end   结尾坐标
     * @return 返回截取后的数据
     */
    private static String substring(String src, int start, int end) {
        int length = src.length();
        // Returns null when start is past the end of the string.
        if (start > length) {
            return null;
        }
        if (end <= length) {
            return src.substring(start, end);
        } else {
            StringBuilder builder = new StringBuilder(src.substring(start, length));
            // The zero count is fixed by the remaining tail length, so a 3-character tail gets 5
            // leading zeros.
            for (int i = 0; i < SPLIT_LENGTH - src.substring(start, length).length(); i++) {
                builder.insert(0, "0");
            }
            return builder.toString();
        }
    }

    public static String toHex(byte... b) {
        StringBuilder builder = new StringBuilder();
        if (b == null) {
            return builder.append("").toString();
        }
        for (byte b1 : b) {
            // ORing with 0xFFFFFF00 makes toHexString always return 8 digits, and substring(6)
            // keeps the last two, so 0x0A gives 0a.
            builder.append(Integer.toHexString(b1 & 0xFF | 0xFFFFFF00).substring(6));
        }
        return builder.toString();
    }

    public static String toHexLog(byte[] b) {
        // Returns an empty string when debug logging is off, otherwise text such as 0x0a, 0xff.
        if (!DebugLog.isEnabled()) return "";
        StringBuilder builder = new StringBuilder();
        if (b == null || b.length == 0) {
            return builder.append("").toString();
        }
        builder.append("0x");
        builder.append(Integer.toHexString(b[0] & 0xFF | 0xFFFFFF00).substring(6));
        for (int i = 1; i < b.length; i++) {
            builder.append(", ").append("0x").append(Integer.toHexString(b[i] & 0xFF | 0xFFFFFF00).substring(6));
        }
        return builder.toString();
    }


    public static byte[] int2ByteArray(int i) {
        // Big-endian, so index 3 is the low byte that the packet builders read.
        return new byte[]{
                (byte) ((i >> 24) & 0xFF), (byte) ((i >> 16) & 0xFF),
                (byte) ((i >> 8) & 0xFF), (byte) (i & 0xFF)};
    }


    public static byte[] getHexByOctal(int num) {
        // Prefixing a zero to an odd digit count keeps whole bytes: 255 gives {0xFF}, 256 gives
        // 0100 and then {0x01, 0x00}, and a negative number gives four two's-complement bytes.
        String s = Integer.toHexString(num);
        if(s.length() % 2 != 0) {
            s = "0" + s;
        }
        byte[] b = new byte[s.length() / 2];
        for(int i = 0; i < b.length; i++) {
            b[i] = (byte)Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
        }
        return  b;
    }
}
