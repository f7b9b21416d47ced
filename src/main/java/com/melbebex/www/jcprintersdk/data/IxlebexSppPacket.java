/*
 * Encodes and decodes framed command packets: two 0x55 head bytes, a command byte, an unsigned
 * length byte, that many data bytes, an XOR check byte and two 0xAA tail bytes. Outgoing packets
 * are built with the command/data constructor and serialized by toBytes, which caches the result
 * in bytes so write and later calls return that same array. Incoming bytes go through
 * readFromInputStream, which calls read(byte[], int) on one fresh instance after another. Each
 * successful read validates a frame, parses it with fromBytes and marks its instance as
 * initialised. isResponse and hasResponse compare a received packet's command byte against the
 * responseCmd list.
 */
package com.melbebex.www.jcprintersdk.data;

import com.melbebex.www.jcprintersdk.DebugLog;
import com.melbebex.www.jcprintersdk.util.ByteUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class IxlebexSppPacket extends AbstractPacket {
    // =========================== HEAD ===================================
    private static final byte FRAME_HEAD = 0x55;
    /**
     * Set once read(byte[], int) has parsed a frame; after that every call to that method returns
     * 0, so each instance holds at most one decoded frame.
     */
    public boolean isInit = false;
    public byte[] frameHead = new byte[]{FRAME_HEAD, FRAME_HEAD};

    public byte[] cmdWord = new byte[]{0};
    public byte[] dataLength = new byte[]{0};
    public byte[] data = new byte[1];
    public byte[] check = new byte[]{0};

    private static final byte FRAME_TAIL = (byte) 0xaa;
    // ============================ END ===================================
    public byte[] frameTail = new byte[]{FRAME_TAIL, FRAME_TAIL};

    /**
     * Command bytes that count as a reply to this packet; empty by default, so hasResponse is
     * false and isResponse matches nothing until it is filled.
     */
    public byte[] responseCmd = new byte[]{};

    /**
     * Cached encoded frame, set by fromBytes or by the first toBytes call; once set, toBytes
     * returns it as is and later field changes do not appear in it.
     */
    public byte[] bytes = null;

    public IxlebexSppPacket() {

    }

    /**
     * Stores the command byte in the existing one-byte array and sets data and its length together
     * through setData.
     */
    public IxlebexSppPacket(byte cmdByte, byte[] data) {
        this.cmdWord[0] = cmdByte;
        this.setData(data);

    }

    public static IxlebexSppPacket[] readFromInputStream(InputStream is) throws IOException {
        ArrayList<IxlebexSppPacket> ixlebexSppPackets = new ArrayList<>();
        try {
            int bufferSize = is.available();
            byte[] bt = new byte[bufferSize];

            bufferSize = is.read(bt);

            if (bufferSize != bt.length) {
                // 实际读取的字节数与可用数不同，截取实际读到的部分
                byte[] temp = new byte[bufferSize];
                System.arraycopy(bt, 0, temp, 0, bufferSize);
                bt = temp;
            }

            DebugLog.debug(IxlebexSppPacket.class.getSimpleName(), "readFromInputStream", "read: " + ByteUtil.toHexLog(bt));

            IxlebexSppPacket packet = new IxlebexSppPacket();
            int offset = 0;
            int advance;
            // read returns the absolute index just past the frame it found, so offset jumps
            // straight to the next frame; a return of 0 ends the loop, and the instance that found
            // nothing is dropped.
            while ((advance = packet.read(bt, offset)) > 0) {
                offset = advance;
                ixlebexSppPackets.add(packet);
                packet = new IxlebexSppPacket();
            }

            return ixlebexSppPackets.toArray(new IxlebexSppPacket[0]);
        } catch (IOException ie) {
            // A failed read is passed on, so the caller can tell it from no data.
            throw ie;
        }
    }

    /**
     * Parses a frame whose head starts at index 0 into the existing field arrays, in wire order;
     * head, checksum and tail are not checked here, and a buffer shorter than the declared length
     * makes ByteBuffer.get throw BufferUnderflowException.
     */
    public void fromBytes(byte[] bytes) {
        if (bytes.length == 0) {
            throw new IllegalArgumentException("bytes cannot be empty");
        }
        ByteBuffer buffer = ByteBuffer.allocate(bytes.length);
        buffer.put(bytes);
        ((Buffer) buffer).rewind();
        buffer.get(this.frameHead).get(this.cmdWord).get(this.dataLength);
        this.data = new byte[ByteUtil.byteArray2Int(dataLength)];
        buffer.get(this.data).get(this.check).get(frameTail);
        this.bytes = bytes;
    }

    @Override
    public boolean isResponse(AbstractPacket packet) {
        // Only the other packet's first command byte is compared, and a packet of any other class
        // never matches.
        if (!(packet instanceof IxlebexSppPacket)) return false;
        for (byte b : this.responseCmd) {
            if ((b) == ((IxlebexSppPacket) packet).cmdWord[0]) {
                DebugLog.debug(IxlebexSppPacket.class.getSimpleName(), "isResponse", "true");
                return true;
            }
        }
        return false;
    }

    @Override
    public int read(byte[] byteBuffer) {
        return read(byteBuffer, 0);
    }

    public int read(byte[] byteBuffer, int offset) {
        // Bad arguments return 0, the same value as finding no frame, so callers cannot tell the
        // two apart.
        if (offset < 0 || byteBuffer == null) {
            DebugLog.error(IxlebexSppPacket.class.getSimpleName(), "read", "offset < 0 || byteBuffer == null");
            return 0;
        }
        if (isInit) {
            return 0;
        }
        while (offset < byteBuffer.length) {
            int packetStart = offset;
            // 任何校验失败都从下一个字节重新查找帧头
            offset = packetStart + 1;
            // A frame cut off by the end of the buffer throws ArrayIndexOutOfBoundsException,
            // which is swallowed so the scan goes on from the next byte and ends with 0.
            try {
                int pos = packetStart;
                if (byteBuffer[pos++] != FRAME_HEAD) continue;
                if (byteBuffer[pos++] != FRAME_HEAD) continue;

                // packetType
                byte firstByte = byteBuffer[pos++];
                byte[] cmdWord = new byte[]{firstByte};

                // The length byte is an unsigned count, as setData writes it.
                int datalength = byteBuffer[pos++] & 0xFF;


                // data
                byte checksum = (byte) (firstByte ^ datalength);
                // Example: cmd 0x01, length 2, data 0x03 0x04 gives 0x01^0x02=0x03, then
                // ^0x03=0x00, then ^0x04=0x04, so the nine-byte frame 55 55 01 02 03 04 04 AA AA
                // passes.
                for (int i = 0; i < datalength; i++) {
                    checksum = (byte) (byteBuffer[pos++] ^ checksum);
                }

                // checksum
                if (checksum != byteBuffer[pos++]) continue;

                // tail
                if (byteBuffer[pos++] != FRAME_TAIL) continue;
                if (byteBuffer[pos++] != FRAME_TAIL) continue;


                int packetEnd = pos;
                int packetLength = packetEnd - packetStart;
                byte[] bytes = new byte[packetLength];

                for (int i = 0; i < packetLength; i++) {
                    bytes[i] = byteBuffer[packetStart + i];
                }

                // fromBytes re-parses the copied frame, which is known to start with the head, and
                // keeps it in bytes so toBytes returns the received frame unchanged.
                this.fromBytes(bytes);
                this.isInit = true;
                // Replaces the array fromBytes filled with a new one holding the same command
                // byte.
                this.cmdWord = cmdWord;
                // Returns the absolute index just past the frame, not its length.
                return packetStart + packetLength;
            } catch (ArrayIndexOutOfBoundsException e) {
            }

        }
        return 0;
    }

    /**
     * Only the low eight bits of the length are stored, so 300 bytes of data record a length of
     * 44.
     */
    public void setData(byte[] data) {
        this.data = data;
        this.dataLength[0] = (byte) data.length;
    }

    @Override
    public byte[] toBytes() {
        if (this.bytes != null) {
            return this.bytes;
        }
        // Size is 2+1+1+data.length+1+2, e.g. 9 bytes for two data bytes.
        ByteBuffer buffer = ByteBuffer.allocate(frameHead.length + cmdWord.length + dataLength.length + data.length + check.length + frameTail.length);
        buffer.put(frameHead);
        buffer.put(cmdWord);
        buffer.put(dataLength);
        buffer.put(data);
        // XORs into the check byte's current value, 0 on a fresh packet; this runs only while
        // bytes is null.
        check[0] ^= cmdWord[0];
        check[0] ^= dataLength[0];
        for (byte b : data) {
            check[0] = (byte) (b ^ check[0]);
        }
        buffer.put(check);
        buffer.put(frameTail);
        this.bytes = buffer.array();
        return this.bytes;
    }

    @Override
    public byte[] write() {
        return this.toBytes();
    }

    @Override
    public void write(OutputStream os) throws IOException {
        os.write(this.toBytes());
    }

    @Override
    public int read(InputStream is) throws IOException {
        // available() may undercount a frame still arriving; -2 tells the caller nothing was
        // waiting, -1 that the bytes waiting held no whole frame.
        int bufferSize = is.available();
        if (bufferSize == 0) {
            // 没有要读的数据
            return -2;
        }
        byte[] buffer = new byte[bufferSize];
        is.read(buffer);
        try {
            // Parses from index 0 without searching for a head, unlike read(byte[], int); the
            // success value is the number of bytes taken from the stream, not a frame length.
            this.fromBytes(buffer);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return bufferSize;
    }

    public byte getCommandWord() {
        return cmdWord[0];
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public boolean hasResponse() {
        return this.responseCmd.length > 0;
    }

    @Override
    public int hashCode() {
        return cmdWord[0];
    }

    @Override
    public String toString() {
        return " command " + ByteUtil.toHexLog(cmdWord);
    }
}
