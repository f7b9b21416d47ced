/*
 * Turns a raster of per-pixel bytes into printer packets, one packet per run of identical rows,
 * grouped into batches. getPacketData walks the rows, optionally trims blank rows at both ends and
 * counts repeats. For the first row of each run it calls dealRowBtPostData, which sorts the row's
 * pixels through getGrayPointLine and picks an encoder: a blank-line packet, a coordinate or
 * bitmap packet when only 0 or only 1 pixels occur, or a data-pattern packet when both occur.
 * Every packet is framed by 0x55 0x55 and 0xAA 0xAA with an XOR check byte just before the
 * trailer.
 */
package com.melbebex.www.jcprintersdk.util;

import com.melbebex.www.jcprintersdk.RasterCodec;
import com.melbebex.www.jcprintersdk.PageData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置多数据请求的数据包工具
 */
public class BitmapMoreColorUtil {

    private static int CHECK_FOR_200 = 200;

    /**
     * 处理发送每行的相关数据的状况
     *
     * @param realRowNumber
     * @param sames
     * @param lineData
     * @return
     */
    private static List<Byte> dealRowBtPostData(int realRowNumber, int sames, List<List<RasterCodec.PixelPoint>> lineData,int colorMode) {

        // lineData is the [zeros, all pixels, ones] triple from getGrayPointLine: index 0 holds
        // pixels of value 0, index 2 pixels of value 1, and index 1 every pixel, including those
        // of any other value.
        List<RasterCodec.PixelPoint> grayPoints;
        List<RasterCodec.PixelPoint> blackPoints;
        grayPoints = lineData.get(0);
        blackPoints = lineData.get(2);
        // The row number travels as two bytes, high then low; row 300 gives high 1 and low 44.
        byte high88 = (byte) (realRowNumber / 256);
        byte low88 = (byte) (realRowNumber % 256);
        // A row with neither value, that is only pixels of other values, becomes a blank-line
        // packet repeated sames times.
        if (grayPoints.size() == 0 && blackPoints.size() == 0) {
            return generateBlankLineData(sames, high88, low88,0);
        } else if (grayPoints.size() != 0 && blackPoints.size() != 0)//整行有0和1
        {
            return generateDataPatternData(lineData, sames, high88, low88,colorMode);
        } else {
            //判断坐标在0或1上
            List<RasterCodec.PixelPoint> pixelPointList = grayPoints.size() != 0 ? grayPoints : blackPoints;
            List<RasterCodec.PixelPoint> allPixelPointList = lineData.get(1);
            // Only one kind is present: command 0x02 marks a row of 0 pixels and 0x01 a row of 1
            // pixels, and the full pixel list goes along so the encoder can fall back to a bitmap.
            int command = grayPoints.size() != 0 ? 0x02 : 0x01;
            return generateCoordinateData(pixelPointList, allPixelPointList, sames, high88, low88,colorMode,command);
        }
    }

    /**
     * 生成空行的包数据
     * @param sames
     * @param high88
     * @param low88
     * @return
     */
    public static List<Byte> generateBlankLineData(int sames, byte high88, byte low88,int colorMode) {
        // Fixed 12-byte frame: header, 0x8A, a length of 5 that counts the colorMode, the 0x84
        // marker, the row high and low bytes and the repeat count that follow, then the check and
        // the trailer.
        List<Byte> list = new ArrayList<>();
        list.add((byte) 0x55);
        list.add((byte) 0x55);
        list.add((byte) 0x8A);
        list.add((byte) 0x5);
        list.add((byte)colorMode);
        list.add((byte) 0x84);
        list.add(high88);
        list.add(low88);
        list.add((byte) sames);
        // The check byte XORs everything between the 0x55 0x55 header and the check itself, 0x8A
        // included, as in the other packet builders.
        int desc = 0x5 ^ 0x8A ^ colorMode ^0x84 ^ high88 ^ low88 ^ sames;
        list.add((byte) desc);
        list.add((byte) 0xAA);
        list.add((byte) 0xAA);
        return list;
    }

    /**
     * 生成以坐标方式为开头的数据包数据
     * @param pixelPointList
     * @param allPixelPointList
     * @param sames
     * @param high88
     * @param low88
     * @param colorMode
     * @param command
     * @return
     */
    private static List<Byte> generateCoordinateData(List<RasterCodec.PixelPoint> pixelPointList, List<RasterCodec.PixelPoint> allPixelPointList,
                                                     int sames, byte high88, byte low88,int colorMode,int command){
        // Up to six points are sent as coordinates from RasterCodec.encodePoints under marker
        // 0x83; lens counts that payload plus the five bytes command, marker, row high, row low
        // and sames.
        if (pixelPointList.size() <= 6) {
            byte[] bytes = RasterCodec.encodePoints(pixelPointList, colorMode);
            int lens = bytes.length + 5;
            List<Byte> list = new ArrayList<>();
            list.add((byte) 0x55);
            list.add((byte) 0x55);
            list.add((byte) 0x8A);
            list.add((byte) lens);
            list.add((byte) command);
            list.add((byte) 0x83);
            list.add(high88);
            list.add(low88);
            list.add((byte) sames);
            int desc = lens ^ 0x8A ^ command ^ 0x83 ^ high88 ^ low88 ^ sames;
            for (byte b : bytes) {
                int i = (b & 0xff);
                list.add((byte) i);
                desc ^= i;
            }
            list.add((byte) desc);
            list.add((byte) 0xAA);
            list.add((byte) 0xAA);
            return list;
        } else {
            // More than six points: when every pixel of the row is of this one kind, a blank-line
            // packet with the command in the colorMode slot stands for the whole row.
            if (pixelPointList.size() == allPixelPointList.size()) {
                return generateBlankLineData(sames, high88, low88,command);
            } else {
                // Otherwise a bitmap goes out under marker 0x85: one flag per pixel, 1 where the
                // pixel has the kind this command names.
                byte[] bytes = getPointByData(allPixelPointList, colorMode,command);
                byte[] pointPositionByData1;
                // Flags are zero-padded to a multiple of 8 so that each group of eight packs into
                // one byte; 12 flags become 16 and then 2 payload bytes.
                int i = bytes.length % 8;
                if (i != 0) {
                    ByteBuffer allocate = ByteBuffer.allocate(bytes.length + 8 - i);
                    allocate.put(bytes);
                    for (int j = 0; j < 8 - i; j++) {
                        allocate.put((byte) 0);
                    }
                    pointPositionByData1 = allocate.array();
                } else {
                    pointPositionByData1 = bytes;
                }
                List<Integer> string1 = ByteUtil.getString(pointPositionByData1);
                int lens = string1.size() + 5;
                List<Byte> list = new ArrayList<>();
                list.add((byte) 0x55);
                list.add((byte) 0x55);
                list.add((byte) 0x8A);
                list.add((byte) lens);
                list.add((byte) command);
                list.add((byte) 0x85);
                list.add(high88);
                list.add(low88);
                list.add((byte) sames);

                int desc = lens ^ 0x8A ^ command ^ 0x85 ^ high88 ^ low88 ^ sames;
                for (int i1 = 0; i1 < string1.size(); i1++) {
                    // Index 3 of int2ByteArray is the low byte of the packed group, whose value is
                    // at most 255.
                    list.add((ByteUtil.int2ByteArray(string1.get(i1)))[3]);
                    desc ^= (ByteUtil.int2ByteArray(string1.get(i1)))[3];
                }
                list.add((byte) desc);
                list.add((byte) 0xAA);
                list.add((byte) 0xAA);
                return list;
            }
        }
    }

    /**
     * 生成以数据模式为开头的包数据
     * @param lineData
     * @param sames
     * @param high88
     * @param low88
     * @return
     */
    private static List<Byte> generateDataPatternData(List<List<RasterCodec.PixelPoint>> lineData, int sames,
                                                      byte high88, byte low88,int colorMode) {
        // The payload is a presence bitmap (1 for pixels valued 0 or 1) followed by eight value
        // bits for each group of eight pixels that holds any such pixel, all packed eight bits per
        // byte.
        byte[] pointPositionByData = getPointPositionByData(lineData,colorMode);
        List<Integer> string = ByteUtil.getString(pointPositionByData);
        // lens counts the payload plus command 0x3, row high, row low and sames; unlike the other
        // packets, no marker byte follows the command.
        int lens = string.size() + 4;
        List<Byte> list = new ArrayList<>();
        list.add((byte) 0x55);
        list.add((byte) 0x55);
        list.add((byte) 0x8A);
        list.add((byte) lens);
        list.add((byte) 0x3);
        list.add(high88);
        list.add(low88);
        list.add((byte) sames);
        int desc = lens ^ 0x8A ^ 0x3 ^ high88 ^ low88 ^ sames;
        for (int i1 = 0; i1 < string.size(); i1++) {
            int i = (ByteUtil.int2ByteArray(string.get(i1)))[3];
            list.add((byte) i);
            desc ^= i;
        }
        list.add((byte) desc);
        list.add((byte) 0xAA);
        list.add((byte) 0xAA);
        return list;
    }

    /**
     * 根据所有的位图数据，生成数据包
     *
     * @param data
     * @return
     */
    public static PageData generatePageData(byte[] data,int imgWidth,int imgHeight,int sameLines,int colorMode,boolean isDoubleColor) {
        List<List<List<Byte>>> list = getPacketData(data,imgWidth, imgHeight, sameLines,colorMode,isDoubleColor);
        PageData pageData = RasterCodec.buildPageData(list);
        // rowCount takes the height passed in, even when getPacketData trims blank rows for
        // two-colour data.
        pageData.rowCount = imgHeight;
        pageData.bytesPerRow = imgWidth;
        return pageData;
    }

    /**
     * 获取指定一行的坐标列表和背景色
     *
     * @param data
     * @param realRowNumber
     * @return
     */
    public static List<List<RasterCodec.PixelPoint>> getGrayPointLine(byte[] data,int imgWidth, int realRowNumber) {
        //遍历一行的点，组装坐标
        //定义点数据
        List<RasterCodec.PixelPoint> grayPoints;
        List<RasterCodec.PixelPoint> allPoints;
        List<RasterCodec.PixelPoint> blackPoints;
        grayPoints = new ArrayList<>();
        blackPoints = new ArrayList<>();
        allPoints = new ArrayList<>();
        List<List<RasterCodec.PixelPoint>> lineData = new ArrayList<>();
        // Copies row realRowNumber from the row-major raster, starting at realRowNumber *
        // imgWidth; a row past the end of data makes System.arraycopy throw.
        byte[] bytes1 = new byte[imgWidth];
        System.arraycopy(data,realRowNumber * imgWidth,bytes1,0,imgWidth);
        for (int j = 0; j < bytes1.length; j++) {
            RasterCodec.PixelPoint pixelPoint;
            // Byte 0 goes to the first list and byte 1 to the last; any other value goes only to
            // the all-pixels list with color -1, which getPointPositionByData flags as 0.
            if (bytes1[j] == 0) {
                pixelPoint = new RasterCodec.PixelPoint(j, 0);
                grayPoints.add(pixelPoint);
            } else if (bytes1[j] == 1) {
                pixelPoint = new RasterCodec.PixelPoint(j, 1);
                blackPoints.add(pixelPoint);
            } else {
                pixelPoint = new RasterCodec.PixelPoint(j, -1);
            }
            allPoints.add(pixelPoint);
        }
        // The order [zeros, all, ones] is what dealRowBtPostData and getPointPositionByData index
        // into.
        lineData.add(grayPoints);
        lineData.add(allPoints);
        lineData.add(blackPoints);
        return lineData;
    }

    /**
     * 获取行包数据
     *
     * @param data
     * @param realRowNumber
     * @return
     */
    public static PageData.LineData getLineData(byte[] data,int imgWidth, int realRowNumber, int sames,int colorMode) {
        List<List<RasterCodec.PixelPoint>> grayPoints =  getGrayPointLine(data,imgWidth,realRowNumber);
        //定义0数据
        List<RasterCodec.PixelPoint> pixelPointList;
        pixelPointList = grayPoints.get(0);
        // Builds the packet for one row with the given repeat count, then copies the boxed list
        // into the byte array that LineData carries.
        List<Byte> list = dealRowBtPostData(realRowNumber, sames, grayPoints,colorMode);
        PageData.LineData lineData = new PageData.LineData();
        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = list.get(i);
        }
        lineData.rowIndex = realRowNumber;
        lineData.data = bytes;
        return lineData;
    }

    /**
     * 根据给出的点的数据,组包
     *
     * @param data
     * @return
     */
    public static List<List<List<Byte>>> getPacketData(byte[] data,int width, int height,int CHECK_FOR_DATA_LINE,int colorMode,boolean isDoubleColor) {
        int imgWidth = width;
        int imgHeight = height;
        // The loop below reads the parameter, not this shared static field, so concurrent calls
        // with different batch sizes do not interfere.
        CHECK_FOR_200 = CHECK_FOR_DATA_LINE;
        // For two-colour data, blank rows are cut from both ends before any row is packed;
        // imgHeight shrinks to match, and row numbers in packets count from the first kept row.
        if (isDoubleColor) {
            //去掉末尾的空行
            int trailingBlankRows = RasterCodec.countTrailingBlankRows(data, width);
            if (trailingBlankRows > 0) {
                int length = data.length - width * trailingBlankRows;
                byte[] trimmed = new byte[length];
                System.arraycopy(data, 0, trimmed, 0, length);
                data = trimmed;
            }
            //去掉开头的空行
            int leadingBlankRows = RasterCodec.countLeadingBlankRows(data, width);
            if (leadingBlankRows > 0) {
                int offset = width * leadingBlankRows;
                int length = data.length - offset;
                byte[] trimmed = new byte[length];
                System.arraycopy(data, offset, trimmed, 0, length);
                data = trimmed;
            }
            imgHeight = imgHeight - leadingBlankRows - trailingBlankRows;
        }
        int rowRealNumber;
        byte[] lastRowData = new byte[width];
        List<List<List<Byte>>> data1 = new ArrayList<>();

        //遍历所有行，记录相同的行数
        int sames = 1;
        List<List<Byte>> tempList = new ArrayList<>();
        // Example with batch size 200 and four rows where rows 0 to 2 are equal: rows 1 and 2
        // raise sames to 3, and row 3 differs and is the last row, so one batch holds a packet for
        // row 0 with count 3 and one for row 3 with count 1.
        for (int i = 0; i < imgHeight; i++) {
            rowRealNumber = i;
            byte[] rowData = new byte[imgWidth];
            System.arraycopy(data, i * imgWidth, rowData, 0, imgWidth);
            //判断是否可以进行打包的标志
            boolean isPacketData = i % CHECK_FOR_DATA_LINE == (CHECK_FOR_DATA_LINE-1) || i == (imgHeight - 1);
            if (i != 0) {
                // The previous batch closed on the row before, so a new run starts at this row.
                if (i % CHECK_FOR_DATA_LINE == 0) {
                    if (i != (imgHeight - 1)) {
                        sames = 1;
                    } else {
                        // If the first row of a block is also the last row, it forms a batch by
                        // itself.
                        tempList.add(dealRowBtPostData(rowRealNumber, 1, getGrayPointLine(data,width,rowRealNumber),colorMode));
                        data1.add(tempList);
                        tempList = new ArrayList<>();
                        sames = 0;
                    }
                } else if (RasterCodec.isSameRow(imgWidth, lastRowData, rowData)) {
                    if (!isPacketData) {
                        // The repeat count is sent as one byte, so a run that has reached 255 is
                        // emitted, and after the increment a new run of one starts at this row.
                        if (sames >= 255) {
                            int tempRowRealNumber = i - sames;
                            tempList.add(dealRowBtPostData(tempRowRealNumber, sames, getGrayPointLine(data,width,tempRowRealNumber),colorMode));
                            sames = 0;
                        }
                        sames++;
                    } else {
                        // This row matches the run, so it is counted in before the run is emitted
                        // and the batch closes; the zeroed sames is set back to 1 when the next
                        // block starts.
                        int tempRowRealNumber = i - sames;
                        List<List<RasterCodec.PixelPoint>> lineData = getGrayPointLine(data,width,tempRowRealNumber);
                        sames++;
                        tempList.add(dealRowBtPostData(tempRowRealNumber, sames, lineData,colorMode));
                        data1.add(tempList);
                        tempList = new ArrayList<>();
                        sames = 0;
                    }
                } else {
                    // The row differs: the run that ended on the previous row is emitted with its
                    // count.
                    int tempRowRealNumber = i - sames;
                    List<List<RasterCodec.PixelPoint>> lineData = getGrayPointLine(data,width,tempRowRealNumber);
                    tempList.add(dealRowBtPostData(tempRowRealNumber, sames, lineData,colorMode));
                    if (!isPacketData) {
                        sames = 1;
                    } else {
                        // On a closing row the new row is a run of one and is emitted at once,
                        // together with the batch.
                        tempList.add(dealRowBtPostData(rowRealNumber, 1, getGrayPointLine(data,width,rowRealNumber),colorMode));
                        data1.add(tempList);
                        tempList = new ArrayList<>();
                        sames = 0;
                    }
                }
            } else if (imgHeight == 1) {
                // A single row is never followed by another, so it is packed here on its own.
                tempList.add(dealRowBtPostData(rowRealNumber, 1, getGrayPointLine(data,width,rowRealNumber),colorMode));
                data1.add(tempList);
            }
            // lastRowData holds the row just read, as the comparison base for the next row.
            lastRowData = rowData;
        }
        return data1;
    }

    /**
     * 颜色数据
     *
     * @param bytes
     * @param max
     * @return
     */
    public static byte[] getPointByData(List<RasterCodec.PixelPoint> bytes, int max, int command) {
        //装载所有的位置
        int l = Math.min(bytes.size(), max);
        // One 0/1 flag per pixel, for at most max pixels; command 2 flags pixels of color 0, and
        // any other command flags color 1.
        byte[] bytesResult = new byte[l];
        for (int i = 0; i < bytesResult.length; i++) {
            if (command == 2) {
                bytesResult[i] = (byte) (bytes.get(i).color == 0 ? 1 : 0);
            } else {
                bytesResult[i] = (byte) (bytes.get(i).color == 1 ? 1 : 0);
            }
        }

        return bytesResult;
    }

    /**
     * 位置数据
     *
     * @param pixelPointList
     * @param max
     * @return
     */
    public static byte[] getPointPositionByData(List<List<RasterCodec.PixelPoint>> pixelPointList, int max) {
        //获取点坐标中所有的位置
        int l = Math.min(pixelPointList.get(1).size(), max);
        // The presence section is rounded up to a multiple of 8; with 10 pixels it has 16 flags,
        // the last 6 of them 0.
        int l3 = l % 8;
        if (l3 != 0) {
            l = (l + 8 - l3);
        }
        byte[] bytesResult = new byte[l];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ByteArrayOutputStream bos3 = new ByteArrayOutputStream();
        //装载所有的位置
        List<RasterCodec.PixelPoint> tempByte = pixelPointList.get(1);
        StringBuilder builder = new StringBuilder();
        byte[] b = new byte[8];
        try {
            //存放byte数据的坐标
            int row = 0;
            for (int i = 0; i < bytesResult.length; i++) {
                if (i >= tempByte.size()) {
                    bytesResult[i] = 0;
                    builder.append("0");
                    if (builder.length() == 8) {
                        if (!builder.toString().equals("00000000")) {
                            bos3.write(b);
                        }
                    }
                } else {
                    if (tempByte.get(i).color == -1) {
                        bytesResult[i] = 0;
                        builder.append("0");
                    } else {
                        bytesResult[i] = 1;
                        builder.append("1");
                        b[row] = (byte) (tempByte.get(i).color == 0 ? 0 : 1);
                    }
                    row++;
                    if ((builder.length() == 8 || i == bytesResult.length - 1)) {
                        if (!(builder.toString()).equals("00000000")) {
                            bos3.write(b);
                        }
                        b = new byte[8];
                        builder = new StringBuilder();
                        row = 0;
                    }
                }
            }
            // The output is the presence flags followed by the kept value groups; for a 0 pixel, a
            // 1 pixel and six others it is 1,1,0,0,0,0,0,0 then 0,1,0,0,0,0,0,0, which packs to
            // 192 and 64.
            bos.write(bytesResult);
            bos.write(bos3.toByteArray());
        } catch (IOException e) {
            // Both streams are in memory, so writing to them does not raise IOException in
            // practice.
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

}
