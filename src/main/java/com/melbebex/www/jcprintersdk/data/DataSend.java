/*
 * Builds byte frames for printer commands, writes them to the output stream and polls the input
 * stream for the printer's reply. Most frames start with 0x55 0x55, then a command byte, a length
 * byte, the payload and an XOR checksum, and end with 0xAA 0xAA. Each public sender builds or
 * picks a frame and hands it to one of several retry helpers. A helper usually clears stale input,
 * writes, waits in 10 ms polls and matches the reply against expected byte patterns; the sender
 * then turns the outcome into an int code, the raw reply bytes or a bean. The shared state is the
 * static retry count and sendDataLock, which keeps locked exchanges from interleaving, while
 * readData and writeData lock the class for single reads and writes. The print-job helpers pass
 * replies to DataProcess.parseException and throw JCPrinter.PrinterException for any nonzero code.
 */
package com.melbebex.www.jcprintersdk.data;

import android.os.SystemClock;

import com.melbebex.www.jcprintersdk.PrinterCommands;
import com.melbebex.www.jcprintersdk.bean.KeyFunctionBean;
import com.melbebex.www.jcprintersdk.bean.LogBean;
import com.melbebex.www.jcprintersdk.bean.PaperInfo;
import com.melbebex.www.jcprintersdk.bean.PrinterTimeBean;
import com.melbebex.www.jcprintersdk.bean.SendPageSizeBean;
import com.melbebex.www.jcprintersdk.callback.Callback;
import com.melbebex.www.jcprintersdk.callback.PrintCallback;
import com.melbebex.www.jcprintersdk.DebugLog;
import com.melbebex.www.jcprintersdk.printer.JCPrinter;
import com.melbebex.www.jcprintersdk.util.ByteUtil;
import com.melbebex.www.jcprintersdk.util.DataResloveUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeMap;

/**
 * 发送指令给打印机
 */
public class DataSend {

  /**
   * Public and mutable, so changing it changes the attempt count of most retry loops here at once.
   * The loop that matches a requestCode always makes 15 attempts instead, and the wifi helper
   * makes 30 when asked to wait long.
   */
  public static int sRepeatRequestCounts = 10; // 重试次数
  /**
   * Counts 10 ms polls, so one waitResponse or frame-read wait lasts about 500 ms before it counts
   * as no response. With 10 attempts, a command that never gets an answer takes about 5 s.
   */
  private static final int TIME_OUT = 50; // 50 * 10 = 500ms
  /**
   * Only methods that synchronize on this object exclude each other, and several public senders
   * run without it. readData and writeData lock DataSend.class instead, which keeps a single read
   * or write whole but not a full write-then-read exchange.
   */
  public static Object sendDataLock = new Object(); // 指令收发锁
  public static volatile boolean sCancelJob;

  private static final String TAG = "DataSend";

  /**
   * 发送连接蓝牙确认指令
   */
  public static int printerConnectInstructionSend(OutputStream outputStream, InputStream inputStream, Callback callback, boolean isReceiveState) {
    // Returns 0 for a connect success reply, -2 for a busy reply (passed in as the cancel
    // identifier) and -1 for a refusal or when attempts run out. An IOException also gives -1; its
    // stack trace is printed and it is not passed on.
    byte[] error = new byte[20];
    try {
      return repeatRequestAndTimeoutWithRefuseProcessingForConnect(outputStream, inputStream, error, PrinterCommands.CONNECT_CMD, PrinterCommands.CONNECT_SUCCESS, PrinterCommands.CONNECT_FAIL, PrinterCommands.BUSY_RESPONSE, callback, isReceiveState);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return -1;
  }

  /**
   * 获取SN码
   */
  public static byte[] printerSnGetterInstructionSend(OutputStream outputStream, InputStream inputStream, byte[] parameter, int requestCode, Callback callback, boolean isReceiveState) {

    // Uses the 15-attempt loop that matches a requestCode, with info type 11 and no sendDataLock.
    // The helper reassigns its own copy of the reference, so after an IOException the caller gets
    // this original 20-byte array, holding whatever clearStream last left in it.
    byte[] error = new byte[20];
    try {
      return repeatRequestAndTimeoutOrOtherProcessing(outputStream, inputStream, error, DataGenerator.generateGetPrinterInfoType(11), parameter, requestCode, callback, isReceiveState);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return error;
  }

  /**
   * 获取打印机电量
   */
  public static byte[] printerElectricityGetterInstructionSend(OutputStream outputStream, InputStream inputStream, byte[] parameter, int requestCode, Callback callback, boolean isReceiveState) {
    byte[] error = new byte[20];
    // Unlike the SN getter above, this holds sendDataLock, so no other locked exchange can write
    // between this request and its read.
    synchronized (sendDataLock) {
      try {
        return repeatRequestAndTimeoutOrOtherProcessing(outputStream, inputStream, error, DataGenerator.generateGetPrinterInfoType(10), parameter, requestCode, callback, isReceiveState);
      } catch (IOException e) {
        e.printStackTrace();
      }
      return error;
    }
  }

  /**
   * 设置打印机防伪
   */
  public static int printerAntiSetterSend(int value, OutputStream outputStream, InputStream inputStream, Callback callback) {
    // Casting keeps only the low eight bits, so 258 sends 0x02. 0x2e is 0x2f ^ 0x01, the command
    // and length bytes folded together; value 3 gives a checksum of 0x03 ^ 0x2e = 0x2d.
    byte value_zh = (byte) value;
    // 防伪指令
    byte[] CMD_AntiFlag = {0x55, 0x55, 0x2f, 0x01, value_zh, (byte) (value_zh ^ 0x2e), (byte) 0xaa, (byte) 0xaa};
    byte[] error = new byte[20];
    try {
      // Returns whatever the print retry helper returns: 0, -1, -2, -3 or -4. Only an IOException
      // leads to the -1 below.
      return printRepeatRequestAndTimeoutWithRefuseProcessing(outputStream, inputStream, error, CMD_AntiFlag, PrinterCommands.ANTI_FAKE_SET_SUCCESS, PrinterCommands.ANTI_FAKE_SET_FAIL, callback, false);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return -1;
  }

  /**
   * 获取打印区域
   */
  public static byte[] printerAreaGetterInstructionSend(OutputStream outputStream, InputStream inputStream, byte[] parameter, int requestCode, Callback callback, boolean isReceiveState) {
    // Makes one attempt with no retry. With a reply, the result is a new array sized to the bytes
    // available right after waitResponse. Without one, it is this 20-byte buffer as clearStream
    // left it: zeros, or a complete stale frame if one was pending.
    byte[] error = new byte[20];
    synchronized (sendDataLock) {
      byte[] areaData = DataGenerator.generateGetPrinterInfoType(15);
      try {
        clearStream(inputStream, error);
        writeData(outputStream, areaData);
        boolean isReadData = waitResponse(inputStream);
        if (isReadData) {
          final int available = inputStream.available();
          error = new byte[available];
          readData(inputStream, error);
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
      return error;
    }
  }

  /**
   * 设置打印机音量指令
   */
  public static int printerVolumeSetterSend(int value, OutputStream outputStream, InputStream inputStream, Callback callback) {
    // Casting keeps only the low eight bits of value. 0x2f is 0x2e ^ 0x01, the command and length
    // bytes folded together, so the checksum is the XOR of command, length and value; for example,
    // value 2 gives 0x02 ^ 0x2f = 0x2d.
    byte value_zh = (byte) value;
    // 音量设置指令
    byte[] CMD_VolumeFlag = {0x55, 0x55, 0x2e, 0x01, value_zh, (byte) (value_zh ^ 0x2f), (byte) 0xaa, (byte) 0xaa};
    byte[] error = new byte[20];
    try {
      return printRepeatRequestAndTimeoutWithRefuseProcessing(outputStream, inputStream, error, CMD_VolumeFlag, PrinterCommands.VOLUME_SET_SUCCESS, PrinterCommands.VOLUME_SET_FAIL, callback, false);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return -1;
  }

  /**
   * 获取打印机音量指令
   */
  public static byte[] getVolumeLevel(OutputStream outputStream, InputStream inputStream, Callback callback, boolean isReceiveState) {
    byte[] error = new byte[20];
    try {
      // The frame-reading overload never replaces the buffer it is given, so every path returns
      // this same 20-byte array, filled with the matched reply or zeroed. No sendDataLock is taken
      // here.
      return repeatRequestAndTimeoutOrOtherProcessing(outputStream, inputStream, error, PrinterCommands.VOLUME_GET_CMD, PrinterCommands.VOLUME_GET_RESPONSE, callback, isReceiveState);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return error;
  }

  /**
   * 设置联网打印机的Wifi账号和密码指令
   *
   * @param wifiName     Wifi账号
   * @param wifiPassword Wifi密码
   */
  public static boolean printerSetterWifiNameAndWifiPasswordSend(OutputStream outputStream, InputStream inputStream, String wifiName, String wifiPassword) {

    byte[] error = new byte[20];

    // A null or empty name returns false before anything is written. A null or empty password is
    // allowed and makes generateVariableInstructionData leave out the second field.
    if (wifiName == null || wifiName.isEmpty()) {
      return false;
    }
    try {

      byte[] sendData = generateVariableInstructionData(PrinterCommands.WIFI_SET_HEADER, wifiName, wifiPassword);

      writeData(outputStream, sendData);

      // The frame is written once and never resent. 2500 polls of 10 ms give about 25 s to see a
      // success or fail marker. Each read goes into the 20-byte buffer from offset 0; a timeout or
      // an IOException returns false.
      int repeatCount = 2500;
      for (int i = 0; i < repeatCount; i++) {
        if (inputStream.available() > 0) {
          readData(inputStream, error);
          if (DataCheck.isContainData(error, PrinterCommands.WIFI_SET_SUCCESS)) {
            return true;
          } else if (DataCheck.isContainData(error, PrinterCommands.WIFI_SET_FAIL)) {
            return false;
          }
        }
        SystemClock.sleep(10);
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return false;
  }


  /**
   * 获取打印机打印方式的指令
   *
   * @param parameter 检测的指令
   * @param requestCode 检测的指令长度
   */
  public static byte[] getPrinterPrintMode(OutputStream outputStream, InputStream inputStream, byte[] parameter, int requestCode, Callback callback, boolean isReceiveState) {
    byte[] error = new byte[20];

    try {
      // Info type 14 goes through the requestCode loop without sendDataLock. Success, error and
      // busy replies all come back as raw bytes for the caller to inspect.
      return repeatRequestAndTimeoutOrOtherProcessing(outputStream, inputStream, error, DataGenerator.generateGetPrinterInfoType(14), parameter, requestCode, callback, isReceiveState);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return error;
  }


  /**
   * 获取打印机RFID成功次数的指令
   */
  public static byte[] getPrinterRfidSuccessTimes(OutputStream outputStream, InputStream inputStream,  Callback callback, boolean isReceiveState) {

    byte[] error = new byte[20];
    synchronized (sendDataLock) {
      try {
        // Uses the frame-reading overload under sendDataLock, so the result is always this 20-byte
        // buffer, holding the complete matched frame or zeros.
        return repeatRequestAndTimeoutOrOtherProcessing(outputStream, inputStream, error, PrinterCommands.RFID_SUCCESS_TIMES_CMD, PrinterCommands.RFID_SUCCESS_TIMES_RESPONSE, callback, isReceiveState);
      } catch (IOException e) {
        e.printStackTrace();
      }
      return error;
    }
  }


  /**
   * 获取打印机自动关机时间
   *
   * @param parameter   检测的指令
   * @param requestCode 检测的指令长度
   */
  public static byte[] printerAutoShutDownTimeGetterInstructionSend(OutputStream outputStream, InputStream inputStream, byte[] parameter, int requestCode, Callback callback, boolean isReceiveState) {
    byte[] error = new byte[20];

    synchronized (sendDataLock) {
      try {
        // Info type 7 goes through the requestCode loop while sendDataLock is held.
        return repeatRequestAndTimeoutOrOtherProcessing(outputStream, inputStream, error, DataGenerator.generateGetPrinterInfoType(7), parameter, requestCode, callback, isReceiveState);
      } catch (IOException e) {
        e.printStackTrace();
      }
      return error;
    }
  }

  /**
   * 获取打印机Type
   */
  public static byte[] printerTypeGetterInstructionSend(OutputStream outputStream, InputStream inputStream, byte[] parameter, int requestCode, Callback callback, boolean isReceiveState) {
    byte[] error = new byte[20];
    try {
      // Calls the frame-reading overload, not the requestCode one, so the reply is matched by the
      // identifier alone through isContainVariableData. The result is always this 20-byte buffer.
      return repeatRequestAndTimeoutOrOtherProcessing(outputStream, inputStream, error, DataGenerator.generateGetPrinterInfoType(8), parameter, callback, isReceiveState);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return error;
  }


  /**
   * 设置打印机打印方式
   */
  public static int setPrintMode(int value, OutputStream outputStream, InputStream inputStream, Callback callback) {
    byte[] error = new byte[20];
    byte[] data;
    // Values other than 1 and 2 return -3 before anything is sent. Otherwise the helper gives 0,
    // -1 for a refusal or when attempts run out, -2 for busy or -3 for error. An IOException calls
    // the callback's onDisConnect, so callback must be non-null on that path.
    if (value == 1) {
      data = PrinterCommands.PRINT_MODE_FIRST_CMD;
    } else if (value == 2) {
      data = PrinterCommands.PRINT_MODE_SECOND_CMD;
    } else {
      return -3;
    }
    try {
      return repeatRequestAndTimeoutWithRefuseProcessing(outputStream, inputStream, error, data, PrinterCommands.PRINT_MODE_SET_SUCCESS, PrinterCommands.PRINT_MODE_SET_FAIL, callback, false);
    } catch (IOException e) {
      callback.onDisConnect();
      return -1;
    }
  }

  /**
   * 获取打印历史记录
   */
  public static byte[] printerPrintingHistorySend(OutputStream outputStream, InputStream inputStream, Callback callback, boolean isReceiveState) {
    byte[] error = new byte[0];

    synchronized (sendDataLock) {
      try {
        // sendDataLock is held across every per-entry request of the walk, so no other locked
        // exchange can slip between entries. An IOException returns an empty array, the same
        // length as a walk that ended after two empty replies.
        return repeatRequestAndTimeoutProcessingHistory(outputStream, inputStream, callback, isReceiveState);
      } catch (IOException e) {
        e.printStackTrace();
      }
      return error;
    }
  }

  /**
   * 连接指令的重复请求并且超时严格处理
   */
  public static int repeatRequestAndTimeoutWithRefuseProcessingForConnect(OutputStream outputStream, InputStream inputStream, byte[] error, byte[] parameter, byte[] repeatRequestSuccessIdentifier, byte[] repeatRequestFailIdentifier, byte[] printCancelIdentifier, Callback callback, boolean isReceiveState) throws IOException {
    // Each attempt clears stale input, writes and waits about 500 ms. Replies are tested in this
    // order: the three connect success markers, printCancelIdentifier, the fail marker, then
    // CONNECT_OTHER_SUCCESS. A reply holding both a success marker and a busy marker therefore
    // counts as success.
    for (int i = 0; i < sRepeatRequestCounts; i++) {
      clearStream(inputStream, error);
      writeData(outputStream, parameter);
      // 等待打印机数据响应
      boolean isReadData = waitResponse(inputStream);
      if (isReadData) {
        // The reply array is sized to what is available right after the first byte shows up. Bytes
        // that arrive later stay in the stream until the next clearStream consumes them.
        final int available = inputStream.available();
        error = new byte[available];
        readData(inputStream, error);
        // When isReceiveState is set, every reply goes to DataProcess.electricityChangeProcess
        // with the callback, whether or not it matches anything below.
        if (isReceiveState) {
          DataProcess.electricityChangeProcess(error, callback);
        }

        if (DataCheck.isContainData(error, repeatRequestSuccessIdentifier) || DataCheck.isContainData(error, PrinterCommands.CONNECT_SUCCESS_SECOND)
            || DataCheck.isContainData(error, PrinterCommands.CONNECT_SUCCESS_THIRD)) {
          return 0;
        } else if (DataCheck.isContainData(error, printCancelIdentifier)) {
          return -2;
        } else if (DataCheck.isContainData(error, repeatRequestFailIdentifier)) {
          return -1;
        } else if (DataCheck.isContainData(error, PrinterCommands.CONNECT_OTHER_SUCCESS)) {
          return 0;
        } else {
          // An unmatched reply is zeroed and the next attempt resends the same command.
          resetBytes(error);
        }
      }
    }
    return -1;
  }

  /**
   * 重发并且超时严格处理
   */
  public static int repeatRequestAndTimeoutWithRefuseProcessing(OutputStream outputStream, InputStream inputStream, byte[] error, byte[] parameter, byte[] repeatRequestSuccessIdentifier, byte[] repeatRequestFailIdentifier, Callback callback, boolean isReceiveState) throws IOException {

    // Works like the connect loop, testing success (0), refusal (-1), ERROR_RESPONSE (-3) and then
    // BUSY_RESPONSE (-2). Running out of attempts also returns -1, so a caller cannot tell a
    // timeout from a refusal by the code alone.
    for (int i = 0; i < sRepeatRequestCounts; i++) {
      clearStream(inputStream, error);
      writeData(outputStream, parameter);
      // 等待打印机数据响应
      boolean isReadData = waitResponse(inputStream);
      if (isReadData) {
        final int available = inputStream.available();
        error = new byte[available];
        readData(inputStream, error);
        if (isReceiveState) {
          DataProcess.electricityChangeProcess(error, callback);
        }
        if (DataCheck.isContainData(error, repeatRequestSuccessIdentifier)) {
          return 0;
        } else if (DataCheck.isContainData(error, repeatRequestFailIdentifier)) {
          return -1;
        } else if (DataCheck.isContainData(error, PrinterCommands.ERROR_RESPONSE)) {
          return -3;
        } else if (DataCheck.isContainData(error, PrinterCommands.BUSY_RESPONSE)) {
          return -2;
        } else {
          resetBytes(error);
        }
      }
    }
    return -1;
  }

  /**
   * 设置浓度指令
   *
   * @param value 浓度
   */
  public static int printerDensitySetterInstructionSend(int value, OutputStream outputStream, InputStream inputStream, Callback callback, boolean isReceiveState) {

    // Both branches keep the same low eight bits after the cast, so -1 and 255 both send 0xff. The
    // byte is sign-extended before the XOR, but the frame keeps only the low eight bits. 0x20 is
    // 0x21 ^ 0x01; for example, value 3 gives a checksum of 0x23.
    byte valueByte = (byte) (value < 0 ? value + 256 : value);
    int crc = valueByte ^ 0x20;
    // 设置浓度指令
    byte[] CMD_DensityFlag = {0x55, 0x55, 0x21, 0x01, valueByte, (byte) crc, (byte) 0xaa, (byte) 0xaa};
    byte[] error = new byte[20];
    try {
      // sendDataLock is held for the whole retry loop. An IOException returns -1 without printing
      // anything.
      synchronized (sendDataLock) {
        return printRepeatRequestAndTimeoutWithRefuseProcessing(outputStream, inputStream, error, CMD_DensityFlag, PrinterCommands.DENSITY_SET_SUCCESS, PrinterCommands.DENSITY_SET_FAIL, callback, isReceiveState);
      }
    } catch (IOException e) {
      return -1;
    }
  }

  /**
   * 设置打印机自动关机时间
   */
  public static int printerAutoShutDownTimeSetterInstructionSend(int value, OutputStream outputStream, InputStream inputStream, Callback callback, boolean isReceiveState) {
    // 0x26 is 0x27 ^ 0x01; value 5 gives a checksum of 0x23. This goes through
    // repeatRequestAndTimeoutWithRefuseProcessing, so running out of attempts gives -1, not the -4
    // of the print variant.
    byte value_zh = (byte) value;
    // 自动关机时间指令
    byte[] CMD_AutoShutDownFlag = {0x55, 0x55, 0x27, 0x01, value_zh, (byte) (value_zh ^ 0x26), (byte) 0xaa, (byte) 0xaa};
    byte[] error = new byte[20];
    try {
      return repeatRequestAndTimeoutWithRefuseProcessing(outputStream, inputStream, error, CMD_AutoShutDownFlag, PrinterCommands.AUTO_SHUTDOWN_SET_SUCCESS, PrinterCommands.AUTO_SHUTDOWN_SET_FAIL, callback, isReceiveState);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return -1;
  }

  /**
   * 设置标签材质
   */
  public static int setLabelMaterial(int value, OutputStream outputStream, InputStream inputStream, Callback callback, boolean isReceiveState) {
    byte[] error = new byte[20];
    // The checksum is value ^ 0x2d ^ 0x01 computed on the int, so value 1 gives 0x2d. Values above
    // 255 lose their high bits in both the value byte and the checksum byte.
    byte[] parameter = {0x55, 0x55, 0x2d, 0x01, (byte) value, (byte) (value ^ 0x2d ^ 0x01), (byte) 0xaa, (byte) 0xaa};
    try {
      return printRepeatRequestAndTimeoutWithRefuseProcessing(outputStream, inputStream, error, parameter, PrinterCommands.LABEL_MATERIAL_SET_SUCCESS, PrinterCommands.LABEL_MATERIAL_SET_FAIL, callback, isReceiveState);
    } catch (IOException e) {
      // An IOException calls onDisConnect on the callback before returning -1, so callback must be
      // non-null here.
      callback.onDisConnect();
      return -1;
    }
  }

  /**
   * 设置打印速度
   */
  public static int printerSpeedSetterInstructionSend(int value, OutputStream outputStream, InputStream inputStream, Callback callback, boolean isReceiveState) {

    // 0x23 is 0x22 ^ 0x01; speed 1 gives a checksum of 0x22.
    byte speedByte = (byte) value;
    // 打印速度指令
    byte[] CMD_SpeedFlag = {0x55, 0x55, 0x22, 0x01, speedByte, (byte) (speedByte ^ 0x23), (byte) 0xaa, (byte) 0xaa};
    byte[] error = new byte[20];
    try {
      return repeatRequestAndTimeoutWithRefuseProcessing(outputStream, inputStream, error, CMD_SpeedFlag, PrinterCommands.SPEED_SET_SUCCESS, PrinterCommands.SPEED_SET_FAIL, callback, isReceiveState);
    } catch (IOException e) {
      e.printStackTrace();
    }

    return -1;
  }

  /**
   * 设置语言
   */
  public static int printerLanguageSetterInstructionSend(int value, OutputStream outputStream, InputStream inputStream, Callback callback, boolean isReceiveState) {
    // 语言设置指令只有一个byte
    byte value_zh = (byte) value;
    // 语言设置指令
    byte[] CMD_LanguageFlag = {0x55, 0x55, 0x26, 0x01, value_zh, (byte) (value_zh ^ 0x27), (byte) 0xaa, (byte) 0xaa};

    byte[] error = new byte[20];
    try {
      // The eight-argument repeatRequestAndTimeoutProcessing has no busy check, so a busy reply is
      // zeroed and the frame resent. It returns 0, -1 for a refusal or when attempts run out, or
      // -3 for error. 0x27 is 0x26 ^ 0x01.
      return repeatRequestAndTimeoutProcessing(outputStream, inputStream, error, CMD_LanguageFlag, PrinterCommands.LANGUAGE_SET_SUCCESS, PrinterCommands.LANGUAGE_SET_FAIL, callback, isReceiveState);
    } catch (IOException e) {
      return -1;
    }
  }

  /**
   * 获取硬件版本
   */
  public static byte[] printerHardWareVersionGetterInstructionSend(OutputStream outputStream, InputStream inputStream, byte[] parameter, int requestCode, Callback callback, boolean isReceiveState) {
    byte[] error = new byte[20];
    synchronized (sendDataLock) {
      try {
        // Info type 12 goes through the requestCode loop while sendDataLock is held.
        return repeatRequestAndTimeoutOrOtherProcessing(outputStream, inputStream, error, DataGenerator.generateGetPrinterInfoType(12), parameter, requestCode, callback, isReceiveState);
      } catch (IOException e) {
        e.printStackTrace();
      }
      return error;
    }
  }

  /**
   * 设置标签类型
   */
  public static int printerLabelSetterInstructionSend(int value, OutputStream outputStream, InputStream inputStream, Callback callback, boolean isReceiveState) {
    // 0x22 is 0x23 ^ 0x01; value 1 gives a checksum of 0x23.
    byte value_zh = (byte) value;
    // 标签类型指令
    byte[] CMD_LabelTypeFlag = {0x55, 0x55, 0x23, 0x01, value_zh, (byte) (value_zh ^ 0x22), (byte) 0xaa, (byte) 0xaa};
    byte[] error = new byte[20];
    try {
      return printRepeatRequestAndTimeoutWithRefuseProcessing(outputStream, inputStream, error, CMD_LabelTypeFlag, PrinterCommands.LABEL_TYPE_SET_SUCCESS, PrinterCommands.LABEL_TYPE_SET_FAIL, callback, isReceiveState);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return -1;
  }

  /**
   * 获取打印机的语言版本
   *
   * @param parameter 检测的指令
   * @param requestCode 检测的指令长度
   */
  public static byte[] printerLanguageGetterInstructionSend(OutputStream outputStream, InputStream inputStream, byte[] parameter, int requestCode, Callback callback, boolean isReceiveState) {
    byte[] error = new byte[20];
    synchronized (sendDataLock) {
      try {
        // Info type 6 goes through the requestCode loop under sendDataLock.
        return repeatRequestAndTimeoutOrOtherProcessing(outputStream, inputStream, error, DataGenerator.generateGetPrinterInfoType(6), parameter, requestCode, callback, isReceiveState);
      } catch (IOException e) {
        e.printStackTrace();
      }
      return error;
    }
  }

  /**
   * 检查打印机连接
   */
  public static byte[] getConnectProtocol(OutputStream outputStream, InputStream inputStream) {
    byte[] error = new byte[20];
    try {
      // Sends the connect command but keeps retrying until CONNECT_PROTOCOL_RESPONSE appears;
      // other replies, success markers included, are discarded. An IOException becomes
      // PrinterException 5632, which is unchecked because this method declares no throws.
      return repeatRequestAndCheckAlways(outputStream, inputStream, error, PrinterCommands.CONNECT_CMD, PrinterCommands.CONNECT_PROTOCOL_RESPONSE);
    } catch (IOException e) {
      throw new JCPrinter.PrinterException(5632);
    }
  }

  /**
   * 重复请求并且超时和其他数据处理
   */
  public static byte[] repeatRequestAndTimeoutOrOtherProcessing(OutputStream outputStream, InputStream inputStream, byte[] error, byte[] param, byte[] repeatRequestSuccessIdentifier, int requestCode, Callback callback, boolean isReceiveState) throws IOException {

    // Makes a fixed 15 attempts instead of sRepeatRequestCounts. A reply matching the identifier
    // and requestCode, an error reply or a busy reply is returned raw. When attempts run out, the
    // result is the last array the loop held: the caller's buffer, or a zeroed array the size of
    // the last reply.
    for (int i = 0; i < 15; i++) {
      clearStream(inputStream, error);
      writeData(outputStream, param);
      // 等待打印机数据响应
      boolean isReadData = waitResponse(inputStream);
      if (isReadData) {
        final int available = inputStream.available();
        error = new byte[available];
        readData(inputStream, error);
        if (isReceiveState) {
          DataProcess.electricityChangeProcess(error, callback);
        }
        if (DataCheck.isContainData(error, repeatRequestSuccessIdentifier, requestCode)) {
          return error;
        } else if (DataCheck.isContainData(error, PrinterCommands.ERROR_RESPONSE)) {
          return error;
        } else if (DataCheck.isContainData(error, PrinterCommands.BUSY_RESPONSE)) { // 打印机忙碌的错误代码
          return error;
        } else {
          resetBytes(error);
        }
      }
    }
    return error;
  }

  /**
   * clear InputStream buffer
   */
  public static void clearStream(InputStream inputStream, byte[] buf) throws IOException {
    // A null stream returns at once and leaves buf as it was.
    final int len = buf.length;
    if (inputStream == null) {
      return;
    }
    // Reads at most buf.length pending bytes, so 30 pending bytes with a 20-byte buffer leave 10
    // in the stream. If the bytes read hold both 0x55 0x55 and 0xaa 0xaa, buf keeps them, so a
    // complete late reply stays visible to callers that test buf afterward. Otherwise buf is
    // zeroed.
    if (inputStream.available() > 0) {
      readData(inputStream, buf);
      final byte header1 = (byte) 0x55;
      final byte header2 = (byte) 0xaa;
      byte[] headerData = {header1, header1}; // 指令返回头部
      byte[] endData = {header2, header2}; // 指令返回尾部
      if (DataCheck.isContainData(buf, headerData) && DataCheck.isContainData(buf, endData)) {
        return;
      } else {
        for (int i = 0; i < len; i++) {
          buf[i] = 0;
        }
      }
    } else {
      for (int i = 0; i < len; i++) {
        buf[i] = 0;
      }
    }
  }

  /**
   * 压缩数据指令生成
   *
   * @param data 原数据
   * @param num  打印张数
   * @return 生成后的指令数据
   */
  public static byte[] getCompressCommand(byte[] data, int num) {
    // The length field counts the data plus the two count bytes. Data of 3 bytes with num 2 gives
    // a 13-byte frame: 55 55 87 00 05 00 02 d0 d1 d2 cs aa aa. The checksum starts at 0x87 ^ 0x00
    // ^ 0x05 ^ 0x00 ^ 0x02 = 0x80 and is then XORed with each data byte.
    byte[] bytes = new byte[10 + data.length];
    bytes[0] = (byte) 0x55;
    bytes[1] = (byte) 0x55;
    bytes[2] = (byte) 0x87;
    bytes[3] = (byte) ((data.length + 2) / 256);
    bytes[4] = (byte) ((data.length + 2) % 256);
    bytes[5] = (byte) (num / 256);
    bytes[6] = (byte) (num % 256);
    byte cs = (byte) (bytes[2] ^ bytes[3] ^ bytes[4] ^ bytes[5] ^ bytes[6]);
    for (int i = 0; i < data.length; i++) {
      bytes[7 + i] = data[i];
      cs = (byte) (cs ^ data[i]);
    }
    bytes[bytes.length - 1] = (byte) 0xaa;
    bytes[bytes.length - 2] = (byte) 0xaa;
    bytes[bytes.length - 3] = cs;

    return bytes;
  }

  /**
   * 获取打印机信息
   */
  public static byte[] getPrinterInformation(OutputStream outputStream, InputStream inputStream,  Callback callback, boolean isReceiveState) {
    // The reply must fit in 80 bytes, because the frame-reading overload reports a frame complete
    // only when its length byte plus 7 fits in the buffer.
    byte[] error = new byte[80];
    synchronized (sendDataLock) {
      try {
        return repeatRequestAndTimeoutOrOtherProcessing(outputStream, inputStream, error, PrinterCommands.PRINTER_INFO_CMD, PrinterCommands.PRINTER_INFO_RESPONSE, callback, isReceiveState);
      } catch (IOException e) {
        e.printStackTrace();
      }
      return error;
    }
  }

  /**
   * 获取Wifi配网信息
   */
  public static byte[] getConfigurationWifi(OutputStream outputStream, InputStream inputStream) {
    byte[] error = new byte[30];
    try {
      // Passes no callback and no state checking. The 30-byte buffer comes back zeroed or holding
      // a complete frame that matched.
      return repeatRequestAndTimeoutOrOtherProcessing(outputStream, inputStream, error, PrinterCommands.WIFI_CONFIG_GET_CMD, PrinterCommands.WIFI_CONFIG_GET_RESPONSE, null, false);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return error;
  }

  /**
   * 获取打印机日志
   */
  public static LogBean getPrinterLog(OutputStream outputStream, InputStream inputStream) {

    // state starts at -1 and becomes 0 once at least one log frame is kept. A result of -1 with
    // empty logs therefore means no log frame arrived in time.
    LogBean logBean = new LogBean();
    logBean.state = -1;
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    try {
      synchronized (sendDataLock) {
        // 超时3s
        long condition = 3000L;
        // The deadline starts before the write and covers the whole exchange. Each waitResponse
        // can take up to 500 ms, so the loop can run a little past 3 s.
        long sen = System.currentTimeMillis();
        writeData(outputStream, PrinterCommands.PRINTER_LOG_CMD);
        while (System.currentTimeMillis() - sen < condition) {

          boolean isReadData = waitResponse(inputStream);
          if (!isReadData) {
            continue;
          }
          // Replies without the log marker are dropped. An error reply returns a new LogBean, so
          // any log bytes collected so far are discarded.
          byte[] responseData = new byte[inputStream.available()];
          readData(inputStream, responseData);
          if (!DataCheck.isContainData(responseData, PrinterCommands.PRINTER_LOG_DATA)) {
            if (DataCheck.isContainData(responseData, PrinterCommands.ERROR_RESPONSE)) {
              return new LogBean();
            }
            continue;
          }
          output.write(responseData);
          logBean.state = 0;
          if (DataCheck.isContainData(responseData, PrinterCommands.PRINTER_LOG_END)) {
            break;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // The hex covers every kept frame in full, headers and checksums included. An exception part
    // way through keeps the bytes already written and whatever state was last set.
    logBean.logs = ByteUtil.toHex(output.toByteArray());
    if (logBean.logs == null) {
      logBean.logs = "";
    }
    logBean.logs = logBean.logs.toUpperCase();
    return logBean;
  }

  /**
   * 获取打印机纸张信息
   */
  public static PaperInfo getPrinterChinkHeight(OutputStream outputStream, InputStream inputStream) {

    byte[] error = new byte[40];
    PaperInfo paperHeight = new PaperInfo();
    try {
      byte[] parameter = PrinterCommands.PAPER_INFO_CMD;
      byte[] commands = PrinterCommands.PAPER_INFO_RESPONSE;
      // The frame-reading overload returns the array it is given, so response and error are the
      // same object; that is why the error and busy checks below can test error.
      byte[] response = repeatRequestAndTimeoutOrOtherProcessing(outputStream, inputStream, error, parameter, commands, null, false);
      int index = DataResloveUtil.getByteIndexOf(response, commands);
      if (index != -1) {
        // The byte at index+3 is the reply length. Pixel values are big-endian pairs: 0x01 0x2C at
        // index+4 and index+5 give 1 * 256 + 44 = 300. Fields in tenths are divided by 10.0, so
        // 0x00 0x7B gives 12.3.
        int len = ByteUtil.byte2int(response[index + 3]);
        paperHeight.gapHeightPixel = ByteUtil.byte2int(response[index + 4]) * 256 + ByteUtil.byte2int(response[index + 5]);
        paperHeight.totalHeightPixel = ByteUtil.byte2int(response[index + 6]) * 256 + ByteUtil.byte2int(response[index + 7]);
        paperHeight.state = 0;
        // A reply shorter than 9 still reports state 0 and leaves the extended fields as PaperInfo
        // sets them. A full reply reads up to index+21, so a reply cut short throws, and the catch
        // sets state -1.
        if (len >= 9) {
          paperHeight.paperType = ByteUtil.byte2int(response[index + 8]);
          paperHeight.gapHeight = (ByteUtil.byte2int(response[index + 9]) * 256 + ByteUtil.byte2int(response[index + 10])) / 10.0f;
          paperHeight.totalHeight = (ByteUtil.byte2int(response[index + 11]) * 256 + ByteUtil.byte2int(response[index + 12])) / 10.0f;
          paperHeight.paperWidthPixel = ByteUtil.byte2int(response[index + 13]) * 256 + ByteUtil.byte2int(response[index + 14]);
          paperHeight.paperWidth = (ByteUtil.byte2int(response[index + 15]) * 256 + ByteUtil.byte2int(response[index + 16])) / 10.0f;
          paperHeight.direction = ByteUtil.byte2int(response[index + 17]);
          paperHeight.tailLengthPixel = ByteUtil.byte2int(response[index + 18]) * 256 + ByteUtil.byte2int(response[index + 19]);
          paperHeight.tailLength = (ByteUtil.byte2int(response[index + 20]) * 256 + ByteUtil.byte2int(response[index + 21])) / 10.0f;
        }
        return paperHeight;
      }
      // Reached only when the paper-info marker is missing. An error reply returns without setting
      // state, busy sets -2 and anything else sets -1.
      if (DataCheck.isContainData(error, PrinterCommands.ERROR_RESPONSE)) {
        return paperHeight;
      } else if (DataCheck.isContainData(error, PrinterCommands.BUSY_RESPONSE)) {
        paperHeight.state = -2;
        return paperHeight;
      }
      paperHeight.state = -1;
      return paperHeight;
    } catch (Exception e) {
      paperHeight.state = -1;
      return paperHeight;
    }
  }

  /**
   * 获取打印机蓝牙地址
   *
   * @param data        成功识别的返回值
   * @param len         成功标识在返回值的数组下标
   * @param callback    异常回调
   * @param bNeedCheckE 是否需要检测异常
   */
  public static byte[] getPrinterBluetoothAddress(OutputStream outputStream, InputStream inputStream, byte[] data, int len, Callback callback, boolean bNeedCheckE) {
    byte[] error = new byte[20];
    synchronized (sendDataLock) {
      try {
        // Info type 13 goes through the requestCode loop under sendDataLock. Here the identifier
        // and its position come in as data and len.
        return repeatRequestAndTimeoutOrOtherProcessing(outputStream, inputStream, error, DataGenerator.generateGetPrinterInfoType(13), data, len, callback, bNeedCheckE);
      } catch (IOException e) {
        e.printStackTrace();
      }
      return error;
    }
  }


  /**
   * 获取防伪信息
   */
  public static String printerGetAntiFake(OutputStream outputStream, InputStream inputStream) {
    // The 5 s budget starts once and covers the whole multi-chunk read, not each chunk. dest holds
    // the expected header, command 0x0c and the current chunk index at position 4; the length byte
    // at position 3 is not compared.
    byte[] responseData = new byte[40];
    synchronized (sendDataLock) {
      StringBuffer buffer;
      long sen;
      byte[] dest;
      int index;
      try {
        clearStream(inputStream, responseData);
        buffer = new StringBuffer();
        sen = System.currentTimeMillis();
        dest = new byte[]{0x55, 0x55, 0x0c, 0x01, (byte) 1};
        index = 1;
      } catch (Exception e) {
        e.printStackTrace();
        return "-1";
      }
      while (true) {
        int available;
        try {
          do {
            // The chunk request checksum is index ^ 0x0b ^ 0x01, so index 1 gives 0x0b. The
            // do-while resends until a reply arrives within about 500 ms, and returns "-1" once 5
            // s have passed since the start.
            byte[] data = new byte[]{0x55, 0x55, 0x0b, 0x01, (byte) index, (byte) (index ^ 0x0b ^ 0x01), (byte) 0xaa, (byte) 0xaa};
            if (System.currentTimeMillis() - sen > 5000L) {
              return "-1";
            }
            writeData(outputStream, data);
          } while (!waitResponse(inputStream));
          available = inputStream.available();
          responseData = new byte[available];
          readData(inputStream, responseData);
        } catch (Exception e) {
          e.printStackTrace();
          return "-1";
        }
        boolean isError;
        try {
          // The end marker returns the text gathered so far, which is empty if no chunk arrived.
          // An exception while checking markers requests the same index again, and an error reply
          // returns "-3".
          if (DataCheck.isContainData(responseData, PrinterCommands.ANTI_FAKE_END)) {
            return buffer.toString();
          }
          isError = DataCheck.isContainData(responseData, PrinterCommands.ERROR_RESPONSE);
        } catch (Exception e) {
          continue;
        }
        if (isError) {
          return "-3";
        }
        try {
          // At each position where the header, 0x0c and the current index match, the length byte
          // at i+3 counts the index byte too. The text is therefore length - 1 bytes starting at
          // i+5: length 5 takes i+5 to i+8. Any byte outside 32..126 ends the whole read with "".
          for (int i = 0; i < available; i++) {
            if (responseData[i] != dest[0] || responseData[i + 1] != dest[1] || responseData[i + 2] != dest[2] || responseData[i + 4] != dest[4]) {
              continue;
            }
            int responseLen = responseData[i + 3];
            byte[] tempData = Arrays.copyOfRange(responseData, i + 5, responseLen + i + 5 - 1);
            for (int j = 0; j < tempData.length; j++) {
              int value = ByteUtil.byte2int(tempData[j]);
              if (value > 126 || value < 32) {
                return "";
              }
            }
            String result = new String(tempData);
            buffer.append(result);
            DebugLog.debug(TAG, "printerGetAntiFake", result + "-----length:" + result.length());
            // Moving dest[4] to the next index lets a second chunk in the same read be taken as
            // well. Indexes that run past the array throw, the catch below swallows the exception,
            // and the next loop requests the current index again.
            index++;
            dest[4] = (byte) index;
          }
        } catch (Exception e) {
          // 数据解析异常时重新请求
        }
      }
    }
  }

  /**
   * 设置打印机标签定位校准
   */
  public static int printerLabelPositioningCalibrationSetterInstructionSend(int value, OutputStream outputStream, InputStream inputStream, Callback callback, boolean isReceiveState) {
    byte value_zh = (byte) value;
    // 0x8f is 0x8e ^ 0x01; value 1 gives a checksum of 0x8e. The buffer is 30 bytes, and the
    // result codes are those of repeatRequestAndTimeoutWithRefuseProcessing.
    byte[] CMD_CalibrationFlag = {0x55, 0x55, (byte) 0x8e, 0x01, value_zh, (byte) (value_zh ^ 0x8f), (byte) 0xaa, (byte) 0xaa};
    byte[] error = new byte[30];

    try {
      return repeatRequestAndTimeoutWithRefuseProcessing(outputStream, inputStream, error, CMD_CalibrationFlag, PrinterCommands.LABEL_CALIBRATION_SET_SUCCESS, PrinterCommands.LABEL_CALIBRATION_SET_FAIL, callback, isReceiveState);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return -1;
  }


  /**
   * 获取打印机RFID2信息
   */
  public static byte[] printerRFID2InfoGetterInstructionSend(OutputStream outputStream, InputStream inputStream, Callback callback, boolean isReceiveState) {
    byte[] error = new byte[80];
    synchronized (sendDataLock) {
      try {
        // The frame-reading overload reuses the 80-byte buffer, so error stays the same array
        // through every re-request.
        error = repeatRequestAndTimeoutOrOtherProcessing(outputStream, inputStream, error, PrinterCommands.RFID2_INFO_CMD, PrinterCommands.RFID2_INFO_RESPONSE, callback, isReceiveState);

        long sen = System.currentTimeMillis();
        // 超时2s
        long condition = 2000L;
        // While the reply holds the pending marker, the loop sleeps 200 ms and asks again. It
        // stops 2 s after the first reply and returns the last reply, which may still be pending.
        while (DataResloveUtil.getByteIndexOf(error, PrinterCommands.RFID2_INFO_PENDING) != -1) {
          if(System.currentTimeMillis() - sen > condition){
            break;
          }
          SystemClock.sleep(200);
          error = repeatRequestAndTimeoutOrOtherProcessing(outputStream, inputStream, error, PrinterCommands.RFID2_INFO_CMD, PrinterCommands.RFID2_INFO_RESPONSE, callback, isReceiveState);
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
      return error;
    }
  }

  /**
   * 获取打印机RFID的信息
   */
  public static byte[] printerRFIDInfoGetterInstructionSend(OutputStream outputStream, InputStream inputStream, Callback callback, boolean isReceiveState) {
    byte[] error = new byte[80];
    synchronized (sendDataLock) {
      try {
        // Works like the RFID2 query, but with a 3 s limit on re-requesting while the pending
        // marker is present.
        error = repeatRequestAndTimeoutOrOtherProcessing(outputStream, inputStream, error, PrinterCommands.RFID_INFO_CMD, PrinterCommands.RFID_INFO_RESPONSE, callback, isReceiveState);

        long sen = System.currentTimeMillis();
        // 超时3s
        long condition = 3000L;
        while (DataResloveUtil.getByteIndexOf(error, PrinterCommands.RFID_INFO_PENDING) != -1) {
          if(System.currentTimeMillis() - sen > condition){
            break;
          }
          SystemClock.sleep(200);
          error = repeatRequestAndTimeoutOrOtherProcessing(outputStream, inputStream, error, PrinterCommands.RFID_INFO_CMD, PrinterCommands.RFID_INFO_RESPONSE, callback, isReceiveState);
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
      return error;
    }
  }

  /**
   * 设置打印机重置
   *
   */
  public static int printerResetSetterInstructionSend(OutputStream outputStream, InputStream inputStream, Callback callback, boolean isReceiveState) {
    byte[] error = new byte[20];
    try {
      // Returns 0, -1 for a refusal or when attempts run out, -2 for busy or -3 for error. An
      // IOException also returns -1.
      return repeatRequestAndTimeoutWithRefuseProcessing(outputStream, inputStream, error, PrinterCommands.RESET_CMD, PrinterCommands.RESET_SUCCESS, PrinterCommands.RESET_FAIL, callback, isReceiveState);
    } catch (IOException e) {
      e.printStackTrace();
      return -1;
    }
  }


  /**
   * 重复请求并读取完整的一帧数据后校验
   */
  public static byte[] repeatRequestAndTimeoutOrOtherProcessing(OutputStream outputStream, InputStream inputStream, byte[] error, byte[] param, byte[] repeatRequestSuccessIdentifier, Callback callback, boolean isReceiveState) throws IOException {

    // Every path returns the caller's array. Reads append across polls at readLength until a full
    // frame is found, so a reply that arrives in pieces is put back together before it is matched.
    for (int i = 0; i < sRepeatRequestCounts; i++) {
      resetBytes(error);
      writeData(outputStream, param);
      int length = error.length;
      int readLength = 0;
      boolean isComplete = false;
      int dataLength = 0;
      for (int j = 0; j < TIME_OUT; j++) {
        if (inputStream == null) {
          return error;
        }
        if (inputStream.available() > 0) {
          readLength += readData(inputStream, error, readLength, length - readLength);
          // 查找以 55 55 开头、AA AA 结尾的完整数据帧
          for (int k = 0; k < length; k++) {
            int dataStart = k + 4;
            if (dataStart > length) {
              break;
            }
            if (error[k] == 0x55 && error[k + 1] == 0x55) {
              dataLength = ByteUtil.byte2int(error[k + 3]);
            }
            if (dataLength + 7 + k > length) {
              break;
            }
            int tail = dataStart + dataLength;
            if (error[tail + 1] == (byte) 0xaa && error[tail + 2] == (byte) 0xaa) {
              isComplete = true;
              break;
            }
          }
          if (isComplete) {
            break;
          }
        } else {
          // The InterruptedException is printed and the loop keeps polling.
          try {
            Thread.sleep(10L);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      }
      // Only a complete frame is matched against the identifier, then error, then busy. An
      // incomplete frame after 50 polls, or one that matches nothing, leads to a zeroed buffer and
      // a resend.
      if (isComplete) {
        if (isReceiveState) {
          DataProcess.electricityChangeProcess(error, callback);
        }
        if (DataCheck.isContainVariableData(error, repeatRequestSuccessIdentifier)) {
          return error;
        } else if (DataCheck.isContainData(error, PrinterCommands.ERROR_RESPONSE)) {
          return error;
        } else if (DataCheck.isContainData(error, PrinterCommands.BUSY_RESPONSE)) { // 打印机忙碌的错误代码
          return error;
        } else {
          resetBytes(error);
        }
      }
    }
    return error;
  }

  /**
   * 发送打印开始（带参数）
   */
  public static int printStartInstructionSendV3(OutputStream outputStream, InputStream inputStream, int data) {
    // The checksum is 0x01 ^ 0x02 ^ high ^ low. For data 300, high is 0x01 and low is 0x2C, giving
    // 0x03 ^ 0x01 ^ 0x2C = 0x2E. Values of 65536 and above lose their high bits in the cast.
    synchronized (sendDataLock) {
      byte[] error = new byte[30];
      try {
        byte[] printStart = new byte[9];
        printStart[0] = 0x55;
        printStart[1] = 0x55;
        printStart[2] = 0x01;
        printStart[3] = 0x02;
        printStart[4] = (byte) (data / 256);
        printStart[5] = (byte) (data % 256);

        // 校验位
        byte crc = (byte) (printStart[2] ^ printStart[3] ^ printStart[4] ^ printStart[5]);
        printStart[6] = crc;
        printStart[7] = (byte) 0xAA;
        printStart[8] = (byte) 0xAA;

        return sendPrintStart(outputStream, inputStream, error, printStart, PrinterCommands.PRINT_START_SUCCESS, PrinterCommands.PRINT_START_REFUSE);
      } catch (IOException e) {
        // An IOException becomes PrinterException 5888. Exceptions thrown by sendPrintStart pass
        // through unchanged, so the caller receives 0 or an exception.
        throw new JCPrinter.PrinterException(5888);
      }
    }
  }

  /**
   * 发送打印开始
   *
   * @param data  总开始参数
   * @param value 附加参数
   */
  public static int printStartInstructionSendV4(OutputStream outputStream, InputStream inputStream, int data, int value) {
    // Bytes 6 to 9 are zero, so leaving them out of the XOR changes nothing. 0x06 is 0x01 ^ 0x07.
    // For data 300 and value 2 the checksum is 0x2C ^ 0x01 ^ 0x06 ^ 0x02 = 0x29.
    synchronized (sendDataLock) {
      byte[] error = new byte[30];
      try {
        byte[] printStart = new byte[14];
        printStart[0] = 0x55;
        printStart[1] = 0x55;
        printStart[2] = 0x01;
        printStart[3] = 0x07;
        printStart[4] = (byte) (data / 256);
        printStart[5] = (byte) (data % 256);
        printStart[6] = 0x00;
        printStart[7] = 0x00;
        printStart[8] = 0x00;
        printStart[9] = 0x00;
        printStart[10] = (byte) value;

        // 校验位
        byte crc = (byte) (printStart[5] ^ (printStart[4] ^ 0x06) ^ printStart[10]);
        printStart[11] = crc;
        printStart[12] = (byte) 0xAA;
        printStart[13] = (byte) 0xAA;

        return sendPrintStart(outputStream, inputStream, error, printStart, PrinterCommands.PRINT_START_SUCCESS, PrinterCommands.PRINT_START_REFUSE);

      } catch (IOException e) {
        throw new JCPrinter.PrinterException(5888);
      }
    }
  }

  /**
   * 发送打印开始
   *
   * @param data   总开始参数
   * @param value1 第一个附加参数
   * @param value2 第二个附加参数
   */
  public static int printStartInstructionSendV5(OutputStream outputStream, InputStream inputStream, int data, int value1, int value2) {
    // As in the four-argument form, the zero bytes drop out of the XOR. 0x09 is 0x01 ^ 0x08, and
    // both extra values are folded into the checksum.
    synchronized (sendDataLock) {
      byte[] error = new byte[30];
      try {
        byte[] printStart = new byte[15];
        printStart[0] = 0x55;
        printStart[1] = 0x55;
        printStart[2] = 0x01;
        printStart[3] = 0x08;
        printStart[4] = (byte) (data / 256);
        printStart[5] = (byte) (data % 256);
        printStart[6] = 0x00;
        printStart[7] = 0x00;
        printStart[8] = 0x00;
        printStart[9] = 0x00;
        printStart[10] = (byte) value1;
        printStart[11] = (byte) value2;

        // 校验位
        byte crc = (byte) (printStart[5] ^ (printStart[4] ^ 0x09) ^ printStart[10] ^ printStart[11]);
        printStart[12] = crc;
        printStart[13] = (byte) 0xAA;
        printStart[14] = (byte) 0xAA;
        return sendPrintStart(outputStream, inputStream, error, printStart, PrinterCommands.PRINT_START_SUCCESS, PrinterCommands.PRINT_START_REFUSE);

      } catch (IOException e) {
        throw new JCPrinter.PrinterException(5888);
      }
    }
  }

  /**
   * Returns only 0. Every other outcome is thrown as JCPrinter.PrinterException, so callers handle
   * failure as an exception, not a code.
   */
  private static int sendPrintStart(OutputStream outputStream, InputStream inputStream, byte[] error, byte[] printStart, byte[] startSuccessData, byte[] startFailData) throws IOException {
    int readLen = 0;
    // Each attempt clears stale input, writes the frame and waits about 500 ms. Any reply first
    // goes to DataProcess.parseException, and a nonzero code is thrown at once, before the success
    // check.
    for (int i = 0; i < sRepeatRequestCounts; i++) {

      clearStream(inputStream, error);
      writeData(outputStream, printStart);
      final boolean waitResponse = waitResponse(inputStream);
      if (waitResponse) {
        // readLen keeps the largest read over all attempts, so after the loop it shows whether the
        // printer ever answered.
        readLen = Math.max(readLen, readData(inputStream, error));
        int exceptionCode = DataProcess.parseException(error);
        if (exceptionCode != 0) {
          throw new JCPrinter.PrinterException(exceptionCode);
        }
        if (DataCheck.isContainData(error, startSuccessData)) {
          return 0;
        }
        if (DataCheck.isContainData(error, PrinterCommands.BUSY_RESPONSE)) {
          throw new JCPrinter.PrinterException(2306);
        }
      }
    }

    // 5635 means no attempt read any byte. A reply that matched nothing ends, after logging, in
    // the busy code 2306, the same code as an explicit busy reply.
    if (readLen == 0) {
      throw new JCPrinter.PrinterException(5635);
    }
    DebugLog.info(TAG, "sendPrintStart", "发送总开始读取到数据-进入忙碌-读取到的数据：" + ByteUtil.toHexLog(error));
    throw new JCPrinter.PrinterException(2306);
  }

  /**
   * 发送重复请求
   *
   * @param data 直接发送指令数据给打印机
   */
  public static byte[] repeatRequest(OutputStream outputStream, InputStream inputStream, byte[] error, byte[] data) throws IOException {
    // Pauses 10 ms before each write and returns the first non-empty read without checking its
    // content. If no read gets a byte, the buffer comes back zeroed.
    for (int i = 0; i < sRepeatRequestCounts; i++) {
      SystemClock.sleep(10);
      writeData(outputStream, data);
      // 等待打印机数据响应
      boolean isReadData = waitResponse(inputStream);
      if (isReadData) {
        resetBytes(error);
        final int available = readData(inputStream, error);
        if (available > 0) {
          return error;
        }
      }
    }
    resetBytes(error);
    return error;

  }

  /**
   * 等待返回数据
   */
  public static boolean waitResponse(InputStream inputStream) throws IOException {
    // Returns as soon as one byte is available, so a reply still arriving may be only partly there
    // when the caller reads available().
    final int maxCount = TIME_OUT; // 打印机返回数据时间，超过时间退出
    for (int i = 0; i < maxCount; i++) {
      if (inputStream.available() > 0) {
        return true;
      }
      SystemClock.sleep(10);
    }
    return false;
  }

  /**
   * 等待输入流数据可用
   *
   * @param maxMs  超时时间
   * @param delay  休眠时间
   * @return true:有可用数据
   */
  private static boolean waitInputStreamAvailable(InputStream inputStream, long maxMs, long delay) {

    long sen = System.currentTimeMillis();
    while (true) {
      boolean isAvailable = false;
      try {
        if (System.currentTimeMillis() - sen < maxMs && inputStream.available() <= 0) {
          SystemClock.sleep(delay);
          continue;
        }
        if (inputStream.available() > 0) {
          isAvailable = true;
        }
      } catch (IOException e) {
        // 读取异常视为无数据
      }
      return isAvailable;
    }
  }

  /**
   * 发送打印开始
   */
  public static int printStartInstructionSend(OutputStream outputStream, InputStream inputStream) {
    byte[] error = new byte[30];
    try {
      // Sends the fixed start frame without taking sendDataLock, unlike the V3 to V5 forms. An
      // IOException becomes PrinterException 5888.
      return sendPrintStart(outputStream, inputStream, error, PrinterCommands.PRINT_START_CMD, PrinterCommands.PRINT_START_SUCCESS, PrinterCommands.PRINT_START_REFUSE);
    } catch (IOException e) {
      throw new JCPrinter.PrinterException(5888);
    }
  }

  /**
   * 发送打印页开始指令
   */
  public static int printPageStartInstructionSendDivideError(OutputStream outputStream, InputStream inputStream,PrintCallback callback) {
    byte[] error = new byte[30];
    try {
      // PrinterException 2048 comes back as a return value. Every other PrinterException code, and
      // any IOException, collapses to 5632.
      return repeatRequestAndTimeoutWithRefuseAndExceptionProcessing(sRepeatRequestCounts, outputStream, inputStream,callback, error, PrinterCommands.PAGE_START_CMD, PrinterCommands.PAGE_START_SUCCESS, PrinterCommands.PAGE_START_REFUSE);
    } catch (JCPrinter.PrinterException e) {
      int errorCode = e.errorCode;
      if (errorCode == 2048) {
        return errorCode;
      }
      return 5632;
    } catch (IOException e) {
      return 5632;
    }
  }

  /**
   * 发送打印页开始指令
   */
  public static int printPageStartInstructionSend(OutputStream outputStream, InputStream inputStream, int repeatCount, PrintCallback callback) {
    byte[] error = new byte[30];
    try {
      // A PrinterException from the printer passes through to the caller; it is unchecked, since
      // no throws clause lists it. Running out of attempts returns the refined code 5637.
      return repeatRequestAndTimeoutWithRefuseAndExceptionProcessing(repeatCount, outputStream, inputStream, callback ,error, PrinterCommands.PAGE_START_CMD, PrinterCommands.PAGE_START_SUCCESS, PrinterCommands.PAGE_START_REFUSE);
    } catch (IOException e) {
      return 5632;
    }
  }

  /**
   * 发送打印页高度指令
   *
   * @param printHeight 页高度
   */
  public static int printPageHeightInstructionSend(int printHeight, OutputStream outputStream, InputStream inputStream, PrintCallback callback) {

    byte[] error = new byte[30];
    try {
      byte high = (byte) (printHeight / 256);
      byte low = (byte) (printHeight % 256);
      // 0x11 is 0x13 ^ 0x02. A height of 300 gives high 0x01 and low 0x2C, so the checksum is 0x2C
      // ^ 0x01 ^ 0x11 = 0x3C. The helper returns 0, -3 or 5632, or throws PrinterException.
      final byte[] pageHeightBytes = {0x55, 0x55, 0x13, 0x02, high, low, (byte) (low ^ (high ^ 0x11)), (byte) 0xaa, (byte) 0xaa};
      return repeatRequestAndTimeoutProcessing(outputStream, inputStream, callback, error, pageHeightBytes, PrinterCommands.PAGE_HEIGHT_RESPONSE);
    } catch (IOException e) {
      return 5632;
    }
  }

  /**
   * 发送页数指令
   *
   * @param pageCount    当前页数
   * @param pageAllCount 总页数
   */
  public static int printPageNumberInstructionSend(int pageCount, int pageAllCount, OutputStream outputStream, InputStream inputStream, PrintCallback callback) {

    byte[] error = new byte[30];
    try {
      byte countHigh = (byte) (pageCount / 256);
      byte countLow = (byte) (pageCount % 256);
      byte allHigh = (byte) (pageAllCount / 256);
      byte allLow = (byte) (pageAllCount % 256);
      // 0x01 is 0x05 ^ 0x04. Page 1 of 2 sends 00 01 00 02 with checksum 0x01 ^ 0x00 ^ 0x01 ^ 0x00
      // ^ 0x02 = 0x02. An IOException gives -1 here, where the page height sender gives 5632.
      final byte[] pageNumberBytes = {0x55, 0x55, 0x05, 0x04, countHigh, countLow, allHigh, allLow, (byte) (countLow ^ (countHigh ^ 0x01) ^ allHigh ^ allLow), (byte) 0xaa, (byte) 0xaa};
      return repeatRequestAndTimeoutProcessing(outputStream, inputStream, callback, error, pageNumberBytes, PrinterCommands.PAGE_NUMBER_RESPONSE);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return -1;
  }

  /**
   * 发送打印份数指令
   *
   * @param printTimes 打印份数
   */
  public static int printTimesInstructionSend(int printTimes, OutputStream outputStream, InputStream inputStream, PrintCallback callback) {

    byte[] error = new byte[30];
    try {
      // The frame comes from DataGenerator.generateSendPrintQuantity, and the reply must hold
      // PRINT_QUANTITY_RESPONSE. An IOException returns -1.
      final byte[] printTimesBytes = DataGenerator.generateSendPrintQuantity(printTimes);
      return repeatRequestAndTimeoutProcessing(outputStream, inputStream, callback, error, printTimesBytes, PrinterCommands.PRINT_QUANTITY_RESPONSE);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return -1;
  }

  /**
   * 发送边距指令
   *
   * @param distance 边距
   */
  public static int printMarginTopInstructionSend(int distance, OutputStream outputStream, InputStream inputStream, PrintCallback callback) {

    byte[] error = new byte[30];
    try {
      byte high = (byte) (distance / 256);
      byte low = (byte) (distance % 256);
      // 0x1c is 0x1e ^ 0x02. A distance of 10 sends 00 0A with checksum 0x0A ^ 0x00 ^ 0x1c = 0x16.
      final byte[] marginTopBytes = {0x55, 0x55, 0x1e, 0x02, high, low, (byte) (low ^ (high ^ 0x1c)), (byte) 0xaa, (byte) 0xaa};
      return repeatRequestAndTimeoutProcessing(outputStream, inputStream, callback, error, marginTopBytes, PrinterCommands.MARGIN_TOP_RESPONSE);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return -1;
  }

  /**
   * 发送打印页结束指令
   */
  public static int printPageEndInstructionSend(int repeatCount, OutputStream outputStream, InputStream inputStream, PrintCallback callback) {

    // 页结束指令
    byte[] error = new byte[30];
    try {
      // A PrinterException passes through to the caller. Running out of attempts returns the
      // refined code 5638, and an IOException returns -1.
      return repeatRequestAndTimeoutWithRefuseAndExceptionProcessing(repeatCount, outputStream, inputStream, callback, error, PrinterCommands.PAGE_END_CMD, PrinterCommands.PAGE_END_SUCCESS, PrinterCommands.PAGE_END_REFUSE);
    } catch (IOException e) {
      e.printStackTrace();
    }
    return -1;
  }

  /**
   * 发送打印结束指令
   */
  public static int printEndInstructionSend(int repeatCount, OutputStream outputStream, InputStream inputStream, PrintCallback callback) {
    // 总结束指令
    byte[] error = new byte[30];
    try {
      synchronized (sendDataLock) {

        // Up to 100 leftover bytes from earlier page commands are read off first, so they are not
        // taken as the reply to the end command. Running out of attempts returns 5640, and an
        // IOException returns 5632.
        byte[] tmp_error = new byte[100];
        // 发送打印结束指令之前清空缓存数据
        clearStream(inputStream, tmp_error);
        return repeatRequestAndTimeoutWithRefuseAndExceptionProcessing(repeatCount, outputStream, inputStream, callback, error, PrinterCommands.PRINT_END_CMD, PrinterCommands.PRINT_END_SUCCESS, PrinterCommands.PRINT_END_REFUSE);
      }
    } catch (IOException e) {
      e.printStackTrace();
      DebugLog.info(TAG, "printEndInstructionSend", "IOException:" + e.getMessage() + "返回通讯异常");
    }
    return 5632;
  }

  /**
   * 根据发送的指令细化错误码
   */
  private static int appendErrorState(int errorCode, byte[] param) {
    // The sent frame is compared with the shared command constants using Arrays.equals. 1536
    // becomes 1542 for cancel, 1543 for page start, 1544 for page end and 1545 for print end. 5632
    // becomes 5641, 5637, 5638 and 5640 in the same order. Any other code or frame passes through
    // unchanged.
    if (errorCode == 1536) {
      if (Arrays.equals(param, PrinterCommands.CANCEL_PRINT_CMD)) {
        return 1542;
      }
      if (Arrays.equals(param, PrinterCommands.PAGE_START_CMD)) {
        return 1543;
      }
      if (Arrays.equals(param, PrinterCommands.PAGE_END_CMD)) {
        return 1544;
      }
      if (Arrays.equals(param, PrinterCommands.PRINT_END_CMD)) {
        return 1545;
      }
    }
    if (errorCode == 5632) {
      if (Arrays.equals(param, PrinterCommands.CANCEL_PRINT_CMD)) {
        return 5641;
      }
      if (Arrays.equals(param, PrinterCommands.PAGE_START_CMD)) {
        return 5637;
      }
      if (Arrays.equals(param, PrinterCommands.PAGE_END_CMD)) {
        return 5638;
      }
      if (Arrays.equals(param, PrinterCommands.PRINT_END_CMD)) {
        errorCode = 5640;
      }
    }
    return errorCode;
  }

  /**
   * 重复请求并且超时严格处理
   *
   * @param maxTimeS     重试次数
   * @param error        校验内容
   * @param param        发送的指令
   * @param successParam 校验通过内容
   * @param failedParam  校验拒绝内容
   * @return 返回重发指令结果
   */
  private static int repeatRequestAndTimeoutWithRefuseAndExceptionProcessing(int maxTimeS, OutputStream outputStream, InputStream inputStream, PrintCallback callback, byte[] error, byte[] param,
                                                                             byte[] successParam, byte[] failedParam) throws IOException {
    // Each attempt first takes any reply already waiting, which may be a late answer to the
    // previous write, and checks it for an exception code, then an error, then success before
    // sending again. An exception code is thrown with its refined value.
    for (int i = 0; i < maxTimeS; i++) {
      if (inputStream.available() > 0) {
        readData(inputStream, error);
        logReceiveData(error, param);
        int exceptionCode = DataProcess.parseException(error);
        if (exceptionCode != 0) {
          throw new JCPrinter.PrinterException(appendErrorState(exceptionCode, param));
        }
        if (DataCheck.isContainVariableData(error, PrinterCommands.ERROR_RESPONSE)) {
          return -3;
        } else if (DataCheck.isContainData(error, successParam)) {
          return 0;
        }
      }
      // When nothing was waiting, this drains stale input into error before the write.
      clearStream(inputStream, error);

      writeData(outputStream, param);
      // 等待打印机数据响应
      boolean isReadData = waitResponse(inputStream);
      if (isReadData) {
        readData(inputStream, error);
        logReceiveData(error, param);

        int exceptionCode = DataProcess.parseException(error);
        if (exceptionCode != 0) {
          throw new JCPrinter.PrinterException(appendErrorState(exceptionCode, param));
        }

        if (DataCheck.isContainVariableData(error, PrinterCommands.ERROR_RESPONSE)) {
          return -3;
        }

        boolean isSuccess = DataCheck.isContainData(error, successParam);
        DebugLog.debug(TAG, "repeatRequestAndTimeoutWithRefuseAndExceptionProcessing", "SDK-功能测试-比对数据：\n收到的数据：" + ByteUtil.toHexLog(error) + "\n比对数据：" + ByteUtil.toHexLog(successParam) + "\n是否通过：" + isSuccess);
        if (isSuccess) {
          return 0;
        } else if (DataCheck.isContainData(error, failedParam)) {
          resetBytes(error);
          SystemClock.sleep(500);
        } else {
          // For a reply that is neither success nor refusal, the loop listens up to 50 more polls
          // (about 500 ms) without resending. Each later read is still checked for exception
          // codes, errors and success.
          resetBytes(error);
          for (int j = 0; j < TIME_OUT; j++) {
            if (inputStream.available() > 0) {
              readData(inputStream, error);
              logReceiveData(error, param);
              exceptionCode = DataProcess.parseException(error);
              if (exceptionCode != 0) {
                throw new JCPrinter.PrinterException(appendErrorState(exceptionCode, param));
              }

              if (DataCheck.isContainVariableData(error, PrinterCommands.ERROR_RESPONSE)) {
                return -3;
              }

              isSuccess = DataCheck.isContainData(error, successParam);
              DebugLog.debug(TAG, "repeatRequestAndTimeoutWithRefuseAndExceptionProcessing", "SDK-功能测试-比对数据：\n收到的数据：" + ByteUtil.toHexLog(error) + "\n比对数据：" + ByteUtil.toHexLog(successParam) + "\n是否通过：" + isSuccess);
              if (isSuccess) {
                return 0;
              }
            } else {
              SystemClock.sleep(10);
            }
          }
        }
      }
    }
    // For the cancel, page and print-end commands this gives their refined codes; any other frame
    // gets 5632.
    return appendErrorState(5632, param);
  }

  private static void logReceiveData(byte[] inputError, byte[] param) {

    // Only writes debug log lines, chosen by which command constant the sent frame contains. It
    // never changes a result.
    if (DataCheck.isContainData(param, PrinterCommands.PAGE_END_CMD)) {
      DebugLog.debug(TAG, "logReceiveData", "SDK-功能测试-清除缓存-页结束收到指令:" + ByteUtil.toHexLog(inputError));
    }
    if (DataCheck.isContainData(param, PrinterCommands.PRINT_END_CMD)) {
      DebugLog.debug(TAG, "logReceiveData", "SDK-功能测试--清除缓存-总结束收到指令:" + ByteUtil.toHexLog(inputError));
    }
    if (DataCheck.isContainData(param, PrinterCommands.PAGE_START_CMD)) {
      DebugLog.debug(TAG, "logReceiveData", "SDK-功能测试-清除缓存-页开始收到指令:" + ByteUtil.toHexLog(inputError));
    }
  }

  /**
   * 发送取消打印指令并获取页码
   */
  public static byte[] printCancelInstructionSendWaitPageNumber(OutputStream outputStream, InputStream inputStream) {
    byte[] data = new byte[30];
    try {
      // Returns repeatRequestAndCheck's buffer, holding the accepted reply or zeros. An
      // IOException returns null, which callers must handle.
      return repeatRequestAndCheck(outputStream, inputStream, data, PrinterCommands.CANCEL_PRINT_CMD, PrinterCommands.CANCEL_PAGE_NUMBER_RESPONSE);
    } catch (IOException e) {
      DebugLog.info(TAG, "printCancelInstructionSendWaitPageNumber", "IOException:" + e.getMessage());
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 发送写入RFID指令
   */
  public static int sendWriteRFID(byte[] data, OutputStream outputStream, InputStream inputStream, PrintCallback callback) throws IOException {
    byte[] error = new byte[30];
    // The frame is 55 55 70 len data cs aa aa. An IOException is not caught, so it reaches the
    // caller; a PrinterException from parsed replies does too.
    byte[] writeRFIDPrinterCommands = generateVariableInstructionData((byte) 0x70, data);
    return repeatRequestAndTimeoutWithRefuseAndExceptionProcessing(sRepeatRequestCounts, outputStream, inputStream,callback, error, writeRFIDPrinterCommands, PrinterCommands.WRITE_RFID_SUCCESS, PrinterCommands.WRITE_RFID_REFUSE);
  }

  /**
   * 发送暂停或恢复打印指令
   *
   * @param isPause true为暂停指令 false为恢复指令
   * @param outputStream 输出流
   * @param inputStream 输入流
   * @param callback 打印回调
   * @return 错误码
   */
  public static int sendPauseOrResume(boolean isPause,OutputStream outputStream, InputStream inputStream,PrintCallback callback) throws IOException {
    byte[] error = new byte[30];
    byte[] pauseOrResumeCommand = new byte[8];
    pauseOrResumeCommand[0] = 0x55;
    pauseOrResumeCommand[1] = 0x55;
    pauseOrResumeCommand[2] = (byte)0xA6;
    pauseOrResumeCommand[3] = (byte)0x01;
    // 0x01 asks to pause and 0x02 to resume. The checksum is 0xA6 ^ 0x01 ^ 0x01 = 0xA6 for pause
    // and 0xA6 ^ 0x01 ^ 0x02 = 0xA5 for resume.
    pauseOrResumeCommand[4] = isPause ? (byte)0x01 : (byte)0x02;
    pauseOrResumeCommand[5] = (byte)(pauseOrResumeCommand[2] ^ pauseOrResumeCommand[3] ^ pauseOrResumeCommand[4]) ;
    pauseOrResumeCommand[6] = (byte)0xAA;
    pauseOrResumeCommand[7] = (byte)0xAA;
    synchronized (sendDataLock) {
      return repeatRequestAndTimeoutProcessing(outputStream, inputStream, callback, error, pauseOrResumeCommand, PrinterCommands.PAUSE_RESUME_RESPONSE);
    }
  }

  /**
   * 重复请求并且超时处理
   */
  public static int repeatRequestAndTimeoutProcessing(OutputStream outputStream, InputStream inputStream, PrintCallback callback, byte[] error, byte[] parameter, byte[] repeatRequestSuccessIdentifier) throws IOException {

    // A reply already waiting is checked first for an exception code, an error or success. After
    // the write, the exception and error checks run only when callback is non-null; with a null
    // callback the reply is tested only for success. Running out of attempts returns 5632.
    for (int i = 0; i < sRepeatRequestCounts; i++) {

      if (inputStream.available() > 0) {
        readData(inputStream, error);
        int exceptionCode = DataProcess.parseException(error);
        if(exceptionCode != 0){
          throw new JCPrinter.PrinterException(exceptionCode);
        }

        if (DataCheck.isContainData(error, PrinterCommands.ERROR_RESPONSE)) {
          return -3;
        }
        if (DataCheck.isContainData(error, repeatRequestSuccessIdentifier)) {
          return 0;
        }
      }

      clearStream(inputStream, error);

      writeData(outputStream, parameter);
      // 等待打印机数据响应
      boolean isReadData = waitResponse(inputStream);
      if (isReadData) {
        readData(inputStream, error);
        if (callback != null) {
          int exceptionCode = DataProcess.parseException(error);
          if(exceptionCode != 0){
            throw new JCPrinter.PrinterException(exceptionCode);
          }
          if (DataCheck.isContainData(error, PrinterCommands.ERROR_RESPONSE)) {
            return -3;
          }
        }

        boolean isSuccess = DataCheck.isContainData(error, repeatRequestSuccessIdentifier);
        if (isSuccess) {
          return 0;
        } else {
          resetBytes(error);
        }
      }
    }
    return 5632;
  }

  /**
   * 重复请求并且超时严格处理
   */
  public static int printRepeatRequestAndTimeoutWithRefuseProcessing(OutputStream outputStream, InputStream inputStream, byte[] error, byte[] parameter, byte[] repeatRequestSuccessIdentifier, byte[] repeatRequestFailIdentifier, Callback callback, boolean isReceiveState) throws IOException {

    // Replies are tested in the same order as in repeatRequestAndTimeoutWithRefuseProcessing:
    // success, refusal, error, busy. Each unmatched reply is zeroed and the frame resent.
    for (int i = 0; i < sRepeatRequestCounts; i++) {

      clearStream(inputStream, error);
      writeData(outputStream, parameter);
      // 等待打印机数据响应
      boolean isReadData = waitResponse(inputStream);
      if (isReadData) {
        final int available = inputStream.available();
        error = new byte[available];
        readData(inputStream, error);
        if (isReceiveState) {
          DataProcess.electricityChangeProcess(error, callback);
        }
        if (DataCheck.isContainData(error, repeatRequestSuccessIdentifier)) {
          return 0;
        } else if (DataCheck.isContainData(error, repeatRequestFailIdentifier)) {
          return -1;
        } else if (DataCheck.isContainData(error, PrinterCommands.ERROR_RESPONSE)) {
          return -3;
        } else if (DataCheck.isContainData(error, PrinterCommands.BUSY_RESPONSE)) {
          return -2;
        } else {
          resetBytes(error);
        }
      }
    }
    // Returns -4 after the retries run out. The similar loop in
    // repeatRequestAndTimeoutWithRefuseProcessing returns -1, so callers can tell a timeout apart
    // from a refusal.
    return -4;
  }

  /**
   * 重复发送指令并提供检验条件
   */
  public static byte[] repeatRequestAndCheck(OutputStream outputStream, InputStream inputStream, byte[] error, byte[] data, byte[] identifier) throws IOException {

    // Retries only while reads come back empty. The first non-empty reply that matches none of the
    // accepted markers (identifier, error, busy, wait state) ends the loop, and the buffer comes
    // back zeroed.
    for (int i = 0; i < sRepeatRequestCounts; i++) {
      SystemClock.sleep(10);
      writeData(outputStream, data);
      // 等待打印机数据响应
      boolean isReadData = waitResponse(inputStream);
      if (isReadData) {
        resetBytes(error);

        final int avaliable = readData(inputStream, error);
        if (avaliable > 0) {
          if (DataCheck.isContainVariableData(error, identifier)) {
            return error;
          } else if (DataCheck.isContainData(error, PrinterCommands.ERROR_RESPONSE)) {
            return error;
          } else if (DataCheck.isContainData(error, PrinterCommands.BUSY_RESPONSE)) {
            return error;
          } else if (DataCheck.isContainVariableData(error, PrinterCommands.WAIT_STATE_RESPONSE)) {
            return error;
          }
          break;
        }
      }
    }
    resetBytes(error);
    return error;
  }

  /**
   * 发送字节获取应答数据
   */
  public static byte[] requestPagerNumber(OutputStream outputStream, InputStream inputStream, byte[] data, byte[] parameter, byte[] identifier) throws IOException {
    // Writes once and waits once, with no retry. With no reply in about 500 ms the buffer comes
    // back as given; otherwise it is zeroed and then filled with the bytes read.
    writeData(outputStream, parameter);
    boolean isReadData = waitResponse(inputStream);
    if (!isReadData) {
      return data;
    }
    resetBytes(data);
    final int avaliable = readData(inputStream, data);
    if (avaliable > 0) {
      if (DataCheck.isContainVariableData(data, identifier)) {
        return data;
      }
      if (DataCheck.isContainVariableData(data, PrinterCommands.ERROR_RESPONSE)) {
        return data;
      }
      DataCheck.isContainVariableData(data, PrinterCommands.BUSY_RESPONSE);
    }
    return data;
  }

  /**
   * 发送等待页码指令
   */
  public static byte[] printWaitPageNumber(OutputStream outputStream, InputStream inputStream) {
    // Uses a 100-byte buffer under sendDataLock. An IOException is logged and the buffer returned,
    // so callers always get a non-null array.
    byte[] data = new byte[100];
    try {
      synchronized (sendDataLock) {
        return requestPagerNumber(outputStream, inputStream, data, PrinterCommands.WAIT_PAGE_NUMBER_CMD, PrinterCommands.WAIT_PAGE_NUMBER_RESPONSE);
      }

    } catch (IOException e) {
      DebugLog.info(TAG, "printWaitPageNumber", "IOException:" + e.getMessage());
      e.printStackTrace();
    }
    return data;
  }

  /**
   * 获取打印机SN码
   */
  public static byte[] printerSnGetterInstructionSend(OutputStream outputStream, InputStream inputStream, byte[] parameter, Callback callback, boolean isReceiveState) {

    // This overload uses the frame-reading loop, where the requestCode version above uses the
    // 15-attempt loop; only this one holds sendDataLock. It always returns this 20-byte buffer.
    byte[] error = new byte[20];
    synchronized (sendDataLock) {
      try {
        return repeatRequestAndTimeoutOrOtherProcessing(outputStream, inputStream, error, DataGenerator.generateGetPrinterInfoType(11), parameter, callback, isReceiveState);
      } catch (IOException e) {
        e.printStackTrace();
      }
      return error;
    }
  }

  /**
   * Fills buf from offset 0, up to its full length.
   */
  public static int readData(InputStream inputStream, byte buf[]) throws IOException {
    return readData(inputStream, buf, 0, buf.length);
  }

  /**
   * As a static synchronized method it locks DataSend.class, not sendDataLock. read runs only
   * after available() reports bytes, and otherwise 0 comes back at once. A null stream shows up as
   * NullPointerException and is turned into IOException.
   */
  public static synchronized int readData(InputStream inputStream, byte[] buf, int off, int len) throws IOException {

    try {
      if (inputStream.available() <= 0) {
        return 0;
      }
      final int numRead = inputStream.read(buf, off, len);
      DebugLog.info(DataSend.class.getSimpleName(), "readData", String.format("SDK测试-receive data %s", ByteUtil.toHexLog(buf)));
      return numRead;
    } catch (NullPointerException e) {
      throw new IOException();
    }
  }


  /**
   * Locks DataSend.class. A null stream, or a failed write, surfaces as a new IOException; the
   * original message goes only to the log.
   */
  public static synchronized void writeData(OutputStream outputStream, byte[] data) throws IOException {
    try {
      outputStream.write(data);
    } catch (IOException e) {
      DebugLog.info(DataSend.class.getSimpleName(), "writeData", String.format("SDK测试-send data %s", ByteUtil.toHexLog(data)) + "    Exception:" + e.getMessage());
      throw new IOException();
    } catch (NullPointerException e) {
      e.printStackTrace();
      throw new IOException();
    }
    DebugLog.info(DataSend.class.getSimpleName(), "writeData", String.format("SDK测试数据-send data %s", ByteUtil.toHexLog(data)));
  }

  /**
   * 生成带可变长度字段的发送数据
   *
   * @param header 指令头
   * @param data1  第一个字段
   * @param data2  第二个字段，可为空
   */
  private static byte[] generateVariableInstructionData(byte[] header, String data1, String data2) {

    // Both strings are encoded with String.getBytes, which uses the platform default charset.
    // Layout: header, length byte, first length, first bytes, then (if a second field is given)
    // second length and second bytes, then the checksum and aa aa.
    final byte[] firstBytes = data1.getBytes();
    final boolean hasSecond = data2 != null && !data2.isEmpty();
    byte[] secondBytes = new byte[0];
    int headerLength = header.length;
    int firstLength = firstBytes.length;
    byte command = header[2];
    int secondLength;
    byte[] out;
    // For "ab" and "xyz" the length byte is 2 + 1 + 1 + 3 = 7 and the frame is header length + 11
    // bytes. Without a second field it is firstLength + 1. Field lengths above 255 wrap in the
    // byte casts.
    if (hasSecond) {
      secondBytes = data2.getBytes();
      secondLength = secondBytes.length;
      out = new byte[headerLength + 1 + 1 + firstLength + 1 + secondLength + 3];
    } else {
      out = new byte[headerLength + 1 + 1 + firstLength + 3];
      secondLength = 0;
    }
    System.arraycopy(header, 0, out, 0, header.length);
    if (hasSecond) {
      out[headerLength] = (byte) (firstLength + 1 + 1 + secondLength);
    } else {
      out[headerLength] = (byte) (firstLength + 1);
    }
    int position = headerLength + 1;
    // The checksum starts as the length byte XOR the command byte header[2], then takes in every
    // field length and field byte. Only the low eight bits reach the frame.
    int cs = out[headerLength] ^ command;
    out[position] = (byte) firstLength;
    cs ^= out[position];
    position++;
    for (byte value : firstBytes) {
      out[position] = value;
      cs ^= out[position];
      position++;
    }
    if (hasSecond) {
      out[position] = (byte) secondLength;
      cs ^= out[position];
      position++;
      for (byte value : secondBytes) {
        out[position] = value;
        cs ^= out[position];
        position++;
      }
    }
    out[position] = (byte) cs;
    out[position + 1] = (byte) 0xAA;
    out[position + 2] = (byte) 0xAA;

    return out;
  }

  /**
   * 生成带数据长度的发送数据
   */
  private static byte[] generateVariableInstructionData(byte type, byte[] data) {
    // For type 0x70 and data {01, 02} the frame is 55 55 70 02 01 02 71 aa aa, with checksum 0x70
    // ^ 0x02 ^ 0x01 ^ 0x02 = 0x71. ByteArrayOutputStream.write keeps only the low eight bits of
    // the length.
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    int length = data.length;
    output.write(0x55);
    output.write(0x55);
    output.write(type);
    byte cs = (byte) (type ^ length);
    output.write(length);
    for (int i = 0; i < data.length; i++) {
      cs ^= data[i];
      output.write(data[i]);
    }
    output.write(cs);
    output.write(0xaa);
    output.write(0xaa);
    return output.toByteArray();
  }

  private static void resetBytes(byte[] data) {
    int length = data.length;
    for (int i = 0; i < length; i++) {
      data[i] = 0;
    }
  }

  /**
   * 发送允许打印清除指令
   */
  public static int allowPrintClearInstructionSend(OutputStream outputStream, InputStream inputStream, PrintCallback callback) {
    byte[] error = new byte[20];
    try {
      // A PrinterException from parsed replies passes through. The result is 0, -3 or 5632, and an
      // IOException gives -1.
      return repeatRequestAndTimeoutProcessing(outputStream, inputStream, callback, error, PrinterCommands.ALLOW_PRINT_CLEAR_CMD, PrinterCommands.ALLOW_PRINT_CLEAR_SUCCESS);
    } catch (IOException e) {
      e.printStackTrace();
      return -1;
    }
  }

  /**
   * 发送取消打印指令
   */
  public static int cancelPrintInstructionSend(OutputStream outputStream, InputStream inputStream) {
    byte[] error = new byte[30];
    try {
      // Passes a null callback. A PrinterException passes through with cancel-refined codes, for
      // example 1536 becomes 1542. Running out of attempts returns 5641, and an IOException
      // returns -1.
      return repeatRequestAndTimeoutWithRefuseAndExceptionProcessing(sRepeatRequestCounts, outputStream, inputStream, null, error, PrinterCommands.CANCEL_PRINT_CMD, PrinterCommands.CANCEL_PRINT_SUCCESS, PrinterCommands.CANCEL_PRINT_REFUSE);
    } catch (IOException e) {
      e.printStackTrace();
      return -1;
    }
  }

  /**
   * 发送取消打印指令
   */
  public static int cancelPrintInstructionSendAndExceptionProcessing(OutputStream outputStream, InputStream inputStream) {
    byte[] error = new byte[30];
    try {
      // Runs the same exchange as cancelPrintInstructionSend, with the same result codes.
      return repeatRequestAndTimeoutWithRefuseAndExceptionProcessing(sRepeatRequestCounts, outputStream, inputStream, null, error, PrinterCommands.CANCEL_PRINT_CMD, PrinterCommands.CANCEL_PRINT_SUCCESS, PrinterCommands.CANCEL_PRINT_REFUSE);
    } catch (IOException e) {
      e.printStackTrace();
      return -1;
    }
  }

  /**
   * 获取蓝牙提示音设置
   */
  public static byte[] getBluetoothVoiceSend(OutputStream outputStream, InputStream inputStream) {
    synchronized (sendDataLock) {
      // The checksum 0x59 is 0x58 ^ 0x03 ^ 0x02 ^ 0x01 ^ 0x01. The frame-reading overload means
      // the result is always this 20-byte buffer.
      byte[] command = {0x55, 0x55, 0x58, 0x03, 0x02, 0x01, 0x01, 0x59, (byte) 0xaa, (byte) 0xaa};
      byte[] error = new byte[20];
      try {
        return repeatRequestAndTimeoutOrOtherProcessing(outputStream, inputStream, error, command, PrinterCommands.VOICE_GET_RESPONSE, null, false);
      } catch (IOException e) {
        e.printStackTrace();
        return error;
      }
    }
  }

  /**
   * 获取设备提示音设置
   */
  public static byte[] getDeviceVoiceSend(OutputStream outputStream, InputStream inputStream) {
    synchronized (sendDataLock) {
      // The checksum 0x5a is 0x58 ^ 0x03 ^ 0x02 ^ 0x02 ^ 0x01; only the fifth byte differs from
      // the Bluetooth query.
      byte[] command = {0x55, 0x55, 0x58, 0x03, 0x02, 0x02, 0x01, 0x5a, (byte) 0xaa, (byte) 0xaa};
      byte[] error = new byte[20];
      try {
        return repeatRequestAndTimeoutOrOtherProcessing(outputStream, inputStream, error, command, PrinterCommands.VOICE_GET_RESPONSE, null, false);
      } catch (IOException e) {
        e.printStackTrace();
        return error;
      }
    }
  }

  /**
   * 发送心跳指令
   */
  public static byte[] getHeartConnect(OutputStream outputStream, InputStream inputStream) {
    // Makes one attempt after a 10 ms pause. An IOException becomes PrinterException 5632; no
    // reply, or any other exception, returns the 20-byte buffer zeroed.
    byte[] error = new byte[20];
    try {
      synchronized (sendDataLock) {
        SystemClock.sleep(10L);
        writeData(outputStream, PrinterCommands.CONNECT_CMD);
        if (!waitResponse(inputStream)) {
          return error;
        }
        resetBytes(error);
        if (readData(inputStream, error) > 0) {
          return error;
        }
      }
    } catch (IOException e) {
      throw new JCPrinter.PrinterException(5632);
    } catch (Exception e) {
      // 其他异常按无响应处理
    }
    resetBytes(error);
    return error;
  }

  /**
   * 获取按键功能
   */
  public static KeyFunctionBean getKeyFunction(OutputStream outputStream, InputStream inputStream) {
    // The checksum 0x08 is 0x09 ^ 0x02 ^ 0x02 ^ 0x01.
    byte[] command = {0x55, 0x55, 0x09, 0x02, 0x02, 0x01, 0x08, (byte) 0xaa, (byte) 0xaa};
    byte[] error = new byte[40];
    KeyFunctionBean bean = new KeyFunctionBean();
    synchronized (sendDataLock) {
      try {
        byte[] identifier = PrinterCommands.KEY_FUNCTION_RESPONSE;
        byte[] response = repeatRequestAndTimeoutOrOtherProcessing(outputStream, inputStream, error, command, identifier, null, false);
        int index = DataResloveUtil.getByteIndexOf(response, identifier);
        if (index != -1) {
          // count is the length byte minus one, and key/value pairs start at index+5. Length 5
          // gives count 4, so two pairs: (index+5, index+6) and (index+7, index+8). An odd
          // leftover byte is ignored, and the TreeMap keeps keys sorted, with a repeated key
          // keeping its last value.
          byte length = response[index + 3];
          TreeMap<Integer, Integer> map = new TreeMap<>();
          int count = length - 1;
          int[] keyValues = new int[count];
          for (int i = 0; i < count / 2; i++) {
            int start = index + 4;
            int offset = i * 2;
            map.put(ByteUtil.byte2int(response[offset + 1 + start]), ByteUtil.byte2int(response[start + (offset + 2)]));
          }
          bean.state = 0;
          bean.keyFunction = map;
        } else if (DataCheck.isContainData(response, PrinterCommands.ERROR_RESPONSE)) {
          bean.state = -3;
        }
        return bean;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    bean.state = -1;
    return bean;
  }

  /**
   * 获取打印质量
   */
  public static int getPrintQuality(OutputStream outputStream, InputStream inputStream) {
    // The checksum 0x0f is 0x0d ^ 0x02 ^ 0x01 ^ 0x01. The quality is the signed byte at index+5,
    // so values above 127 come back negative.
    byte[] command = {0x55, 0x55, 0x0d, 0x02, 0x01, 0x01, 0x0f, (byte) 0xaa, (byte) 0xaa};
    byte[] error = new byte[20];
    synchronized (sendDataLock) {
      try {
        byte[] identifier = PrinterCommands.PRINT_QUALITY_RESPONSE;
        byte[] response = repeatRequestAndTimeoutOrOtherProcessing(outputStream, inputStream, error, command, identifier, null, false);
        int index = DataResloveUtil.getByteIndexOf(response, identifier);
        if (index == -1) {
          if (DataCheck.isContainData(response, PrinterCommands.ERROR_RESPONSE)) {
            return -3;
          }
          return -1;
        }
        return response[index + 5];
      } catch (Exception e) {
        e.printStackTrace();
        return -1;
      }
    }
  }

  /**
   * 获取打印机配置数据
   */
  public static byte[] getPrinterConfigData(OutputStream outputStream, InputStream inputStream) {
    byte[] error = new byte[120];
    try {
      // Uses a 120-byte buffer and retries until CONFIG_DATA_RESPONSE appears; when attempts run
      // out the buffer is zeroed. An IOException becomes PrinterException 5632.
      return repeatRequestAndCheckAlways(outputStream, inputStream, error, PrinterCommands.CONFIG_DATA_CMD, PrinterCommands.CONFIG_DATA_RESPONSE);
    } catch (IOException e) {
      throw new JCPrinter.PrinterException(5632);
    }
  }

  /**
   * 查询打印机是否空闲
   */
  public static boolean getPrinterQueryIsFree(OutputStream outputStream, InputStream inputStream) {
    byte[] error = new byte[30];
    try {
      // The four-argument helper stops at the first reply of any kind and fills this same buffer,
      // which is then tested for QUERY_FREE_SUCCESS. An IOException returns false.
      repeatRequestAndTimeoutProcessing(outputStream, inputStream, error, PrinterCommands.QUERY_FREE_CMD);
    } catch (IOException e) {
      return false;
    }
    return DataCheck.isContainData(error, PrinterCommands.QUERY_FREE_SUCCESS);
  }

  /**
   * 获取打印机时间
   */
  public static PrinterTimeBean getPrinterTime(OutputStream outputStream, InputStream inputStream) {
    // The checksum 0x06 is 0x07 ^ 0x02 ^ 0x02 ^ 0x01.
    byte[] command = {0x55, 0x55, 0x07, 0x02, 0x02, 0x01, 0x06, (byte) 0xaa, (byte) 0xaa};
    byte[] error = new byte[40];
    PrinterTimeBean bean = new PrinterTimeBean();
    try {
      byte[] identifier = PrinterCommands.PRINTER_TIME_RESPONSE;
      byte[] response = repeatRequestAndTimeoutOrOtherProcessing(outputStream, inputStream, error, command, identifier, null, false);
      int index = DataResloveUtil.getByteIndexOf(response, identifier);
      if (index != -1) {
        // The year is a big-endian pair at index+5 and index+6, so 0x01 0x02 gives 258; the month
        // through second are single bytes after it. A missing marker with no error leaves state
        // unchanged.
        bean.year = ByteUtil.byte2int(response[index + 5]) * 256 + ByteUtil.byte2int(response[index + 6]);
        bean.month = ByteUtil.byte2int(response[index + 7]);
        bean.day = ByteUtil.byte2int(response[index + 8]);
        bean.hour = ByteUtil.byte2int(response[index + 9]);
        bean.minute = ByteUtil.byte2int(response[index + 10]);
        bean.second = ByteUtil.byte2int(response[index + 11]);
        bean.state = 0;
      } else if (DataCheck.isContainData(response, PrinterCommands.ERROR_RESPONSE)) {
        bean.state = -3;
      }
      return bean;
    } catch (Exception e) {
      e.printStackTrace();
      bean.state = -1;
      return bean;
    }
  }

  /**
   * 打印测试页
   */
  public static int getTestPage(OutputStream outputStream, InputStream inputStream) {
    // Returns -3 for error, 0 for busy, the signed byte at index+4 for a match, and -1 when the
    // marker is absent. An exception also returns 0, the same value as busy.
    byte[] error = new byte[40];
    try {
      byte[] command = PrinterCommands.TEST_PAGE_CMD;
      byte[] identifier = PrinterCommands.TEST_PAGE_RESPONSE;
      byte[] response = repeatRequestAndCheck(outputStream, inputStream, error, command, identifier);
      if (DataCheck.isContainData(response, PrinterCommands.ERROR_RESPONSE)) {
        return -3;
      }
      if (DataCheck.isContainData(response, PrinterCommands.BUSY_RESPONSE)) {
        return 0;
      }
      int index = DataResloveUtil.getByteIndexOf(response, identifier);
      if (index != -1) {
        return response[index + 4];
      }
      return -1;
    } catch (Exception e) {
      return 0;
    }
  }

  /**
   * 发送压缩数据后获取页码
   */
  public static byte[] printCompressWaitPageNumber(OutputStream outputStream, InputStream inputStream, int value) {
    byte[] data = new byte[100];
    // A value of 300 sends 01 2C with checksum 0x2C ^ 0x01 ^ 0x8b = 0xA6. There is one write and
    // no retry, inside sendDataLock.
    byte high = (byte) (value / 256);
    byte low = (byte) (value % 256);
    // The constant 0x8b = 0x89 ^ 0x02, the command byte and the length byte folded together.
    byte[] command = {0x55, 0x55, (byte) 0x89, 0x02, high, low, (byte) (low ^ (high ^ 0x8b)), (byte) 0xaa, (byte) 0xaa};
    try {
      synchronized (sendDataLock) {
        return requestPagerNumber(outputStream, inputStream, data, command, PrinterCommands.COMPRESS_PAGE_NUMBER_RESPONSE);
      }
    } catch (IOException e) {
      DebugLog.info(TAG, "printWaitPageNumber", "IOException:" + e.getMessage());
      e.printStackTrace();
      return data;
    }
  }

  /**
   * 发送打印结束指令并获取页码
   */
  public static byte[] printEndInstructionSendWaitPageNumber(OutputStream outputStream, InputStream inputStream) {
    byte[] data = new byte[30];
    try {
      // Returns the accepted reply or a zeroed buffer, and null after an IOException. No
      // sendDataLock is taken.
      return repeatRequestAndCheck(outputStream, inputStream, data, PrinterCommands.PRINT_END_CMD, PrinterCommands.PRINT_END_PAGE_NUMBER_RESPONSE);
    } catch (IOException e) {
      e.printStackTrace();
      DebugLog.info(TAG, "printEndInstructionSendWaitPageNumber", "IOException:" + e.getMessage());
      return null;
    }
  }

  /**
   * 获取打印浓度
   */
  public static int printerDensityGetterInstructionSend(OutputStream outputStream, InputStream inputStream, byte[] parameter, int requestCode, Callback callback, boolean isReceiveState) {
    byte[] error = new byte[20];
    synchronized (sendDataLock) {
      try {
        // The reply to info type 1 goes to DataCheck.checkPrinterInfo with 0. An IOException
        // returns -1.
        return DataCheck.checkPrinterInfo(0, repeatRequestAndTimeoutOrOtherProcessing(outputStream, inputStream, error, DataGenerator.generateGetPrinterInfoType(1), parameter, requestCode, callback, isReceiveState));
      } catch (IOException e) {
        e.printStackTrace();
        return -1;
      }
    }
  }

  /**
   * 获取标签类型
   */
  public static int printerLabelGetterInstructionSend(OutputStream outputStream, InputStream inputStream, byte[] parameter, int requestCode, Callback callback, boolean isReceiveState) {
    byte[] error = new byte[20];
    synchronized (sendDataLock) {
      try {
        // The reply to info type 3 goes to DataCheck.checkPrinterInfo with 2, under sendDataLock.
        return DataCheck.checkPrinterInfo(2, repeatRequestAndTimeoutOrOtherProcessing(outputStream, inputStream, error, DataGenerator.generateGetPrinterInfoType(3), parameter, requestCode, callback, isReceiveState));
      } catch (IOException e) {
        e.printStackTrace();
        return -1;
      }
    }
  }

  /**
   * 获取软件版本
   */
  public static byte[] printerSoftWareVersionGetterInstructionSend(OutputStream outputStream, InputStream inputStream, byte[] parameter, int requestCode, Callback callback, boolean isReceiveState) {
    byte[] error = new byte[20];
    synchronized (sendDataLock) {
      try {
        // Info type 9 goes through the requestCode loop under sendDataLock, and the raw reply is
        // returned.
        return repeatRequestAndTimeoutOrOtherProcessing(outputStream, inputStream, error, DataGenerator.generateGetPrinterInfoType(9), parameter, requestCode, callback, isReceiveState);
      } catch (IOException e) {
        e.printStackTrace();
        return error;
      }
    }
  }

  /**
   * 获取打印速度
   */
  public static int printerSpeedGetterInstructionSend(OutputStream outputStream, InputStream inputStream, byte[] parameter, int requestCode, Callback callback, boolean isReceiveState) {
    byte[] error = new byte[20];
    synchronized (sendDataLock) {
      try {
        // The reply to info type 2 goes to DataCheck.checkPrinterInfo with 1.
        return DataCheck.checkPrinterInfo(1, repeatRequestAndTimeoutOrOtherProcessing(outputStream, inputStream, error, DataGenerator.generateGetPrinterInfoType(2), parameter, requestCode, callback, isReceiveState));
      } catch (IOException e) {
        e.printStackTrace();
        return -1;
      }
    }
  }

  /**
   * 重复请求直到返回数据包含校验内容
   */
  public static byte[] repeatRequestAndCheckAlways(OutputStream outputStream, InputStream inputStream, byte[] error, byte[] data, byte[] identifier) throws IOException {
    // Unlike repeatRequestAndCheck, a reply that matches nothing does not end the loop: every
    // attempt is used until the identifier appears. Otherwise the buffer comes back zeroed.
    for (int i = 0; i < sRepeatRequestCounts; i++) {
      SystemClock.sleep(10);
      writeData(outputStream, data);
      if (waitResponse(inputStream)) {
        resetBytes(error);
        if (readData(inputStream, error) > 0 && DataCheck.isContainVariableData(error, identifier)) {
          return error;
        }
      }
    }
    resetBytes(error);
    return error;
  }

  /**
   * 重复请求并读取第一次应答
   */
  public static byte[] repeatRequestAndTimeoutProcessing(OutputStream outputStream, InputStream inputStream, byte[] error, byte[] parameter) throws IOException {
    // Stops at the first reply, whatever it holds, and returns the caller's buffer filled from
    // offset 0. With no reply the buffer is as clearStream left it.
    for (int i = 0; i < sRepeatRequestCounts; i++) {
      clearStream(inputStream, error);
      writeData(outputStream, parameter);
      if (waitResponse(inputStream)) {
        resetBytes(error);
        readData(inputStream, error);
        break;
      }
    }
    return error;
  }

  /**
   * 心跳请求
   */
  public static byte[] repeatRequestAndTimeoutProcessingForHeart(OutputStream outputStream, InputStream inputStream, byte[] error, byte[] parameter) throws IOException {
    // The loop makes a single attempt under sendDataLock; no reply leaves the buffer zeroed.
    synchronized (sendDataLock) {
      for (int i = 0; i < 1; i++) {
        clearStream(inputStream, error);
        writeData(outputStream, parameter);
        if (waitResponse(inputStream)) {
          readData(inputStream, error);
          break;
        }
        resetBytes(error);
      }
      return error;
    }
  }

  /**
   * 逐条获取打印历史并拼接
   */
  public static byte[] repeatRequestAndTimeoutProcessingHistory(OutputStream outputStream, InputStream inputStream, Callback callback, boolean isReceiveState) throws IOException {
    ArrayList<byte[]> historyList = new ArrayList<>();
    byte[] result = new byte[0];
    byte[] emptyData = new byte[10];
    int emptyCount = 0;
    int index = 1;
    int totalLength = 0;
    // index starts at 1 and moves on only after a history-data reply. emptyCount resets only there
    // too, so the walk stops after two empty replies with no history entry between them, and
    // result stays the empty array.
    while (emptyCount < 2) {
      byte[] stripData = repeatRequestAndTimeoutSingleStripProcessingHistory(outputStream, inputStream,
          new byte[]{0x55, 0x55, 0x52, 0x01, (byte) index, (byte) (index ^ 0x52 ^ 0x01), (byte) 0xaa, (byte) 0xaa}, callback, isReceiveState);
      if (DataCheck.isContainData(stripData, PrinterCommands.ERROR_RESPONSE)) {
        return stripData;
      }
      if (DataCheck.isContainData(stripData, PrinterCommands.BUSY_RESPONSE)) {
        return stripData;
      }
      // The total counts every reply; an empty one, which is not kept, takes its length back off
      // below, so result is sized by the kept replies alone.
      totalLength += stripData.length;
      if (DataCheck.isContainVariableData(stripData, PrinterCommands.HISTORY_DATA)) {
        historyList.add(stripData);
        index++;
        emptyCount = 0;
        continue;
      }
      // A reply that is neither history data, nor an end marker, nor empty is kept, and the same
      // index is requested again.
      if (!DataCheck.isContainData(stripData, PrinterCommands.HISTORY_END)) {
        if (DataCheck.isContainData(stripData, emptyData)) {
          emptyCount++;
          totalLength -= stripData.length;
          continue;
        }
        historyList.add(stripData);
        continue;
      }
      // The end reply is kept too, and every kept reply is copied in order into one array sized by
      // totalLength.
      historyList.add(stripData);
      result = new byte[totalLength];
      int offset = 0;
      for (int i = 0; i < historyList.size(); i++) {
        int length = historyList.get(i).length;
        System.arraycopy(historyList.get(i), 0, result, offset, length);
        offset += length;
      }
      break;
    }
    return result;
  }

  /**
   * 获取单条打印历史，等待数据长度稳定后读取
   */
  private static byte[] repeatRequestAndTimeoutSingleStripProcessingHistory(OutputStream outputStream, InputStream inputStream, byte[] parameter, Callback callback, boolean isReceiveState) throws IOException {
    // Returns this 20-byte zero array if no attempt gets a reply; the history walk counts that as
    // an empty reply.
    byte[] error = new byte[20];
    for (int i = 0; i < sRepeatRequestCounts; i++) {
      writeData(outputStream, parameter);
      if (waitResponse(inputStream)) {
        int available = 0;
        int stableCount = 0;
        do {
          // The loop ends once available() holds the same value over six polls in a row, about 60
          // ms with no new bytes; then exactly that many bytes are read.
          if (available == inputStream.available()) {
            stableCount++;
          } else {
            available = inputStream.available();
            stableCount = 0;
          }
          try {
            Thread.sleep(10L);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        } while (stableCount <= 5);
        byte[] response = new byte[available];
        inputStream.read(response);
        DebugLog.debug(TAG, "repeatRequestAndTimeoutSingleStripProcessingHistory", "read:" + ByteUtil.toHexLog(response));
        if (isReceiveState) {
          DataProcess.electricityChangeProcess(response, callback);
        }
        return response;
      }
    }
    return error;
  }

  /**
   * 重复请求Wifi相关数据
   */
  public static byte[] repeatRequestAndTimeoutWithRefuseProcessingToWifi(OutputStream outputStream, InputStream inputStream, boolean isLongWait, byte[] error, byte[] parameter, byte[] identifier, Callback callback, boolean isReceiveState) throws IOException {
    // isLongWait raises the attempts to 30, about 15 s of reply waits. A reply counts only if it
    // holds the identifier and its head data has four nonzero leading bytes; otherwise it is
    // zeroed and the frame resent.
    int repeatCounts = sRepeatRequestCounts;
    if (isLongWait) {
      repeatCounts = 30;
    }
    for (int i = 0; i < repeatCounts; i++) {
      clearStream(inputStream, error);
      writeData(outputStream, parameter);
      if (waitResponse(inputStream)) {
        error = new byte[inputStream.available()];
        readData(inputStream, error);
        if (isReceiveState) {
          DataProcess.electricityChangeProcess(error, callback);
        }
        if (DataCheck.isContainVariableData(error, identifier)) {
          byte[] headData = DataCheck.parseContainHeadData(error, identifier);
          if (headData != null && headData[0] != 0 && headData[1] != 0 && headData[2] != 0 && headData[3] != 0) {
            return headData;
          }
        }
        resetBytes(error);
      }
    }
    return error;
  }

  /**
   * 发送压缩模式指令
   */
  public static int sendCompressMode(int mode, String version, int option, OutputStream outputStream, InputStream inputStream, PrintCallback callback) {
    byte[] error = new byte[11];
    try {
      byte[] versionBytes = new byte[2];
      // The version string becomes hundredths: "1.25" gives 125, sent as bytes 1 and 25, and "2.3"
      // gives 230, sent as 2 and 30. A string parseDouble cannot read throws
      // NumberFormatException, which is not caught here.
      int versionValue = (int) Math.round(Double.parseDouble(version) * 100.0);
      versionBytes[0] = (byte) (versionValue / 100);
      versionBytes[1] = (byte) (versionValue % 100);
      byte[] command = new byte[11];
      command[0] = 0x55;
      command[1] = 0x55;
      command[2] = 0x07;
      command[3] = 0x04;
      byte modeByte = command[4] = (byte) mode;
      command[5] = versionBytes[0];
      command[6] = versionBytes[1];
      byte optionByte = command[7] = (byte) option;
      // 0x03 is 0x07 ^ 0x04. The success reply tested for is PAGE_HEIGHT_RESPONSE.
      command[8] = (byte) (modeByte ^ 0x03 ^ versionBytes[0] ^ versionBytes[1] ^ optionByte);
      command[9] = (byte) 0xaa;
      command[10] = (byte) 0xaa;
      return repeatRequestAndTimeoutProcessing(outputStream, inputStream, callback, error, command, PrinterCommands.PAGE_HEIGHT_RESPONSE);
    } catch (IOException e) {
      return 5632;
    }
  }

  /**
   * 发送页面尺寸
   */
  public static int sendPageSize(int height, int width, OutputStream outputStream, InputStream inputStream, PrintCallback callback) {
    byte[] error = new byte[30];
    try {
      // 0x17 is 0x13 ^ 0x04. Height 240 and width 384 send 00 F0 01 80 with checksum 0xF0 ^ 0x00 ^
      // 0x17 ^ 0x01 ^ 0x80 = 0x66.
      byte heightHigh = (byte) (height / 256);
      byte heightLow = (byte) (height % 256);
      byte widthHigh = (byte) (width / 256);
      byte widthLow = (byte) (width % 256);
      return repeatRequestAndTimeoutProcessing(outputStream, inputStream, callback, error,
          new byte[]{0x55, 0x55, 0x13, 0x04, heightHigh, heightLow, widthHigh, widthLow, (byte) (heightLow ^ (heightHigh ^ 0x17) ^ widthHigh ^ widthLow), (byte) 0xaa, (byte) 0xaa}, PrinterCommands.PAGE_HEIGHT_RESPONSE);
    } catch (IOException e) {
      return 5632;
    }
  }

  /**
   * 发送页面尺寸及份数
   */
  public static int sendPageSize(int height, int width, int quantity, OutputStream outputStream, InputStream inputStream, PrintCallback callback) {
    byte[] error = new byte[30];
    try {
      // 0x15 is 0x13 ^ 0x06. The quantity pair is added to both the payload and the checksum.
      byte heightHigh = (byte) (height / 256);
      byte heightLow = (byte) (height % 256);
      byte widthHigh = (byte) (width / 256);
      byte widthLow = (byte) (width % 256);
      byte quantityHigh = (byte) (quantity / 256);
      byte quantityLow = (byte) (quantity % 256);
      return repeatRequestAndTimeoutProcessing(outputStream, inputStream, callback, error,
          new byte[]{0x55, 0x55, 0x13, 0x06, heightHigh, heightLow, widthHigh, widthLow, quantityHigh, quantityLow,
              (byte) (heightLow ^ (heightHigh ^ 0x15) ^ widthHigh ^ widthLow ^ quantityHigh ^ quantityLow), (byte) 0xaa, (byte) 0xaa}, PrinterCommands.PAGE_SIZE_RESPONSE);
    } catch (IOException e) {
      return 5632;
    }
  }

  /**
   * 发送页面尺寸、份数及切割参数
   */
  public static int sendPageSize(int height, int width, int quantity, int cutHeight, boolean isDivide, OutputStream outputStream, InputStream inputStream, PrintCallback callback) {
    byte[] error = new byte[30];
    try {
      // 0x1a is 0x13 ^ 0x09. isDivide is sent as 1 or 0 and XORed into the checksum as the same
      // value.
      byte heightHigh = (byte) (height / 256);
      byte heightLow = (byte) (height % 256);
      byte widthHigh = (byte) (width / 256);
      byte widthLow = (byte) (width % 256);
      byte quantityHigh = (byte) (quantity / 256);
      byte quantityLow = (byte) (quantity % 256);
      byte cutHigh = (byte) (cutHeight / 256);
      byte cutLow = (byte) (cutHeight % 256);
      return repeatRequestAndTimeoutProcessing(outputStream, inputStream, callback, error,
          new byte[]{0x55, 0x55, 0x13, 0x09, heightHigh, heightLow, widthHigh, widthLow, quantityHigh, quantityLow, cutHigh, cutLow, isDivide ? (byte) 1 : (byte) 0,
              (byte) (heightLow ^ (heightHigh ^ 0x1a) ^ widthHigh ^ widthLow ^ quantityHigh ^ quantityLow ^ cutHigh ^ cutLow ^ (isDivide ? 1 : 0)), (byte) 0xaa, (byte) 0xaa}, PrinterCommands.PAGE_SIZE_RESPONSE);
    } catch (IOException e) {
      return 5632;
    }
  }

  /**
   * 发送页面尺寸（完整参数）
   */
  public static int sendPageSize(SendPageSizeBean bean, OutputStream outputStream, InputStream inputStream, PrintCallback callback) {
    byte[] error = new byte[30];
    try {
      // sendAll is sent as 1 when true and 2 when false. 0x1e is 0x13 ^ 0x0d, and the nested XOR
      // adds up to the XOR of every payload byte.
      int height = bean.height;
      byte heightHigh = (byte) (height / 256);
      byte heightLow = (byte) (height % 256);
      int width = bean.width;
      byte widthHigh = (byte) (width / 256);
      byte widthLow = (byte) (width % 256);
      int quantity = bean.quantity;
      byte quantityHigh = (byte) (quantity / 256);
      byte quantityLow = (byte) (quantity % 256);
      int cutHight = bean.cutHight;
      byte cutHigh = (byte) (cutHight / 256);
      byte cutLow = (byte) (cutHight % 256);
      int isDivid = bean.isDivid ? 1 : 0;
      int afterCut = bean.afterCut ? 1 : 0;
      int sendAll;
      if (bean.sendAll) {
        sendAll = 1;
      } else {
        sendAll = 2;
      }
      int partHeight = bean.partHeight;
      byte partHigh = (byte) (partHeight / 256);
      byte partLow = (byte) (partHeight % 256);
      return repeatRequestAndTimeoutProcessing(outputStream, inputStream, callback, error,
          new byte[]{0x55, 0x55, 0x13, 0x0d, heightHigh, heightLow, widthHigh, widthLow, quantityHigh, quantityLow, cutHigh, cutLow, (byte) isDivid, (byte) afterCut, (byte) sendAll,
              partHigh, partLow,
              (byte) (partLow ^ (partHigh ^ (heightLow ^ (heightHigh ^ 0x1e) ^ widthHigh ^ widthLow ^ quantityHigh ^ quantityLow ^ cutHigh ^ cutLow ^ isDivid ^ afterCut ^ sendAll))), (byte) 0xaa,
              (byte) 0xaa}, PrinterCommands.PAGE_SIZE_RESPONSE);
    } catch (IOException e) {
      return 5632;
    }
  }

  /**
   * 发送请求并解析返回的数据包
   */
  public static IxlebexSppPacket[] sendRequest(int repeatCount, OutputStream outputStream, InputStream inputStream, byte[] data) throws IOException {
    // Data already waiting is parsed without sending anything. Otherwise each attempt drains up to
    // 128 stale bytes, writes and parses the first reply. With no reply an empty array comes back.
    if (inputStream.available() > 0) {
      return IxlebexSppPacket.readFromInputStream(inputStream);
    }
    for (int i = 0; i < repeatCount; i++) {
      clearStream(inputStream, new byte[128]);
      writeData(outputStream, data);
      if (waitResponse(inputStream) && inputStream.available() > 0) {
        return IxlebexSppPacket.readFromInputStream(inputStream);
      }
    }
    return new IxlebexSppPacket[0];
  }

  /**
   * 设置蓝牙提示音
   */
  public static int setBluetoothVoiceSend(int value, OutputStream outputStream, InputStream inputStream) {
    // 0x5b is 0x58 ^ 0x03, and the sub-bytes 0x01 ^ 0x01 cancel out, so value 1 gives a checksum
    // of 0x5a.
    byte value_zh = (byte) value;
    byte[] command = {0x55, 0x55, 0x58, 0x03, 0x01, 0x01, value_zh, (byte) (value_zh ^ 0 ^ 0x5b), (byte) 0xaa, (byte) 0xaa};
    byte[] error = new byte[20];
    try {
      return printRepeatRequestAndTimeoutWithRefuseProcessing(outputStream, inputStream, error, command, PrinterCommands.BLUETOOTH_VOICE_SET_SUCCESS, PrinterCommands.BLUETOOTH_VOICE_SET_FAIL, null, false);
    } catch (IOException e) {
      e.printStackTrace();
      return -1;
    }
  }

  /**
   * 设置设备提示音
   */
  public static int setDeviceVoiceSend(int value, OutputStream outputStream, InputStream inputStream) {
    // The sub-bytes 0x01 ^ 0x02 give 0x03, so the checksum is value ^ 0x58; value 1 gives 0x59.
    byte value_zh = (byte) value;
    byte[] command = {0x55, 0x55, 0x58, 0x03, 0x01, 0x02, value_zh, (byte) (value_zh ^ 0x03 ^ 0x5b), (byte) 0xaa, (byte) 0xaa};
    byte[] error = new byte[20];
    try {
      return printRepeatRequestAndTimeoutWithRefuseProcessing(outputStream, inputStream, error, command, PrinterCommands.DEVICE_VOICE_SET_SUCCESS, PrinterCommands.DEVICE_VOICE_SET_FAIL, null, false);
    } catch (IOException e) {
      e.printStackTrace();
      return -1;
    }
  }

  /**
   * 设置按键功能
   */
  public static int setKeyFunction(int[] keyFunctions, OutputStream outputStream, InputStream inputStream) {
    // The length counts the leading 0x01 plus one byte per key. For keys {2, 3} the length is 3
    // and the checksum is 3 ^ 0x09 ^ 0x01 ^ 2 ^ 3 = 0x0a, giving 55 55 09 03 01 02 03 0a aa aa.
    int length = keyFunctions.length + 1;
    Byte command = (byte) 0x09;
    int cs = length ^ 0x09 ^ 0x01;
    ArrayList<Byte> list = new ArrayList<>();
    Byte header = (byte) 0x55;
    list.add(header);
    list.add(header);
    list.add(command);
    list.add((byte) (keyFunctions.length + 1));
    list.add((byte) 0x01);
    for (int i = 0; i < keyFunctions.length; i++) {
      list.add((byte) keyFunctions[i]);
      cs ^= (byte) keyFunctions[i];
    }
    list.add((byte) cs);
    list.add((byte) 0xaa);
    list.add((byte) 0xaa);
    byte[] data = new byte[list.size()];
    for (int i = 0; i < list.size(); i++) {
      data[i] = list.get(i);
    }
    byte[] error = new byte[20];
    try {
      return printRepeatRequestAndTimeoutWithRefuseProcessing(outputStream, inputStream, error, data, PrinterCommands.KEY_FUNCTION_SET_SUCCESS, PrinterCommands.KEY_FUNCTION_SET_FAIL, null, false);
    } catch (Exception e) {
      e.printStackTrace();
      return -1;
    }
  }

  /**
   * 设置打印机时间
   *
   * @param time 年、月、日、时、分、秒
   */
  public static int setPrinterTime(int[] time, OutputStream outputStream, InputStream inputStream) {
    // time needs at least six entries. 0x0e is 0x07 ^ 0x08 ^ 0x01. For {258, 1, 1, 0, 0, 0} the
    // year is sent as 01 02 and the checksum is 0x01 ^ 0x01 ^ 0x0e ^ 0x02 ^ 0x01 = 0x0d.
    byte yearHigh = (byte) (time[0] / 256);
    byte yearLow = (byte) (time[0] % 256);
    byte[] command = new byte[15];
    command[0] = 0x55;
    command[1] = 0x55;
    command[2] = 0x07;
    command[3] = 0x08;
    command[4] = 0x01;
    command[5] = yearHigh;
    command[6] = yearLow;
    command[7] = (byte) time[1];
    command[8] = (byte) time[2];
    command[9] = (byte) time[3];
    command[10] = (byte) time[4];
    command[11] = (byte) time[5];
    int cs = (byte) time[1] ^ (yearHigh ^ 0x0e ^ yearLow) ^ (byte) time[2] ^ (byte) time[3] ^ (byte) time[4];
    command[12] = (byte) ((byte) time[5] ^ cs);
    command[13] = (byte) 0xaa;
    command[14] = (byte) 0xaa;
    byte[] error = new byte[20];
    synchronized (sendDataLock) {
      try {
        return printRepeatRequestAndTimeoutWithRefuseProcessing(outputStream, inputStream, error, command, PrinterCommands.TIME_SET_SUCCESS, PrinterCommands.TIME_SET_FAIL, null, false);
      } catch (Exception e) {
        e.printStackTrace();
        return -1;
      }
    }
  }

  /**
   * 发送固件升级数据
   */
  public static byte[] updateDeviceSoftwareVersionInstructionSend(byte[] data, OutputStream outputStream, InputStream inputStream) {
    byte[] error = new byte[20];
    try {
      // The four-argument helper returns after the first reply of any content, so the caller must
      // inspect the bytes itself.
      return repeatRequestAndTimeoutProcessing(outputStream, inputStream, error, data);
    } catch (IOException e) {
      e.printStackTrace();
      return error;
    }
  }

  /**
   * 发送固件升级数据并校验应答
   */
  public static byte[] updateDeviceSoftwareVersionInstructionSendNew(byte[] data, OutputStream outputStream, InputStream inputStream) {
    byte[] error = new byte[20];
    try {
      // The expected reply prefix is 55 55 f6 for 0xf5 frames and 55 55 f8 for 0xf7 frames, and
      // stays f6 for any other command byte. data must hold at least three bytes.
      byte[] identifier = {0x55, 0x55, (byte) 0xf6};
      if (data[2] == (byte) 0xf5) {
        identifier[2] = (byte) 0xf6;
      } else if (data[2] == (byte) 0xf7) {
        identifier[2] = (byte) 0xf8;
      }
      return repeatRequestAndCheckAlways(outputStream, inputStream, error, data, identifier);
    } catch (IOException e) {
      e.printStackTrace();
      return error;
    }
  }

  /**
   * 等待返回数据
   *
   * @param count 等待次数，每次10ms
   */
  public static boolean waitResponse(InputStream inputStream, int count) throws IOException {
    // count sets the number of 10 ms polls, so 100 waits about 1 s.
    for (int i = 0; i < count; i++) {
      if (inputStream.available() > 0) {
        return true;
      }
      SystemClock.sleep(10);
    }
    return false;
  }

  /**
   * 重复请求并且超时处理
   */
  public static int repeatRequestAndTimeoutProcessing(OutputStream outputStream, InputStream inputStream, byte[] error, byte[] parameter, byte[] repeatRequestSuccessIdentifier, byte[] repeatRequestFailIdentifier, Callback callback, boolean isReceiveState) throws IOException {
    // Tests success (0), then refusal (-1), then error (-3); a busy reply matches none of these
    // and is zeroed and resent. Running out of attempts also returns -1.
    for (int i = 0; i < sRepeatRequestCounts; i++) {
      clearStream(inputStream, error);
      writeData(outputStream, parameter);
      if (waitResponse(inputStream)) {
        error = new byte[inputStream.available()];
        readData(inputStream, error);
        if (isReceiveState) {
          DataProcess.electricityChangeProcess(error, callback);
        }
        if (DataCheck.isContainData(error, repeatRequestSuccessIdentifier)) {
          return 0;
        }
        if (DataCheck.isContainData(error, repeatRequestFailIdentifier)) {
          return -1;
        }
        if (DataCheck.isContainData(error, PrinterCommands.ERROR_RESPONSE)) {
          return -3;
        }
        resetBytes(error);
      }
    }
    return -1;
  }

  /**
   * 获取打印机状态数据
   */
  public static byte[] getPrinterStatusData(OutputStream outputStream, InputStream inputStream) {
    byte[] error = new byte[80];
    try {
      // Uses an 80-byte buffer and retries until STATUS_DATA_RESPONSE appears. An IOException
      // returns the buffer in whatever state it was.
      return repeatRequestAndCheckAlways(outputStream, inputStream, error, PrinterCommands.STATUS_DATA_CMD, PrinterCommands.STATUS_DATA_RESPONSE);
    } catch (IOException e) {
      return error;
    }
  }

  /**
   * 查询打印机是否忙碌
   */
  public static int queryPrinterIsBusyInstructionSend(OutputStream outputStream, InputStream inputStream, Callback callback, boolean isReceiveState) {
    byte[] error = new byte[20];
    try {
      // BUSY_RESPONSE is passed as the refusal marker, so a busy reply gives -1 and becomes -2.
      // Running out of attempts also gives -1 and so also becomes -2. 0 means free, -3 means
      // error, and an IOException gives 5632.
      int result = repeatRequestAndTimeoutProcessing(outputStream, inputStream, error, PrinterCommands.QUERY_FREE_CMD, PrinterCommands.QUERY_FREE_SUCCESS, PrinterCommands.BUSY_RESPONSE, callback, isReceiveState);
      return -1 == result ? -2 : result;
    } catch (IOException e) {
      return 5632;
    }
  }
}
