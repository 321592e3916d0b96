package app.analytics;

import java.net.DatagramPacket;

/** One 48-byte SNTP message; timestamps are read big-endian at their field offset. */
public final class NtpPacket {
    public final byte[] data = new byte[48];

    public DatagramPacket toDatagramPacket() {
        return new DatagramPacket(data, data.length);
    }

    public NtpTimestamp getTimestamp(int offset) {
        long v = 0;
        for (int i = 0; i < 8; i++) {
            v = (v << 8) | (data[offset + i] & 0xFF);
        }
        return new NtpTimestamp(v);
    }
}
