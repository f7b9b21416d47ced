/*
 * Decodes the byte replies of a label printer, which arrive as frames of two 0x55 bytes, a command
 * byte, a length byte, a payload, an XOR checksum over command, length and payload, and two 0xAA
 * tail bytes. The print handshake methods first read a reply that is already pending and turn any
 * non-zero code from DataProcess.parseException into a PrinterException. Otherwise they fall back
 * to repeatCheckData, which keeps writing a query built by DataGenerator and reading replies until
 * an accepting pattern appears or the round limit runs out. The heartbeat parsers compare each
 * status byte with the last value kept in static HeartStatus fields and call the Callback only
 * when a value changes, so these methods share global state between calls. The other methods turn
 * info, RFID, history, version, serial and address replies into beans, maps or strings, using
 * negative sentinels such as -1, -2 and -3 when a reply is an error response or fails to validate.
 */
package com.melbebex.www.jcprintersdk.data;

import android.os.SystemClock;

import com.melbebex.www.jcprintersdk.PrinterCommands;
import com.melbebex.www.jcprintersdk.PrinterStateHolder;
import com.melbebex.www.jcprintersdk.DebugLog;
import com.melbebex.www.jcprintersdk.bean.HeartStatus;
import com.melbebex.www.jcprintersdk.bean.PrinterInfo;
import com.melbebex.www.jcprintersdk.bean.PrintingHistoryData;
import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.printer.JCPrinter;
import com.melbebex.www.jcprintersdk.util.ByteUtil;
import com.melbebex.www.jcprintersdk.util.DataResloveUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

/**
 * 静态工具类,主要功能是解析数据，从字节数组中筛选需要的数据
 */
public class DataCheck {
    private static final String TAG = "DataCheck";
    /**
     * Number of polling rounds in repeatCheckData, not a duration: each round writes the query
     * once and waits once, so the real time spent depends on DataSend.waitResponse and on the 100
     * ms sleeps after retry replies.
     */
    private static final int TIME_OUT = 50;
    /**
     * 报告异常情况
     */
    public static boolean sAllowReportException = true;
    /**
     * Only the seven-argument repeatCheckData uses this. Rounds that get no response are counted
     * there and never reset, so ten silent rounds anywhere within the 50 rounds end polling with
     * exception 5632.
     */
    private static final int REPEAT_REQUEST_COUNTS = 10;
    /**
     * 结束页
     */
    public static final int END_PAGE_PRINT = 1;

    /**
     * Parses one history frame of the form 0x55 0x55 0x62, a length byte L, L payload bytes made
     * of 12-byte records, then a checksum byte. Records go into a temporary list and are appended
     * to printingHistoryData only if the XOR checksum matches, so a corrupt frame adds nothing. A
     * frame with any other header is handed to DataProcess.electricityChangeProcess together with
     * the callback.
     */
    private static void getAnalyticalData(Callback callback, ArrayList<PrintingHistoryData> printingHistoryData, byte[] centralData, boolean allowLog) {
        int bytesLength = centralData.length;
        if (bytesLength > 3 && centralData[0] == 0x55 && centralData[1] == 0x55 && centralData[2] == 0x62) {
            int checkSumTotal = 0x62;
            int checkSumReceive;
            checkSumTotal = checkSumTotal ^ ByteUtil.byte2int(centralData[3]);
            byte[] singleDataBytes = new byte[12];
            ArrayList<PrintingHistoryData> printingHistosryTemp = new ArrayList<>();
            // With the frame sized 4 + L + 3 by printingHistoryData, the bound bytesLength - 3
            // equals 4 + L, so after skipping the four header bytes j walks exactly the L payload
            // bytes. Bytes left over after the last full 12-byte record never complete a record
            // and are dropped.
            for (int j = 0, n = 0; j < bytesLength - 3; j++) {
                //取出
                if (j < 4) {
                    continue;
                }
                // The running checksum already holds the command byte XOR the length byte; every
                // payload byte is folded in here, record by record.
                checkSumTotal = checkSumTotal ^ centralData[j];
                singleDataBytes[n] = centralData[j];
                // n is the position inside the current 12-byte record; reaching 11 means the
                // record is full, so it is decoded and n restarts at 0.
                if (n == 11) {
                    n = 0;
                    PrintingHistoryData sigelData = new PrintingHistoryData();
                    byte[] uuId = new byte[8];
                    System.arraycopy(singleDataBytes, 0, uuId, 0, 8);
                    sigelData.setUuId(ByteUtil.toHex(uuId));
                    // Limit and used counts are big-endian 16-bit values; for example bytes 0x01
                    // 0x2C give 1 * 256 + 44 = 300.
                    int limitNumberHigh = ByteUtil.byte2int(singleDataBytes[8]);
                    int limitNumberLow = ByteUtil.byte2int(singleDataBytes[9]);
                    sigelData.setLimitNumber(limitNumberHigh * 256 + limitNumberLow);

                    int alreadyUsedNumberHigh = ByteUtil.byte2int(singleDataBytes[10]);
                    int alreadyUsedNumberLow = ByteUtil.byte2int(singleDataBytes[11]);
                    sigelData.setAlreadyUsedNumber(alreadyUsedNumberHigh * 256 + alreadyUsedNumberLow);

                    printingHistosryTemp.add(sigelData);
                } else {
                    n++;
                }
            }
            // The received checksum is the byte right after the payload, ahead of the last two
            // bytes of the frame.
            checkSumReceive = centralData[bytesLength - 3];

            // Returning here leaves the caller's list untouched, so the totals comparison in
            // printingHistoryData sees fewer records than the device announced.
            if (checkSumTotal != checkSumReceive) {
                //校验失败的直接丢弃掉
                return;
            }

            // Records are only published after the whole frame has passed the checksum.
            printingHistoryData.addAll(printingHistosryTemp);
        } else {
            //出现异常数据，根据异常的数据类型进行判断
            DataProcess.electricityChangeProcess(centralData, callback);
        }
    }

    /**
     * Sends the closing instruction for a page when printType is END_PAGE_PRINT and for the whole
     * job otherwise, and returns true only when DataSend reports 0. A page-end result of -1 is the
     * only case handled differently: with bit32 the shared PrinterStateHolder is marked failed and
     * false is returned, without it PrinterException 5638 is thrown.
     */
    public static boolean checkResponseData(int jobId, int printType, OutputStream outputStream, InputStream inputStream, PrintCallback printCallback, boolean bit32) {
        if (printType == END_PAGE_PRINT) {
            int pageEndResult = DataSend.printPageEndInstructionSend(jobId, outputStream, inputStream, printCallback);
            if (pageEndResult == -1) {
                if (bit32) {
                    PrinterStateHolder.getInstance().setPrinterFailed(true);
                    return false;
                } else {
                    throw new JCPrinter.PrinterException(5638);
                }
            } else if (pageEndResult == 0) {
                return true;
            } else {
                return false;
            }
        } else {
            // On the job-end path every non-zero result, -1 included, simply returns false.
            int endResult = DataSend.printEndInstructionSend(jobId, outputStream, inputStream, printCallback);
            if (endResult == -1) {
                return false;
            } else if (endResult == 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Polls until the reply contains printCheckData200 and then returns true; it never returns
     * false, because running out of TIME_OUT rounds throws 5643 and a device error code throws at
     * once. Rounds in which no response arrives are skipped without being counted, unlike the
     * seven-argument overload.
     */
    private static boolean repeatCheckData(OutputStream outputStream, InputStream inputStream, boolean allowPrint200Data, byte[] printCheckData200, byte[] printCheckData201, byte[] printCheckData202) throws IOException {
        //重复请求50次 只要出现 printCheckData200 即可判定为成功
        byte[] responseRepeat;
        for (int j = 0; j < TIME_OUT; j++) {
            // A new zeroed buffer each round keeps bytes of an earlier reply from matching a
            // pattern in this round.
            responseRepeat = new byte[20];
            DataSend.writeData(outputStream, printCheckData202);
            //等待200-2指令下发
            if (DataSend.waitResponse(inputStream)) {
                DataSend.readData(inputStream, responseRepeat);

                int exceptionCode = DataProcess.parseException(responseRepeat);
                if (exceptionCode != 0x00) {
                    // Code 0x0600 is reported to callers as 0x0603; every other non-zero code is
                    // thrown unchanged.
                    if (exceptionCode == 0x0600) {
                        exceptionCode = 0x0603;
                    }
                    throw new JCPrinter.PrinterException(exceptionCode);
                }

                DebugLog.log(DataCheck.class.getSimpleName(), "repeatCheckData", "bytesCheckData200Allow is " + ByteUtil.toHexLog(printCheckData200));

                //判断
                if (isContainData(responseRepeat, printCheckData200)) {
                    return true;
                }
                if (isContainData(responseRepeat, printCheckData201)) {
                    // The retry pattern makes the loop wait 100 ms before querying again; a reply
                    // matching neither pattern is followed by the next query at once.
                    SystemClock.sleep(100);
                }
            }
        }
        // Reached only when all 50 rounds ended without the accepting pattern.
        throw new JCPrinter.PrinterException(5643);
    }

    /**
     * Same polling loop, but returns 1 for printCheckData200 and 3 for printCheckData3, and throws
     * 5632 once REPEAT_REQUEST_COUNTS rounds have passed without a response. Because the retry
     * pattern is tested first, a reply holding both the retry pattern and printCheckData3 causes a
     * sleep instead of returning 3. printCheckData3 is matched here as a fixed byte sequence
     * through isContainData.
     */
    private static int repeatCheckData(OutputStream outputStream, InputStream inputStream, boolean allowPrint200Data, byte[] printCheckData200, byte[] printCheckData201, byte[] printCheckData202, byte[] printCheckData3) throws IOException {
        int repeat = 0;
        //重复请求50次 出现 printCheckData200 判定为成功，出现 printCheckData3 判定为预处理修复
        byte[] responseRepeat;
        for (int j = 0; j < TIME_OUT; j++) {
            responseRepeat = new byte[20];
            DataSend.writeData(outputStream, printCheckData202);
            //等待200-2指令下发
            if (DataSend.waitResponse(inputStream)) {
                DataSend.readData(inputStream, responseRepeat);

                int exceptionCode = DataProcess.parseException(responseRepeat);
                if (exceptionCode != 0x00) {
                    if (exceptionCode == 0x0600) {
                        exceptionCode = 0x0603;
                    }
                    throw new JCPrinter.PrinterException(exceptionCode);
                }

                DebugLog.log(DataCheck.class.getSimpleName(), "repeatCheckData", "bytesCheckData200Allow is " + ByteUtil.toHexLog(printCheckData200));

                //判断
                if (isContainData(responseRepeat, printCheckData200)) {
                    return 1;
                }
                if (isContainData(responseRepeat, printCheckData201)) {
                    SystemClock.sleep(100);
                } else if (isContainData(responseRepeat, printCheckData3)) {
                    return 3;
                }
            } else {
                // The counter is never reset, so silent rounds need not be consecutive to reach
                // the limit.
                repeat++;
                if (repeat >= REPEAT_REQUEST_COUNTS) {
                    throw new JCPrinter.PrinterException(5632);
                }
            }
        }
        throw new JCPrinter.PrinterException(5643);
    }


    /**
     * 检查是否含有变长指令
     */
    public static boolean isContainVariableData(byte[] responseData, byte[] responseRepeat) {
        // Finds the first place where responseRepeat starts at a 0x55 byte and validates the
        // variable-length frame found there, reading its length byte right after the header. Only
        // that first header match is judged: a failed checksum or tail returns false without
        // looking at later matches. Null or empty arrays return false.
        if (responseData != null && responseRepeat != null) {
            int length = responseData.length;
            int beginLength = responseRepeat.length;
            for (int i = 0; i < length; i++) {
                // The bound keeps the header and the length byte that follows it inside the array.
                if (responseData[i] == 0x55 && i + beginLength + 1 < length) {
                    int beginTemp = i;
                    boolean flag = true;
                    for (int j = 0; j < beginLength; j++) {
                        if (responseData[beginTemp + j] == responseRepeat[j]) {
                            flag = true;
                        } else {
                            flag = false;
                            break;
                        }
                    }
                    if (flag) {
                        // endLength is the absolute index just past the frame. With a three-byte
                        // header and length 2 starting at i = 0, the frame is 0x55 0x55 cmd 02 d0
                        // d1 cs 0xAA 0xAA and endLength = 0 + 2 + 7 = 9.
                        int endLength = i + ByteUtil.byte2int(responseData[i + beginLength]) + 7;
                        // A frame that runs past the end of the buffer is treated as absent rather
                        // than read out of bounds.
                        if (length < endLength) {
                            return false;
                        }
                        //CRC校验,如果失败，直接用不处理
                        ArrayList<Byte> tempWayData = new ArrayList<>();
                        // Collects endLength - i - 4 bytes from i + 2; for the nine-byte example
                        // that is cmd, 02, d0, d1 and cs, so the last collected byte is the
                        // checksum and the others are XORed against it.
                        for (int j = 0; j < endLength - i - 4; j++) {
                            if (i + 2 + j >= responseData.length) {
                                break;
                            }
                            tempWayData.add(responseData[i + 2 + j]);
                        }
                        byte checkSum = 0;
                        for (int j = 0; j < tempWayData.size() - 1; j++) {
                            byte b = tempWayData.get(j);
                            checkSum = (byte) (checkSum ^ b);
                        }
                        byte checkSumReceive = tempWayData.get(tempWayData.size() - 1);
                        // A checksum mismatch ends the search with false; afterwards the two bytes
                        // just before endLength must both be 0xAA.
                        if (checkSum != checkSumReceive) {
                            return false;
                        }
                        //end校验
                        if (responseData[endLength - 2] == (byte) 0xAA && responseData[endLength - 1] == (byte) 0xAA) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }
            return false;
        }
        return false;

    }

    /**
     * 打印前的指令确认
     */
    public static boolean printCheckData200(OutputStream outputStream, InputStream inputStream, int printCopies, boolean isShowLog) {
        // DataGenerator builds three patterns from the copy count: mode 0 is the reply accepted as
        // success, mode 1 the reply that means wait and retry, and mode 2 the query written on
        // each polling round. isShowLog decides how an IOException is reported: true returns
        // false, false throws PrinterException 5632.
        byte[] bytesCheckData200 = DataGenerator.generateCheckData200(printCopies, 0);
        byte[] bytesCheckData201 = DataGenerator.generateCheckData200(printCopies, 1);
        byte[] bytesCheckData202 = DataGenerator.generateCheckData200(printCopies, 2);
        try {
            byte[] responseData = new byte[20];
            // A reply the device sent before any query is consumed and checked first, so an early
            // acceptance returns without writing a query.
            if (DataSend.waitResponse(inputStream)) {
                DataSend.readData(inputStream, responseData);
                int exceptionCode = DataProcess.parseException(responseData);
                if (exceptionCode != 0x00) {
                    if (exceptionCode == 0x0600) {
                        exceptionCode = 0x0603;
                    }
                    throw new JCPrinter.PrinterException(exceptionCode);
                }
                if (isContainData(responseData, bytesCheckData200)) {
                    return true;
                }
            }
            // Any other first reply, or none at all, leads to polling, which either returns true
            // or throws.
            return repeatCheckData(outputStream, inputStream, isShowLog, bytesCheckData200, bytesCheckData201, bytesCheckData202);
        } catch (IOException ignored) {
            if (!isShowLog) {
                throw new JCPrinter.PrinterException(5632);
            }
            return false;
        }
    }

    /**
     * Same handshake as printCheckData200 but with the patterns from generateCheckData and an
     * extra resend pattern. Returns 1 when accepted, 3 when the device asks for data to be resent,
     * and 0 on an IOException when isShowLog is true; with isShowLog false that IOException
     * becomes PrinterException 5632.
     */
    public static int printCheckDataDataResend(OutputStream outputStream, InputStream inputStream, int printCopies, boolean isShowLog) {
        byte[] bytesCheckData200 = DataGenerator.generateCheckData(printCopies, 0);
        byte[] bytesCheckData201 = DataGenerator.generateCheckData(printCopies, 1);
        byte[] bytesCheckData202 = DataGenerator.generateCheckData(printCopies, 2);
        byte[] readyFixNumberCheck = DataGenerator.generateCheckDataDataResend(printCopies);
        try {
            byte[] responseData = new byte[20];
            if (DataSend.waitResponse(inputStream)) {
                DataSend.readData(inputStream, responseData);
                int exceptionCode = DataProcess.parseException(responseData);
                if (exceptionCode != 0x00) {
                    if (exceptionCode == 0x0600) {
                        exceptionCode = 0x0603;
                    }
                    throw new JCPrinter.PrinterException(exceptionCode);
                }
                if (isContainData(responseData, bytesCheckData200)) {
                    return 1;
                } else if (!isContainData(responseData, bytesCheckData201) && isContainData(responseData, readyFixNumberCheck)) {
                    return 3;
                }
            }
            // Polling matches the resend pattern with the same fixed-sequence test used here.
            return repeatCheckData(outputStream, inputStream, isShowLog, bytesCheckData200, bytesCheckData201, bytesCheckData202, readyFixNumberCheck);
        } catch (IOException ignored) {
            if (!isShowLog) {
                throw new JCPrinter.PrinterException(5632);
            }
            return 0;
        }
    }

    /**
     * 行间数据检查
     */
    public static int printCheckLineData(OutputStream outputStream, InputStream inputStream, int printCopies, boolean isShowLog) {
        return 1;
    }

    /**
     * 打印前的指令确认
     */
    public static int printCheckData200DataResend(OutputStream outputStream, InputStream inputStream, int printCopies, boolean isShowLog) {
        // Uses the same mode 0, 1 and 2 patterns as printCheckData200 plus a resend pattern from
        // generateCheckData200DataResend, and returns 1, 3 or 0 under the same rules as
        // printCheckDataDataResend.
        byte[] bytesCheckData200 = DataGenerator.generateCheckData200(printCopies, 0);
        byte[] bytesCheckData201 = DataGenerator.generateCheckData200(printCopies, 1);
        byte[] bytesCheckData202 = DataGenerator.generateCheckData200(printCopies, 2);
        byte[] readyFixNumberCheck = DataGenerator.generateCheckData200DataResend(printCopies);
        try {
            byte[] responseData = new byte[20];
            if (DataSend.waitResponse(inputStream)) {
                DataSend.readData(inputStream, responseData);
                int exceptionCode = DataProcess.parseException(responseData);
                if (exceptionCode != 0x00) {
                    if (exceptionCode == 0x0600) {
                        exceptionCode = 0x0603;
                    }
                    throw new JCPrinter.PrinterException(exceptionCode);
                }
                if (isContainData(responseData, bytesCheckData200)) {
                    return 1;
                } else if (!isContainData(responseData, bytesCheckData201) && isContainVariableData(responseData, readyFixNumberCheck)) {
                    // In the first reply the resend frame is validated as a variable-length frame,
                    // header, length, checksum and tail, whereas the polling that follows matches
                    // readyFixNumberCheck as a fixed byte sequence.
                    return 3;
                }
            }
            // From here the result is 1 or 3, or an exception.
            return repeatCheckData(outputStream, inputStream, isShowLog, bytesCheckData200, bytesCheckData201, bytesCheckData202, readyFixNumberCheck);
        } catch (IOException ignored) {
            // The branches are written in the opposite order to the other check methods, but the
            // outcome is the same: 0 when isShowLog is true, exception 5632 otherwise.
            if (isShowLog) {
                return 0;
            } else {
                throw new JCPrinter.PrinterException(5632);
            }
        }
    }

    /**
     * 检查确认结束页
     */
    public static int checkEndPage(int printCopies, OutputStream outputStream, InputStream inputStream, PrintCallback printCallback) {
        // Returns DataSend's raw result without interpreting it; checkResponseData reads 0 from
        // the same call as success and -1 as failure.
        return DataSend.printPageEndInstructionSend(printCopies, outputStream, inputStream, printCallback);

    }

    /**
     * 检查确认结束打印
     */
    public static int checkEndJob(int printCopies, OutputStream outputStream, InputStream inputStream, PrintCallback printCallback) {
        // Raw job-end result from DataSend, under the same 0 and -1 convention as checkEndPage.
        return DataSend.printEndInstructionSend(printCopies, outputStream, inputStream, printCallback);

    }

    /**
     * 检查打印机历史打印记录
     */
    public static ArrayList<PrintingHistoryData> printingHistoryData(byte[] responseData, Callback callback, boolean allowLog) {
        // Error replies produce a single sentinel record whose three fields are all -3 or all -2.
        // Otherwise the buffer is scanned for record frames with command 0x62 (98) and a totals
        // frame with command 99, and the decoded records are returned. A -1 sentinel is appended
        // to them when the device total and the record count disagree by too much.
        ArrayList<PrintingHistoryData> printingHistoryData = new ArrayList<>();
        if (isContainData(responseData, PrinterCommands.ERROR_RESPONSE_3)) {
            PrintingHistoryData printingHistoryTemp = new PrintingHistoryData();
            printingHistoryTemp.setAlreadyUsedNumber(-3);
            printingHistoryTemp.setLimitNumber(-3);
            printingHistoryTemp.setUuId("-3");
            printingHistoryData.add(printingHistoryTemp);
            return printingHistoryData;
        }
        if (isContainData(responseData, PrinterCommands.ERROR_RESPONSE_2)) {
            PrintingHistoryData printingHistoryTemp = new PrintingHistoryData();
            printingHistoryTemp.setAlreadyUsedNumber(-2);
            printingHistoryTemp.setLimitNumber(-2);
            printingHistoryTemp.setUuId("-2");
            printingHistoryData.add(printingHistoryTemp);
            return printingHistoryData;
        }

        int dataTotal = 0;
        int singCentralData;
        int length = responseData.length;
        for (int i = 0; i < length; i++) {
            // Needs indexes i to i + 3 for the header and length byte; later positions are skipped
            // rather than read past the end.
            if (i + 3 >= length) {
                continue;
            }
            if (responseData[i] == 0x55 && responseData[i + 1] == 0x55 && responseData[i + 2] == 98) {
                singCentralData = ByteUtil.byte2int(responseData[i + 3]);
                // Frame size is 4 header and length bytes, the payload and 3 trailing bytes; a
                // payload of 24 bytes, two records, gives 31 bytes.
                singCentralData = 4 + singCentralData + 3;
                // A truncated frame is skipped and the scan goes on at the next byte.
                if (i + singCentralData > length) {
                    continue;
                }
                byte[] centralData = new byte[singCentralData];
                System.arraycopy(responseData, i, centralData, 0, singCentralData);
                getAnalyticalData(callback, printingHistoryData, centralData, allowLog);
                // Moves i to the frame's last byte so that the loop increment lands on the first
                // byte after it.
                i = i + singCentralData - 1;
            } else if (responseData[i] == 0x55 && responseData[i + 1] == 0x55 && responseData[i + 2] == 99) {
                singCentralData = ByteUtil.byte2int(responseData[i + 3]);
                singCentralData = 4 + singCentralData + 3;
                if (i + singCentralData > length) {
                    continue;
                }
                byte[] centralData = new byte[singCentralData];
                System.arraycopy(responseData, i, centralData, 0, singCentralData);
                // The totals frame is accepted on header and two 0xAA tail bytes alone; no
                // checksum is checked for it.
                if (centralData[0] == 0x55 && centralData[1] == 0x55 && centralData[2] == 99 && centralData[singCentralData - 1] == (byte) 0xAA && centralData[singCentralData - 2] == (byte) 0xAA) {
                    //数据校验成功
                    dataTotal = ByteUtil.byte2int(centralData[4]);
                    // Scanning stops at the first valid totals frame, so record frames placed
                    // after it in the buffer are never parsed.
                    break;
                }
                i = i + singCentralData - 1;
            }
        }
        // Without a valid totals frame dataTotal stays 0, so any parsed records make the
        // difference negative.
        int dataDifference = dataTotal - printingHistoryData.size();

        // A shortfall of up to two records passes: total 5 with 3 parsed gives 2 and the list is
        // returned as is, while 2 parsed gives 3 and adds the -1 sentinel after the real records.
        if (dataDifference >= 3 || dataDifference < 0) {
            PrintingHistoryData printingHistoryTemp = new PrintingHistoryData();
            printingHistoryTemp.setAlreadyUsedNumber(-1);
            printingHistoryTemp.setLimitNumber(-1);
            printingHistoryTemp.setUuId("-1");
            printingHistoryData.add(printingHistoryTemp);
            return printingHistoryData;
        } else {
            //正常
            return printingHistoryData;
        }
    }

    /**
     * 搜索包含指定信息头的数据，并把信息取出
     */
    public static byte[] parseContainHeadData(byte[] responseData, byte[] printerInfoHead) {

        // Finds a frame starting 0x55 0x55 whose third byte equals printerInfoHead[2] and returns
        // a copy of its payload once the checksum and both 0xAA tail bytes check out. Only index 2
        // of the head is compared, while the head length sets every offset, so the offsets below
        // assume a three-byte head.
        int lengthCurTemp = responseData.length;
        int lengthBeginTemp = printerInfoHead.length;
        byte[] data = new byte[40];

        for (int i = 0; i < lengthCurTemp; i++) {
            // Keeps the head and the length byte inside the buffer before either is read.
            if (responseData[i] == 0x55 && i + lengthBeginTemp + 1 < lengthCurTemp) {
                if (responseData[i + 1] == 0x55 && responseData[i + 2] == printerInfoHead[2]) {
                    //找到含有信息头,继续解析数据
                    int length = ByteUtil.byte2int(responseData[i + 3]);
                    // A zero length byte returns null at once, ending the search even when a valid
                    // frame follows later.
                    if (length == 0x00) {
                        return null;
                    }
                    data = new byte[length];
                    // endLength is the full frame size; payload length 10 gives 17 bytes, 0x55
                    // 0x55 cmd len, ten payload bytes, the checksum and 0xAA 0xAA.
                    int endLength = length + 3 + 4;

                    // A frame that would run past the buffer end is skipped and the scan moves on.
                    if (responseData[i] != 0x55 || i + endLength > lengthCurTemp) {
                        continue;
                    }
                    //对数据进行校验，只有校验成功才会被回调
                    //需要对数据进行校验,除去头和尾的数据
                    //CRC校验
                    byte checkTemp = responseData[i + lengthBeginTemp - 1];
                    // With a three-byte head the XOR starts at the command byte at i + 2 and
                    // covers the command, length and payload bytes, L + 2 in all, up to i + L + 3.
                    for (int j = 1; j < endLength - lengthBeginTemp - 2; j++) {
                        checkTemp = (byte) (checkTemp ^ responseData[i + lengthBeginTemp - 1 + j]);
                    }
                    // The checksum sits at i + L + 4; a mismatch moves on to the next candidate
                    // instead of failing the whole search.
                    if (checkTemp != responseData[i + lengthBeginTemp + endLength - lengthBeginTemp - 2 - 1]) {

                        continue;
                    }
                    //end校验
                    if (responseData[i + lengthBeginTemp + endLength - lengthBeginTemp - 2] == (byte) 0xAA && responseData[i + lengthBeginTemp + endLength - lengthBeginTemp - 2 + 1] == (byte) 0xAA) {
                        // The payload is copied from i + 4, the byte after the length byte, for
                        // exactly length bytes.
                        for (int k = 0; k < length; k++) {
                            data[k] = responseData[i + lengthBeginTemp + 1 + k];
                        }
                        return data;
                    }
                }
            }
        }

        // When nothing validates, null, which callers treat as no data.
        return null;
    }


    /**
     * 解析RFID指令数据
     */
    private static HashMap<String, Object> parseContainRfidHeadData(byte[] responseData, byte beginHead) {
        // Locates the first 0x55 0x55 beginHead header, trims the buffer to start there, validates
        // the frame with the same three-byte-head checksum and tail layout as
        // parseContainHeadData, and decodes it with getRfidData. The map setFailData builds is
        // returned when the header is missing, and together with RfidDefaultState -1 when the
        // length is zero or no frame validates.
        byte[] beginData = new byte[3];
        beginData[0] = 0x55;
        beginData[1] = 0x55;
        beginData[2] = beginHead;
        // DataResloveUtil.getByteIndexOf returns -1 when the header is absent, which the check
        // below relies on.
        int i = DataResloveUtil.getByteIndexOf(responseData, beginData);

        if (i == -1) {
            HashMap<String, Object> data = new HashMap<>(7);
            setFailData(data);
            return data;
        } else {
            // Trimming puts the header at index 0, which getRfidData needs because it reads every
            // field at a fixed offset from the array start.
            responseData = Arrays.copyOfRange(responseData, i, responseData.length);
        }

        int lengthCurTemp = responseData.length;
        byte[] responseTemp = new byte[lengthCurTemp];
        System.arraycopy(responseData, 0, responseTemp, 0, lengthCurTemp);

        HashMap<String, Object> data = new HashMap<>(7);
        int lengthTemp = 0;
        // lengthTemp keeps the last length byte read at a matching header, so after the header at
        // index 0 every later position is tested against that same frame length.
        for (int i2 = 0; i2 < lengthCurTemp; i2++) {
            if (responseTemp[i2] == 0x55 && i2 + 3 + 1 < lengthCurTemp) {
                if (responseTemp[i2 + 1] == 0x55 && responseTemp[i2 + 2] == beginHead) {
                    //找到含有信息头,继续解析数据
                    lengthTemp = ByteUtil.byte2int(responseTemp[i2 + 3]);
                }
            }
            // A zero length byte gives up at once with the failure map.
            if (lengthTemp == 0x00) {
                setFailData(data);
                data.put("RfidDefaultState", -1);
                return data;
            }
            // Full frame size, as in parseContainHeadData: 3 header bytes, the length byte, the
            // payload, the checksum and two tail bytes.
            int endLength = lengthTemp + 3 + 4;
            if (responseTemp[i2] != 0x55 || i2 + endLength > lengthCurTemp) {
                continue;
            }
            //对数据进行校验，只有校验成功才会被回调
            //需要对数据进行校验,除去头和尾的数据
            //CRC校验
            byte checkTemp = responseTemp[i2 + 3 - 1];
            // XOR covers the command byte, the length byte and the payload, and the result is
            // compared with the byte just before the two tail bytes.
            for (int j = 1; j < endLength - 3 - 2; j++) {
                checkTemp = (byte) (checkTemp ^ responseTemp[i2 + 3 - 1 + j]);
            }
            if (checkTemp != responseTemp[i2 + 3 + endLength - 3 - 2 - 1]) {
                continue;
            }
            //end校验
            if (responseTemp[i2 + 3 + endLength - 3 - 2] == (byte) 0xAA && responseTemp[i2 + 3 + endLength - 3 - 2 + 1] == (byte) 0xAA) {
                // The whole trimmed buffer, not only the validated frame, is passed on;
                // getRfidData reads fixed offsets from index 0.
                return getRfidData(responseTemp);
            }
        }
        // Reached when no position yields a frame that passes both checksum and tail.
        setFailData(data);
        data.put("RfidDefaultState", -1);
        return data;
    }

    /**
     * 设置默认数据
     */
    public static void setFailData(HashMap<String, Object> data) {
        // Fills the six RFID keys with an empty string or -1; callers add RfidDefaultState
        // themselves, so a map from here alone has no state entry.
        data.put("RfidUuid", "");
        data.put("RfidBarCode", "");
        data.put("RfidBatchSerialNumber", "");
        data.put("RfidAllPaperMetres", -1);
        data.put("RfidUsedPaperMetres", -1);
        data.put("RfidConsumablesType", -1);
    }

    //解析RFID的指令
    private static HashMap<String, Object> getRfidData(byte[] respond) {
        // Field layout from index 4: an 8-byte UUID, a length-prefixed bar code, a length-prefixed
        // batch number, 2-byte total and used paper values, then one type byte. RfidDefaultState
        // is 0 in the result, while the failure paths use -1, -2 or -3.
        byte[] responseTemp = new byte[respond.length];
        System.arraycopy(respond, 0, responseTemp, 0, respond.length);
        HashMap<String, Object> data = new HashMap<>(7);

        //UUID 位于 4~11
        byte[] uuId = new byte[8];
        for (int k = 0, j = 4; j < 12; j++, k++) {
            uuId[k] = responseTemp[j];
        }
        data.put("RfidUuid", ByteUtil.toHex(uuId));

        //条码：长度 + 内容
        int barCodeLength = ByteUtil.byte2int(responseTemp[12]);
        // barCodeEnd is the index of the batch-number length byte; a bar code of length 5 fills
        // indexes 13 to 17 and gives barCodeEnd = 18.
        int barCodeEnd = barCodeLength + 12 + 1;
        byte[] barCode = new byte[barCodeLength];
        for (int k = 0, j = 13; j < barCodeEnd; j++, k++) {
            barCode[k] = responseTemp[j];
        }
        // The bar code and batch number bytes are turned into text with the platform default
        // charset.
        data.put("RfidBarCode", new String(barCode));

        //批次号：长度 + 内容
        int serialLength = ByteUtil.byte2int(responseTemp[barCodeEnd]);
        // Continuing the example, a batch length of 3 at index 18 fills 19 to 21 and gives
        // serialEnd = 22.
        int serialEnd = serialLength + barCodeEnd + 1;
        byte[] serialNumber = new byte[serialLength];
        for (int k = 0, j = barCodeEnd + 1; j < serialEnd; j++, k++) {
            serialNumber[k] = responseTemp[j];
        }
        data.put("RfidBatchSerialNumber", new String(serialNumber));

        // Paper values are big-endian 16-bit: total at 22 and 23 and used at 24 and 25 in the
        // example, with the type byte at 26.
        int index = serialEnd;
        int allPaperHigh = ByteUtil.byte2int(responseTemp[index]);
        index++;
        data.put("RfidAllPaperMetres", allPaperHigh * 256 + ByteUtil.byte2int(responseTemp[index]));
        index++;
        int usedPaperHigh = ByteUtil.byte2int(responseTemp[index]);
        index++;
        data.put("RfidUsedPaperMetres", usedPaperHigh * 256 + ByteUtil.byte2int(responseTemp[index]));
        // index points at the low byte of the used value here, so index + 1 is the consumables
        // type byte.
        data.put("RfidConsumablesType", ByteUtil.byte2int(responseTemp[index + 1]));
        data.put("RfidDefaultState", 0);
        return data;
    }

    /**
     * 判断数据是否含有相关信息
     */
    public static boolean isContainData(byte[] responseData, byte[] typeData) {
        // Plain subsequence search: true when typeData occurs contiguously anywhere in
        // responseData. An empty array on either side gives false; a null array throws
        // NullPointerException when its length is read.
        int length = responseData.length;
        int lengthCheck = typeData.length;
        if (length == 0 || lengthCheck == 0) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            // Candidates too close to the end for the whole pattern to fit are skipped, so the
            // inner loop cannot read past the array.
            if (responseData[i] == typeData[0] && i + lengthCheck <= length) {
                int j;
                // The empty-bodied loop advances j while bytes match, so j equals lengthCheck only
                // after a full match.
                for (j = 1; j < lengthCheck && responseData[i + j] == typeData[j]; j++) {
                }
                if (j == lengthCheck) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断数据中是否含有指定的头，index 为整包的长度
     */
    public static boolean isContainDataHead(byte[] responseData, byte[] typeData, int index) {
        // Finds typeData at a position with at least index bytes, the full packet length, left in
        // the buffer. Only the header bytes are compared; checksum and tail are not checked. An
        // empty buffer or an index of 0 returns false.
        int length = responseData.length;
        int lengthCheck = typeData.length;
        boolean isContains = false;
        if (length == 0 || index == 0) {
            return false;
        }
        for (int i = 0; i < length; i++) {
            // Requiring a whole packet to fit means a header near the end of a short read does not
            // count as found.
            if (responseData[i] == typeData[0] && i + index <= length) {
                for (int j = 1; j < lengthCheck; j++) {
                    if (responseData[i + j] == typeData[j]) {

                    } else {
                        break;
                    }
                    if (j == lengthCheck - 1) {
                        isContains = true;
                    }
                }
                if (isContains) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 验证返回的数据是否包含符合条件的整包数据（头、CRC校验和两个 AA 尾巴）
     *
     * @param index 整包的长度
     */
    public static boolean isContainData(byte[] responseData, byte[] responseRepeat, int index) {
        // Like isContainDataHead, but the packet found must also pass the XOR checksum and end in
        // two 0xAA bytes; index is the full packet length including header, checksum and tail.
        int lengthCur = responseData.length;
        int begin = responseRepeat.length;
        boolean isContains = false;
        if (lengthCur == 0 || index == 0) {
            return false;
        }
        for (int i = 0; i < lengthCur; i++) {
            if (responseData[i] == responseRepeat[0] && i + index <= lengthCur) {
                for (int j = 1; j < begin; j++) {
                    if (responseData[i + j] == responseRepeat[j]) {

                    } else {
                        break;
                    }
                    if (j == begin - 1) {
                        isContains = true;
                    }
                }
                //避免重复信息,做其他判断
                if (isContains) {
                    // endLength is the number of bytes folded into the checksum. With a three-byte
                    // header and index 10 it is 5: bytes i + 2 to i + 6 (command, length, three
                    // payload bytes), the checksum at i + 7 and 0xAA at i + 8 and i + 9.
                    int endLength = index - begin - 2;
                    //CRC校验
                    int beginSavue = i + begin - 1;
                    byte checkTemp = responseData[beginSavue];
                    for (int j = 1; j < endLength; j++) {
                        checkTemp = (byte) (checkTemp ^ responseData[beginSavue + j]);
                    }
                    // A checksum mismatch moves on to the next candidate position instead of
                    // failing the search.
                    if (checkTemp != responseData[i + begin + endLength - 1]) {
                        continue;
                    }
                    //end校验
                    if (responseData[i + begin + endLength] == (byte) 0xAA && responseData[i + begin + endLength + 1] == (byte) 0xAA) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * 处理高级状态指令
     */
    public static void parsePrinterAdvancedData(int currentBit, int electricLevel, byte[] data, Callback callback) {
        // currentBit selects the expected packet length and the payload offsets of the status
        // bytes; the packet header comes from PrinterCommands.ADVANCED_HEAD. The scan starts at
        // the index given by the electricLevel argument. The first packet that passes the checksum
        // and tail is decoded into cover, battery, paper and RFID callbacks, each fired only when
        // its value differs from the one held in HeartStatus.
        int lengthCurTemp = data.length;
        byte[] responseTemp = PrinterCommands.ADVANCED_HEAD;
        int lengthAllowTemp = 0;

        //根据不同的bit对指令的长度进行切换
        if (currentBit == 0x0200
                || currentBit == 0x0202
                || currentBit == 0x0201
                || currentBit == 0x0900
                || currentBit == 0x0A00
                || currentBit == 0x0100
                || currentBit == 0x0104
                || currentBit == 0x0101
                || currentBit == 0x0102
                || currentBit == 0x0110
                || currentBit == 0x0111
                || currentBit == 0x0112
                || currentBit == 0x0700
                || currentBit == 0x0F00
                || currentBit == 0x1100
                || currentBit == 0x0E00
                || currentBit == 0x1400) {
            //设置最短的返回包
            lengthAllowTemp = PrinterCommands.ADVANCED_LEN_512;
        } else if (currentBit == 0x0401) {
            //对1025的状态进行处理
            lengthAllowTemp = PrinterCommands.ADVANCED_LEN_1025;
        } else if (currentBit == 0x0801
                || currentBit == 0x0802
                || currentBit == 0x0803
                || currentBit == 0x0804) {
            lengthAllowTemp = PrinterCommands.ADVANCED_LEN_2049;
        } else if (currentBit == 0x0300
                || currentBit == 0x0301
                || currentBit == 0x0302
                || currentBit == 0x0303
                || currentBit == 0x0308
                || currentBit == 0x0B00
                || currentBit == 0x1200
                || currentBit == 0x0304
                || currentBit == 0x0307
                || currentBit == 0x1000
                || currentBit == 0x0306) {
            lengthAllowTemp = PrinterCommands.ADVANCED_LEN_768;
        }

        if (lengthCurTemp == 0) {
        } else {

            // electricLevel is used only as the starting index of the scan; bytes before it are
            // never looked at.
            for (int i = electricLevel, b = 0; i < lengthCurTemp; i++) {
                if (data[i] == responseTemp[0] && i + lengthAllowTemp <= lengthCurTemp) {
                    for (int j = 1; j < 3; j++) {
                        if (data[i + j] == responseTemp[j]) {
                        } else {
                            break;
                        }
                        if (j == 2) {
                            b = 1;
                        }
                    }
                    if (b == 1) {
                        // Same checksum layout as the three-argument isContainData with a
                        // three-byte header: endLength bytes starting at the last header byte, the
                        // checksum next, then two 0xAA bytes.
                        int endLength = lengthAllowTemp - 3 - 2;
                        //CRC校验
                        int beginSavue = i + 3 - 1;
                        byte checkTemp = data[beginSavue];
                        for (int j = 1; j < endLength; j++) {
                            checkTemp = (byte) (checkTemp ^ data[beginSavue + j]);
                        }
                        // A packet with a bad checksum is passed over and the scan continues.
                        if (checkTemp != data[i + 3 + endLength - 1]) {
                            continue;
                        }
                        //end校验
                        if (data[i + 3 + endLength] == (byte) 0xAA && data[i + 3 + endLength + 1] == (byte) 0xAA) {
                            //找到自己需要的指令,并不再向下进行检查
                            if (currentBit == 0x0100 || currentBit == 0x0101 || currentBit == 0x0104 || currentBit == 0x0106 || currentBit == 0x0102) {
                                {
                                    //找到对应的包体
                                    parseClosingState(callback, data[i + 3 + 9], currentBit);
                                }
                            } else if (currentBit == 0x0200
                                    || currentBit == 0x0202
                                    || currentBit == 0x0201
                                    || currentBit == 0x0900
                                    || currentBit == 0x0A00
                                    || currentBit == 0x0700
                                    || currentBit == 0x0E00
                                    || currentBit == 0x1400
                                    || currentBit == 0x0F00
                                    || currentBit == 0x1100
                                    || currentBit == 0x0110
                                    || currentBit == 0x0111
                                    || currentBit == 0x0112) {

                                //找到对应的包体
                                parseClosingState(callback, data[i + 3 + 9], currentBit);
                                //对电量进行波动判断
                                parsePowerLevel(callback, data[i + 3 + 9 + 1]);
                                //对RFID进行处理
                                parseRfidReadState(callback, data[i + 3 + 9], currentBit);
                            } else if (currentBit == 0x0401) {
                                // Packets of this type carry only paper state at payload offset 19
                                // and RFID state at 20; cover and battery are not updated from
                                // them.
                                parsePaperState(callback, data[i + 3 + 19]);
                                parseRfidReadState(callback, data[i + 3 + 19 + 1], currentBit);
                            } else if (currentBit == 0x0801
                                    || currentBit == 0x0802
                                    || currentBit == 0x0803
                                    || currentBit == 0x0804) {
                                //找到对应的包体
                                parseClosingState(callback, data[i + 3 + 16], currentBit);
                                //对电量进行波动判断
                                parsePowerLevel(callback, data[i + 3 + 16 + 1]);
                                //对是否有纸和纸的信息处理
                                parsePaperState(callback, data[i + 3 + 16 + 2]);
                                //对RFID进行处理
                                parseRfidReadState(callback, data[i + 3 + 16 + 3], currentBit);
                            } else if (currentBit == 0x0300
                                    || currentBit == 0x0301
                                    || currentBit == 0x0302
                                    || currentBit == 0x0303
                                    || currentBit == 0x0308
                                    || currentBit == 0x0B00
                                    || currentBit == 0x1200
                                    || currentBit == 0x0304
                                    || currentBit == 0x0307
                                    || currentBit == 0x1000
                                    || currentBit == 0x0306) {
                                // Packets of this group also set the shared
                                // HeartStatus.lastFreeOrBusy flag to 1.
                                if (HeartStatus.lastFreeOrBusy != 1) {
                                    HeartStatus.lastFreeOrBusy = 1;
                                }
                                //找到对应的包体
                                parseClosingState(callback, data[i + 3 + 10], currentBit);
                                //对电量进行波动判断
                                parsePowerLevel(callback, data[i + 3 + 10 + 1]);
                                //对是否有纸和纸的信息处理
                                parsePaperState(callback, data[i + 3 + 10 + 2]);
                                //对RFID进行处理
                                parseRfidReadState(callback, data[i + 3 + 10 + 3], currentBit);
                            }
                            // Stops after the first valid packet, so one call fires at most one
                            // set of callbacks even if the buffer holds several packets.
                            break;
                        }
                    }
                }
            }
        }
    }


    /**
     * Reads the V4 heartbeat at the first HEART_STATUS_V4_HEAD: battery, temperature, cover
     * sensor, paper, RFID, ribbon RFID and ribbon state at offsets 6 to 12 from the header. Each
     * value is stored in HeartStatus and, except temperature, reported through the callback only
     * when it changed. Fields are handled in order inside a try block whose catch does nothing, so
     * a buffer cut short delivers the changes read so far and then stops without any error.
     */
    public static void parsePrinterAdvancedDataV4(byte[] data, Callback callback) {
        try {
            int index = DataResloveUtil.getByteIndexOf(data, PrinterCommands.HEART_STATUS_V4_HEAD);
            if (index != -1) {
                // The length byte is read as a signed byte and only decides whether the bytes
                // after offset 12 are read.
                int msgLength = data[index + 3];
                //当获取到电池电量，发送电池信息变更的信息
                int currentPower = ByteUtil.byte2int(data[index + 6]);
                if (HeartStatus.lastPowerLevel != currentPower) {
                    HeartStatus.lastPowerLevel = currentPower;
                    if (JCPrinter.electricLevel != 0) {
                        // Battery percent is the raw level divided by JCPrinter.electricLevel,
                        // rounded half-up to two decimals and scaled by 100; level 3 of 4 gives
                        // 0.75 and reports 75. When electricLevel is 0 the new level is still
                        // stored but nothing is reported.
                        BigDecimal bigDecimal = new BigDecimal((float) currentPower / JCPrinter.electricLevel);
                        int current_Battery = (int) (bigDecimal.setScale(2, RoundingMode.HALF_UP).floatValue() * 100);
                        callback.onElectricityChange(current_Battery);
                    }
                }

                //当Temp发生变化则记录Temp
                int currentTemp = ByteUtil.byte2int(data[index + 7]);
                if (HeartStatus.lastTemp != currentTemp) {
                    HeartStatus.lastTemp = currentTemp;
                }

                //当开盖状态发送变更则发送开盖状态
                int currentSensor = ByteUtil.byte2int(data[index + 8]);
                // The cover is reported inverted: sensor value 0 sends 1 and any other value sends
                // 0, while HeartStatus keeps the raw sensor value.
                if (HeartStatus.lastClosingState != currentSensor) {
                    HeartStatus.lastClosingState = currentSensor;
                    callback.onCoverStatus(HeartStatus.lastClosingState == 0 ? 1 : 0);
                }

                //当paperState发送变更则发送PaperState
                int currentPaperState = ByteUtil.byte2int(data[index + 9]);
                if (HeartStatus.lastPaperState != currentPaperState) {
                    HeartStatus.lastPaperState = currentPaperState;
                    callback.onPaperStatus(HeartStatus.lastPaperState);
                }

                //rfidReadState发送变更则发送rfidReadState
                int currentRfidReadState = ByteUtil.byte2int(data[index + 10]);
                if (HeartStatus.lastRfidReadState != currentRfidReadState) {
                    HeartStatus.lastRfidReadState = currentRfidReadState;
                    callback.onRfidReadStatus(HeartStatus.lastRfidReadState);
                }

                //ribbonRfidReadState发送变更则发送ribbonRfidReadState
                int currentRibbonRfidReadState = ByteUtil.byte2int(data[index + 11]);
                if (HeartStatus.lastRibbonRfidReadState != currentRibbonRfidReadState) {
                    HeartStatus.lastRibbonRfidReadState = currentRibbonRfidReadState;
                    callback.onRibbonRfidReadStatus(HeartStatus.lastRibbonRfidReadState);
                }

                //ribbonState发送变更则发送ribbonState
                int currentRibbonState = ByteUtil.byte2int(data[index + 12]);
                if (HeartStatus.lastRibbonState != currentRibbonState) {
                    HeartStatus.lastRibbonState = currentRibbonState;
                    callback.onRibbonStatus(HeartStatus.lastRibbonState);
                }

                if (msgLength > 9) {
                    //读取碳带余量
                    byte[] arr = new byte[2];
                    arr[0] = data[index + 14];
                    arr[1] = data[index + 13];
                    ByteUtil.byteToShort(arr);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Stores the unsigned RFID read state and calls onRfidReadStatus only when it differs from the
     * stored one.
     */
    private static void parseRfidReadState(Callback callback, byte data, int currentBit) {
        int intDataTemp = ByteUtil.byte2int(data);
        if (HeartStatus.lastRfidReadState != intDataTemp) {
            HeartStatus.lastRfidReadState = intDataTemp;
            callback.onRfidReadStatus(HeartStatus.lastRfidReadState);
        }
    }

    /**
     * Normalises the cover byte before comparing it with the stored state: for the listed firmware
     * codes the raw value is kept, for all others 0 becomes 1 and any non-zero value becomes 0.
     * The callback fires only when the normalised value changes.
     */
    private static void parseClosingState(Callback callback, byte data, int currentBit) {
        int lastBaseBit = ByteUtil.byte2int(data);

        //以下固件直接使用原值，其余固件取反
        if (currentBit == 0x0200
                || currentBit == 0x0202
                || currentBit == 0x0201
                || currentBit == 0x0900
                || currentBit == 0x0700
                || currentBit == 0x0E00
                || currentBit == 0x1400
                || currentBit == 0x0A00
                || currentBit == 0x0F00
                || currentBit == 0x1100
                || currentBit == 0x0110
                || currentBit == 0x0111
                || currentBit == 0x0112) {
        } else {
            if (lastBaseBit == 0) {
                lastBaseBit = 1;
            } else {
                lastBaseBit = 0;
            }
        }
        if (HeartStatus.lastClosingState != lastBaseBit) {
            HeartStatus.lastClosingState = lastBaseBit;
            callback.onCoverStatus(HeartStatus.lastClosingState);
        }
    }

    /**
     * Same battery handling as the V4 parser: the new raw level is always stored, and
     * onElectricityChange gets the rounded percentage only when it changed and
     * JCPrinter.electricLevel is not 0; 2 of 4 reports 50.
     */
    private static void parsePowerLevel(Callback callback, byte data) {
        //对电量进行波动判断
        int current_PowerLevel = ByteUtil.byte2int(data);
        //找到变化的数值点进行处理
        if (HeartStatus.lastPowerLevel != current_PowerLevel) {
            HeartStatus.lastPowerLevel = current_PowerLevel;
            if (JCPrinter.electricLevel != 0) {
                BigDecimal bigDecimal = new BigDecimal((float) current_PowerLevel / JCPrinter.electricLevel);
                int current_Battery = (int) (bigDecimal.setScale(2, RoundingMode.HALF_UP).floatValue() * 100);
                callback.onElectricityChange(current_Battery);
            }
        }
    }

    /**
     * Stores the unsigned paper state and calls onPaperStatus only on change.
     */
    private static void parsePaperState(Callback callback, byte data) {
        int currentPaperState = ByteUtil.byte2int(data);
        //对是否有纸和纸的信息处理
        if (HeartStatus.lastPaperState != currentPaperState) {
            HeartStatus.lastPaperState = currentPaperState;
            callback.onPaperStatus(HeartStatus.lastPaperState);
        }
    }

    /**
     * Accepts only a three-byte reply and returns its last byte as an unsigned value from 0 to
     * 255; null or any other length gives -1.
     */
    public static int checkVoice(byte[] data) {
        if (data == null) {
            return -1;
        }
        if (data.length == 3) {
            return ByteUtil.byte2int(data[2]);
        } else {
            return -1;
        }
    }

    /**
     * 检查打印机的硬件版本
     */
    public static String checkPrinterHardWareVersion(byte[] data, boolean allowInt) {
        // Only a two-byte value is decoded; any other length returns "-1", and a null array throws
        // here when its length is read.
        String result = "-1";
        if (data.length != 2) {
            return result;
        }
        return getWareVersion(data, allowInt);
    }

    /**
     * 检查打印机的软件版本
     */

    public static String checkPrinterSoftWareVersion(byte[] data, boolean allowInt) {
        // Same two-byte rule and formatting as the hardware version.
        String result = "-1";
        if (data.length != 2) {
            return result;
        }
        return getWareVersion(data, allowInt);
    }

    /**
     * Tests in this order: the RFID_HEAD_27 header (with RFID_FAIL_27 giving state -1 and
     * otherwise a parse of command 0x1B), then error response 3 giving -3, then error response 2
     * giving -2, and finally -1 for anything else. Because the header test comes first, a buffer
     * containing both a header and an error response is parsed as RFID data.
     */
    public static HashMap<String, Object> checkPrinterRfidParameter(byte[] data) {
        HashMap<String, Object> printerRfidParameter = new HashMap<>(7);

        if (isContainData(data, PrinterCommands.RFID_HEAD_27)) {
            if (isContainData(data, PrinterCommands.RFID_FAIL_27)) {
                setFailData(printerRfidParameter);
                printerRfidParameter.put("RfidDefaultState", -1);
                return printerRfidParameter;
            }
            return parseContainRfidHeadData(data, (byte) 0x1B);
        } else if (isContainData(data, PrinterCommands.ERROR_RESPONSE_3)) {
            setFailData(printerRfidParameter);
            printerRfidParameter.put("RfidDefaultState", -3);
            return printerRfidParameter;
        } else if (isContainData(data, PrinterCommands.ERROR_RESPONSE_2)) {
            setFailData(printerRfidParameter);
            printerRfidParameter.put("RfidDefaultState", -2);
            return printerRfidParameter;
        } else {
            setFailData(printerRfidParameter);
            printerRfidParameter.put("RfidDefaultState", -1);
            return printerRfidParameter;
        }
    }

    /**
     * Same decision order as checkPrinterRfidParameter, using the RFID_HEAD_29 and RFID_FAIL_29
     * patterns and command byte 0x1D.
     */
    public static HashMap<String, Object> checkPrinterRfidParameter2(byte[] data) {
        HashMap<String, Object> printerRfidParameter = new HashMap<>(7);

        if (isContainData(data, PrinterCommands.RFID_HEAD_29)) {
            if (isContainData(data, PrinterCommands.RFID_FAIL_29)) {
                setFailData(printerRfidParameter);
                printerRfidParameter.put("RfidDefaultState", -1);
                return printerRfidParameter;
            }
            return parseContainRfidHeadData(data, (byte) 0x1D);
        } else if (isContainData(data, PrinterCommands.ERROR_RESPONSE_3)) {
            setFailData(printerRfidParameter);
            printerRfidParameter.put("RfidDefaultState", -3);
            return printerRfidParameter;
        } else if (isContainData(data, PrinterCommands.ERROR_RESPONSE_2)) {
            setFailData(printerRfidParameter);
            printerRfidParameter.put("RfidDefaultState", -2);
            return printerRfidParameter;
        } else {
            setFailData(printerRfidParameter);
            printerRfidParameter.put("RfidDefaultState", -1);
            return printerRfidParameter;
        }
    }

    /**
     * 获取打印机序列号
     */
    @Deprecated
    public static String checkPrinterSn(byte[] data, int byteLength) {
        String result = "-1";
        // The array must be exactly 5 bytes even when byteLength is 4, in which case only the first
        // four are used.
        if (data.length != 5) {
            return result;
        }
        // The length check comes first, so a wrong byteLength throws only when data has exactly 5
        // bytes.
        if (byteLength != 4 && byteLength != 5) {
            throw new IllegalArgumentException("byteLength only can be 4 or 5");
        }
        // OR-ing with 0xFFFFFF00 always yields an eight-digit hex string whose last two characters
        // are the byte, so substring(6) gives a zero-padded pair: 0x0A becomes "ffffff0a" and then
        // "0a".
        String str1 = Integer.toHexString(0xFFFFFF00 | (0xFF & data[0])).substring(6);
        String str2 = Integer.toHexString(0xFFFFFF00 | (0xFF & data[1])).substring(6);
        String str3 = Integer.toHexString(0xFFFFFF00 | (0xFF & data[2])).substring(6);
        String str4 = Integer.toHexString(0xFFFFFF00 | (0xFF & data[3])).substring(6);
        String sn = str1 + str2 + str3 + str4;
        if (byteLength == 5) {
            String str5 = Integer.toHexString(0xFFFFFF00 | (0xFF & data[4])).substring(6);
            sn = sn + str5;
        }
        return sn.toUpperCase();
    }

    /**
     * Turns the raw bytes into text with the platform default charset, without any hex conversion.
     */
    public static String checkPrinterSnStr(byte[] data) {
        return new String(data);
    }

    /**
     * Fewer than 4 bytes give "-1". fourByteSn or exactly 4 bytes give 8 uppercase hex digits; 8
     * or more bytes are returned as text through checkPrinterSnStr; 5 to 7 bytes give 10 hex
     * digits from the first five. For example 0x12 0xAB 0x00 0x07 becomes "12AB0007".
     */
    public static String checkPrinterSn(byte[] data, boolean fourByteSn) {
        String result = "-1";
        int lengtheTemp = data.length;
        if (lengtheTemp < 4) {
            return result;
        }
        String str1 = Integer.toHexString(0xFFFFFF00 | (0xFF & data[0])).substring(6);
        String str2 = Integer.toHexString(0xFFFFFF00 | (0xFF & data[1])).substring(6);
        String str3 = Integer.toHexString(0xFFFFFF00 | (0xFF & data[2])).substring(6);
        String str4 = Integer.toHexString(0xFFFFFF00 | (0xFF & data[3])).substring(6);
        String sn = str1 + str2 + str3 + str4;
        // When fourByteSn is set, any bytes after the first four are ignored.
        if (fourByteSn) {
            return sn.toUpperCase();
        }
        try {
            if (lengtheTemp == 4) {
                return sn.toUpperCase();
            } else if (lengtheTemp >= 8) {
                return checkPrinterSnStr(data);
            } else {
                String str5 = Integer.toHexString(0xFFFFFF00 | (0xFF & data[4])).substring(6);
                sn = sn + str5;
                return sn.toUpperCase();
            }
        } catch (Exception e) {
            return result;
        }
    }

    /**
     * 数据整合
     */
    private static String getWareVersion(byte[] data, boolean allowInt) {
        // Turns two bytes into a version string with exactly two decimals. With allowInt the bytes
        // form one 16-bit value divided by 100, so 0x01 0x2C gives 300 / 100 = "3.00"; without it
        // the first byte is the whole part and the second is divided by 100, so the same bytes
        // give 1 + 0.44 = "1.44". Null or a length other than 2 returns "-1".
        String result = "-1";
        if (data == null || data.length != 2) {
            return result;
        }
        double soft = 0;
        if (allowInt) {
            int high = ByteUtil.byte2int(data[0]);
            int low = ByteUtil.byte2int(data[1]);
            soft = (double) (high * 256 + low) / 100;
        } else {
            int high = ByteUtil.byte2int(data[0]);
            int low = ByteUtil.byte2int(data[1]);
            soft = high + (double) low / 100;
        }

        // An English number format keeps '.' as the decimal separator whatever the device locale
        // is.
        NumberFormat instance = NumberFormat.getNumberInstance(Locale.ENGLISH);
        instance.setMinimumFractionDigits(2);
        instance.setMaximumFractionDigits(2);
        return instance.format(soft);
    }

    /**
     * 解析打印机信息
     */
    public static PrinterInfo checkPrinterInformation(byte[] data, boolean allowInt) {
        // Extracts the info payload through parseContainHeadData; a payload of at least 10 bytes
        // is decoded and marked with IsSupportGetPrinterInfo 0, while a missing or shorter payload
        // leaves every field unset and sets it to -1.
        PrinterInfo printerInfo = new PrinterInfo();
        byte[] data1 = parseContainHeadData(data, PrinterCommands.PRINTER_INFO_HEAD);
        // Payload layout: hardware version at 0 and 1, software version at 2 and 3, head width at
        // 4 and 5, accuracy at 6, head alignment at 7, RFID support at 8 and RFID write support at
        // 9.
        if (data1 != null && data1.length >= 10) {
            //硬件信息
            byte[] hardWare = new byte[2];
            System.arraycopy(data1, 0, hardWare, 0, 2);
            printerInfo.setPrinterHardwareVersion(getWareVersion(hardWare, allowInt));
            //软件信息
            byte[] softWare = new byte[2];
            System.arraycopy(data1, 2, softWare, 0, 2);
            printerInfo.setPrinterSoftwareVersion(getWareVersion(softWare, allowInt));
            //打印头宽度信息
            byte[] printerHeadWidth = new byte[2];
            System.arraycopy(data1, 4, printerHeadWidth, 0, 2);
            // Head width is high * 256 + low; bytes 0x01 0x80 give 256 + 128 = 384.
            printerInfo.setPrinterHeadWidth(printerHeadWidth[0] * 256 + ByteUtil.byte2int(printerHeadWidth[1]));
            //打印精度
            printerInfo.setPrintingAccuracy(ByteUtil.byte2int(data1[6]));
            //打印头传感器位置
            printerInfo.setPrintHeadAlignment(ByteUtil.byte2int(data1[7]));
            //是否支持RFID
            printerInfo.setSupportRfid(data1[8] == 1);
            //是否支持写入RFID
            printerInfo.setPrinterSupportWriteRfid(data1[9] == 1);

            // Both RFID flags are true only when their byte is exactly 1; any other value reads as
            // unsupported.
            printerInfo.setIsSupportGetPrinterInfo(0);
        } else {
            printerInfo.setIsSupportGetPrinterInfo(-1);
        }
        return printerInfo;
    }

    /**
     * Decodes a big-endian area code: one byte b gives b * 256, two bytes give high * 256 + low,
     * and null or any other length gives 0.
     */
    public static int checkAreaCode(byte[] data) {
        int result = 0;
        if (data == null) {
            return result;
        }
        int lengtheTemp = data.length;
        if (lengtheTemp == 1) {
            result = ByteUtil.byte2int(data[0]) * 256 + 0;
        } else if (lengtheTemp == 2) {
            result = ByteUtil.byte2int(data[0]) * 256 + ByteUtil.byte2int(data[1]);
        }
        return result;
    }


    /**
     * Same decoding as checkAreaCode, but null or any other length gives -1; for example 0x02 0x05
     * gives 517.
     */
    public static int checkPrinterType(byte[] data) {
        int result = -1;
        if (data == null) {
            return result;
        }
        int lengtheTemp = data.length;
        if (lengtheTemp == 1) {
            result = ByteUtil.byte2int(data[0]) * 256;
        } else if (lengtheTemp == 2) {
            result = ByteUtil.byte2int(data[0]) * 256 + ByteUtil.byte2int(data[1]);
        }
        return result;
    }

    /**
     * Formats exactly six bytes as uppercase hex pairs joined by ':'; null or any other length
     * returns "-1".
     */
    public static String checkPrinterMacAddress(byte[] data) {
        String result = "-1";
        if (data == null) {
            return result;
        }
        int lengthTemp = data.length;
        if (lengthTemp != 6) {
            return result;
        }
        StringBuffer addressTemp = new StringBuffer();
        for (int l = 0; l < lengthTemp; l++) {
            addressTemp.append(ByteUtil.toHex(data[l]).toUpperCase());
            // Breaking after the sixth byte keeps a separator from being appended at the end.
            if (l == 5) {
                break;
            }
            addressTemp.append(":");
        }
        return addressTemp.toString();
    }

    /**
     * Returns -3 or -2 for the two error responses; otherwise finds an eight-byte frame 0x55 0x55
     * cmd len value checksum 0xAA 0xAA whose command equals PRINTER_TYPE_IDS[printerUuid] and
     * returns its value byte as a signed int, or -1 when none matches. A printerUuid outside that
     * array throws ArrayIndexOutOfBoundsException.
     */
    public static int checkPrinterInfo(int printerUuid, byte[] data) {
        int lengthTemp = data.length;
        byte[] datas = new byte[lengthTemp];
        System.arraycopy(data, 0, datas, 0, lengthTemp);

        boolean isContains = isContainData(data, PrinterCommands.ERROR_RESPONSE_3);
        if (isContains) {
            return -3;
        }
        isContains = isContainData(data, PrinterCommands.ERROR_RESPONSE_2);
        if (isContains) {
            return -2;
        }
        for (int i = 0; i < lengthTemp; i++) {
            //当前位置和后两位
            if (i + 7 >= lengthTemp) {
                break;
            }
            // The tail check assumes a one-byte payload: the frame is exactly eight bytes, so 0xAA
            // must sit at i + 6 and i + 7.
            if ((byte) 0x55 == datas[i] && datas[i + 1] == 0x55 && datas[i + 7 - 1] == (byte) 0xAA && datas[i + 7] == (byte) 0xAA) {
                int checkData = getCheckData(datas, i);
                // getCheckData folds in the command, the length and one value byte, and the result
                // must equal the byte at i + 5.
                if (datas[i + 2] == PrinterCommands.PRINTER_TYPE_IDS[printerUuid] && checkData == datas[i + 5]) {
                    //判定打印机信息正确
                    return datas[i + 3 + 1];
                }
            }
        }
        return -1;
    }

    /**
     * XOR checksum of the command byte at location + 2, the length byte and length payload bytes
     * after it; both sides are sign-extended, so its int result compares correctly with a stored
     * checksum byte. Returns -1 when the declared length does not fit in the rest of the array.
     */
    public static int getCheckData(byte[] dataTemp, int location) {

        int savue = location + 2;
        byte checkTemp = dataTemp[savue];
        checkTemp = (byte) (checkTemp ^ dataTemp[savue + 1]);
        // The length is read as a signed byte, so values from 0x80 up are negative and make the
        // loop below run zero times.
        int length = dataTemp[savue + 1];
        // For checkPrinterInfo's eight-byte frame at location 0 with length 1: 1 < 8 - 3 - 0, and
        // the XOR covers indexes 2, 3 and 4.
        if (length < dataTemp.length - 3 - location) {
            for (int j = 1; j <= length; j++) {
                checkTemp = (byte) (checkTemp ^ dataTemp[savue + 1 + j]);
            }
            return checkTemp;
        }
        return -1;
    }

    /**
     * 获取RFID读取总次数和成功次数
     */
    public static HashMap<String, Object> getPrinterRfidSuccessTimes(byte[] data) {
        // Checks error response 2 before error response 3, the reverse of the other parsers, and
        // then needs a payload of exactly four bytes. Every failure gives -1 for both counts, with
        // RfidDefaultState set to -2, -3 or -1.
        HashMap<String, Object> rfidSuccessTimes = new HashMap<>(3);
        if (isContainData(data, PrinterCommands.ERROR_RESPONSE_2)) {
            rfidSuccessTimes.put("RfidDefaultState", -2);
            rfidSuccessTimes.put("RfidReadTotalNumber", -1);
            rfidSuccessTimes.put("RfidReadSuccessNumber", -1);
            return rfidSuccessTimes;
        }
        if (isContainData(data, PrinterCommands.ERROR_RESPONSE_3)) {
            rfidSuccessTimes.put("RfidDefaultState", -3);
            rfidSuccessTimes.put("RfidReadTotalNumber", -1);
            rfidSuccessTimes.put("RfidReadSuccessNumber", -1);
            return rfidSuccessTimes;
        }
        byte[] data1 = parseContainHeadData(data, PrinterCommands.RFID_SUCCESS_TIMES_HEAD);
        if (data1 == null) {
            rfidSuccessTimes.put("RfidDefaultState", -1);
            rfidSuccessTimes.put("RfidReadTotalNumber", -1);
            rfidSuccessTimes.put("RfidReadSuccessNumber", -1);
            return rfidSuccessTimes;
        }
        if (data1.length != 4) {
            rfidSuccessTimes.put("RfidDefaultState", -1);
            rfidSuccessTimes.put("RfidReadTotalNumber", -1);
            rfidSuccessTimes.put("RfidReadSuccessNumber", -1);
            return rfidSuccessTimes;
        }
        rfidSuccessTimes.put("RfidDefaultState", 0);
        // Both counts are big-endian 16-bit: payload 0x00 0x64 0x00 0x5A gives 100 reads in total
        // and 90 successful.
        rfidSuccessTimes.put("RfidReadTotalNumber", ByteUtil.byte2int(data1[0]) * 256 + ByteUtil.byte2int(data1[1]));
        rfidSuccessTimes.put("RfidReadSuccessNumber", ByteUtil.byte2int(data1[2]) * 256 + ByteUtil.byte2int(data1[3]));
        return rfidSuccessTimes;
    }

    /**
     * 读取输入流中缓存的数据，不是完整的包则清空
     */
    public static void clearCatchStream(InputStream inputStream, byte[] data) throws IOException {
        // Reads whatever is waiting into data in a single read call and keeps it only if the
        // buffer contains 0x55 0x55 somewhere and 0xAA 0xAA somewhere, in any order; otherwise, or
        // when nothing is available, data is filled with zeros. Bytes beyond data.length stay in
        // the stream for the next read.
        int length = data.length;
        if (inputStream.available() > 0) {
            inputStream.read(data);
            byte[] tail = {(byte) 0xAA, (byte) 0xAA};
            // The two pattern tests are independent, so a buffer holding a head and a tail from
            // different packets is also kept.
            if (isContainData(data, new byte[]{0x55, 0x55}) && isContainData(data, tail)) {
                return;
            }
            // Zeroing leaves no 0x55 or 0xAA bytes behind, so an incomplete packet cannot match a
            // pattern later.
            for (int i = 0; i < length; i++) {
                data[i] = 0;
            }
        } else {
            for (int i = 0; i < length; i++) {
                data[i] = 0;
            }
        }
    }


}
