/*
 * Checks serial packet framing both ways. write turns a command word and its data into a frame.
 * readFromInputStream splits a byte stream back into packets, skipping a stray leading byte and
 * handling several frames in one read. A third test covers the single-packet read, which returns
 * the frame length, or -1 for a cut frame.
 */
package com.melbebex.www.jcprintersdk.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class IxlebexSppPacketTest {

    @Test
    public void packetWritesItsFrameAndReadsBack() throws Exception {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        new IxlebexSppPacket((byte) 0x1a, new byte[]{0x01, 0x02, 0x03}).write(os);

        // check byte = 0x1a ^ 0x03 ^ 0x01 ^ 0x02 ^ 0x03
        byte[] frame = {0x55, 0x55, 0x1a, 0x03, 0x01, 0x02, 0x03, 0x19, (byte) 0xaa, (byte) 0xaa};
        // The expected frame is two 0x55 bytes, the command word, the data length 3, the data, the
        // check byte and two 0xaa bytes. In the check byte the two 0x03 terms cancel, leaving 0x1a
        // ^ 0x01 ^ 0x02 = 0x19.
        assertArrayEquals(frame, os.toByteArray());

        IxlebexSppPacket[] read = IxlebexSppPacket.readFromInputStream(new ByteArrayInputStream(frame));
        assertEquals(1, read.length);
        assertEquals(0x1a, read[0].getCommandWord());
        assertArrayEquals(new byte[]{0x01, 0x02, 0x03}, read[0].getData());
    }

    @Test
    public void framesQueuedInOneReadAllComeBackIncludingLongData() throws Exception {
        byte[] longData = new byte[200];
        for (int i = 0; i < longData.length; i++) {
            longData[i] = (byte) i;
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // This zero byte comes before the first frame, so the reader must skip it to find exactly
        // three packets.
        os.write(0x00);
        new IxlebexSppPacket((byte) 0x01, new byte[]{0x11}).write(os);
        new IxlebexSppPacket((byte) 0x02, new byte[]{0x22}).write(os);
        // If the length takes one byte, as in the frame above, 200 is -56 as a signed Java byte,
        // so this packet catches a signed length read.
        new IxlebexSppPacket((byte) 0x03, longData).write(os);

        IxlebexSppPacket[] read = IxlebexSppPacket.readFromInputStream(new ByteArrayInputStream(os.toByteArray()));

        assertEquals(3, read.length);
        assertEquals(0x01, read[0].getCommandWord());
        assertEquals(0x02, read[1].getCommandWord());
        assertArrayEquals(new byte[]{0x22}, read[1].getData());
        assertEquals(0x03, read[2].getCommandWord());
        assertArrayEquals(longData, read[2].getData());
    }

    @Test
    public void streamReadGivesFrameLengthOrMinusOneForCutFrame() throws Exception {
        byte[] frame = {0x55, 0x55, 0x1a, 0x03, 0x01, 0x02, 0x03, 0x19, (byte) 0xaa, (byte) 0xaa};
        // On a whole frame, read returns the number of bytes it took, here all 10.
        assertEquals(frame.length, new IxlebexSppPacket().read(new ByteArrayInputStream(frame)));

        byte[] cut = {0x55, 0x55, 0x1a, 0x03, 0x01};
        // These five bytes stop inside the data, so read gives -1 rather than a partial packet.
        assertEquals(-1, new IxlebexSppPacket().read(new ByteArrayInputStream(cut)));
    }
}
