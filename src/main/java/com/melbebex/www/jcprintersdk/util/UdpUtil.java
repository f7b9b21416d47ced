/*
 * Finds printers by listening for UDP datagrams on port 9999. search closes any earlier socket,
 * replaces the single-thread pool and runs one listening task on it. That task receives up to
 * count packets and parses the first packet from each sender IP into a PrinterDevice passed to
 * onScan. It calls onFinish on every exit path. The socket and the pool are static and shared
 * across calls, so a new search stops the one still running.
 */
package com.melbebex.www.jcprintersdk.util;

import com.melbebex.www.jcprintersdk.DebugLog;
import com.melbebex.www.jcprintersdk.bean.PrinterDevice;
import com.melbebex.www.jcprintersdk.callback.ScanCallback;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UdpUtil {

    /**
     * One worker with an unbounded queue runs searches in order. DiscardPolicy drops rejected
     * tasks silently rather than throwing.
     */
    private static ThreadPoolExecutor threadPool = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.DiscardPolicy());
    public static DatagramSocket sendDs = null;

    private static void closePreviousResources() {
        if (sendDs != null) {
            sendDs.close();
        }
        // Closing the socket first makes a blocked receive fail at once. The old loop then burns
        // through its remaining attempts quickly and calls onFinish on its own listener.
        // shutdownNow also interrupts the worker.
        threadPool.shutdownNow();
        // A shut-down executor rejects every new task, so a fresh pool is needed for the next
        // search.
        threadPool = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.DiscardPolicy());
    }

    private static DatagramSocket createAndBindDatagramSocket() throws SocketException {
        // The socket is created unbound so that address reuse can be set before bind, where it
        // takes effect.
        DatagramSocket socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(9999));
        return socket;
    }

    private static void processDeviceData(String data, String ip, ScanCallback listener) {
        String deviceName;
        int port;
        int connNum;
        try {
            // The payload is hex text with length-prefixed fields. Example: characters 9–10 "05"
            // make the name characters 11–15. Two characters are skipped, so characters 18–19, say
            // "04", give the port width, and "1F90" at 20–23 gives port 8080. After two more
            // skipped characters, 26–27 "01" gives the width of the connection count at 28.
            int nameLength = Integer.parseInt(data.substring(9, 11), 16);
            deviceName = data.substring(11, 11 + nameLength);
            int portFlagLengthStartIndex = 11 + nameLength + 0x02;
            int portFlagLengthEndIndex = portFlagLengthStartIndex + 0x02;
            int portFlagLength = Integer.parseInt(data.substring(portFlagLengthStartIndex, portFlagLengthEndIndex), 16);
            port = Integer.parseInt(data.substring(portFlagLengthEndIndex, portFlagLengthEndIndex + portFlagLength), 16);

            int connLengthStartIndex = portFlagLengthEndIndex + portFlagLength + 2;
            int connLengthEndIndex = connLengthStartIndex + 2;
            int connLength = Integer.parseInt(data.substring(connLengthStartIndex, connLengthEndIndex), 16);
            connNum = Integer.parseInt(data.substring(connLengthEndIndex, connLengthEndIndex + connLength), 16);
        } catch (IndexOutOfBoundsException | NumberFormatException e) {
            DebugLog.log("UdpUtil", "search", "无法解析的数据, ip:" + ip);
            return;
        }
        PrinterDevice printerDevice = new PrinterDevice();
        printerDevice.setDeviceIp(ip);
        printerDevice.setDeviceName(deviceName);
        printerDevice.port = port;
        printerDevice.connNum = connNum;
        printerDevice.setDeviceAddress(ip);
        DebugLog.log("UdpUtil", "search", "回调ip:" + ip + "   connNum:" + printerDevice.connNum);
        listener.onScan(printerDevice);
    }

    private static void processReceivedPacket(DatagramPacket receivePacket, ScanCallback listener, List<String> ipList) {
        SocketAddress remoteSocketAddress = receivePacket.getSocketAddress();
        if (remoteSocketAddress instanceof InetSocketAddress) {
            String ip = ((InetSocketAddress) remoteSocketAddress).getHostString();
            // Only the first packet from each IP is parsed. Repeats from the same address are
            // skipped.
            if (!ipList.contains(ip)) {
                ipList.add(ip);
                // getLength limits decoding to the bytes actually received. Datagrams longer than
                // the 80-byte buffer are cut off.
                String data = new String(receivePacket.getData(), 0, receivePacket.getLength());
                DebugLog.log("UdpUtil", "search", "--------------------------------" + data + "   ip:" + ip);
                processDeviceData(data, ip, listener);
            }
        }
    }

    private static void receiveAndProcessPackets(DatagramSocket ds, ScanCallback listener, int count, List<String> ipList) throws SocketException {
        byte[] buf = new byte[80];
        DatagramPacket receivePacket = new DatagramPacket(buf, buf.length);
        ds.setSoTimeout(2000);
        int itemCount = 0;
        // count limits receive attempts, not devices found. Timeouts and errors count too, so
        // count 3 waits at most about 3 × 2 s.
        while (itemCount < count) {
            try {
                itemCount++;
                ds.receive(receivePacket);
                processReceivedPacket(receivePacket, listener, ipList);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Closing here releases port 9999 for the next search.
        ds.disconnect();
        ds.close();
    }

    public static void search(final ScanCallback listener, final int count) {
        closePreviousResources();
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The socket is kept in the static field so that a later search can close it.
                    sendDs = createAndBindDatagramSocket();
                    List<String> ipList = new ArrayList<>();
                    receiveAndProcessPackets(sendDs, listener, count, ipList);
                } catch (final SocketException e) {
                    e.printStackTrace();
                } finally {
                    listener.onFinish();
                }
            }

        });

    }

}
