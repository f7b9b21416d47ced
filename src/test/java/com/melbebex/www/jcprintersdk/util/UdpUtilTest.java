package com.melbebex.www.jcprintersdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melbebex.www.jcprintersdk.bean.PrinterDevice;
import com.melbebex.www.jcprintersdk.callback.ScanCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UdpUtilTest {

    // 9 header chars, then name length 0x08 and the name, a 2-char tag, port length 0x04 and
    // port 0x238f, a 2-char tag, connection-count length 0x01 and the count 3.
    private static final String ANNOUNCEMENT = "XXXXXXXXX" + "08" + "Printer1" + "01" + "04" + "238f" + "02" + "01" + "3";
    /**
     * "zz" is not a hex length, so this announcement must be dropped.
     */
    private static final String MALFORMED = "XXXXXXXXX" + "zz";

    @Test
    public void searchReportsAnnouncingPrinterOnceAndSkipsMalformedAnnouncement() throws Exception {
        // onScan and onFinish run off the test thread, hence a concurrent list.
        final List<PrinterDevice> found = new CopyOnWriteArrayList<>();
        final CountDownLatch finished = new CountDownLatch(1);
        UdpUtil.search(new ScanCallback() {
            @Override
            public void onScan(PrinterDevice device) {
                found.add(device);
            }

            @Override
            public void onFinish() {
                finished.countDown();
            }
        }, 2);

        // Packets sent before search binds this port are lost, hence the resend loop below.
        InetSocketAddress target = new InetSocketAddress("127.0.0.1", 9999);
        // The malformed announcement comes from another loopback address, as search keeps only
        // the first announcement of each address.
        try (DatagramSocket printer = new DatagramSocket(new InetSocketAddress("127.0.0.1", 0));
             DatagramSocket broken = new DatagramSocket(new InetSocketAddress("127.0.0.2", 0))) {
            byte[] good = ANNOUNCEMENT.getBytes(StandardCharsets.US_ASCII);
            byte[] bad = MALFORMED.getBytes(StandardCharsets.US_ASCII);
            // Repeat until search has bound its socket and taken its two packets.
            for (int i = 0; i < 50 && finished.getCount() > 0; i++) {
                broken.send(new DatagramPacket(bad, bad.length, target));
                printer.send(new DatagramPacket(good, good.length, target));
                finished.await(100, TimeUnit.MILLISECONDS);
            }
        }

        assertTrue(finished.await(5, TimeUnit.SECONDS));
        assertEquals(1, found.size());
        PrinterDevice device = found.get(0);
        assertEquals("Printer1", device.getDeviceName());
        assertEquals("127.0.0.1", device.getDeviceIp());
        assertEquals("127.0.0.1", device.getDeviceAddress());
        // "238f" is read as hex: 0x238f = 9103.
        assertEquals(0x238f, device.port);
        assertEquals(3, device.connNum);
    }
}
