/*
 * Sends one SNTP client request over UDP port 123 and wraps the reply, with its local receive
 * time, in an NtpResult. The socket is created on the first query and reused after that. timeoutMs
 * is applied only at creation, and its starting 0 means DatagramSocket waits without limit. The
 * request carries the local clock as its transmit timestamp, and a reply is accepted only if its
 * originate field echoes that value. Any exception leaves through sneakyThrow.
 */
package app.analytics;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.Charset;

public final class NtpClient {

    public DatagramSocket socket;
    /**
     * Written into bits 3–5 of the first header byte, which hold the NTP version number, so 3
     * requests version 3.
     */
    public final int mode;
    public int timeoutMs;
    public boolean socketOpened;

    public NtpClient() {
        Charset.defaultCharset();
        this.mode = 3;
        this.socket = null;
        this.timeoutMs = 0;
        this.socketOpened = false;
    }

    public final NtpResult query(InetAddress address) {
        try {
            if (!this.socketOpened) {
                this.socket = new DatagramSocket();
                this.socket.setSoTimeout(this.timeoutMs);
                this.socketOpened = true;
            }

            NtpPacket requestPacket = new NtpPacket();
            byte[] requestData = requestPacket.data;
            // low three bits: client mode (3)
            requestData[0] =
                    (byte) ((requestData[0] & -8) | 3);

            // bits 3-5 take the low three bits of this.mode
            int modeMask = this.mode & 7;
            byte currentByte = requestData[0];

            // 0xc7 clears bits 3–5 and keeps the leap indicator and mode bits. Mode value 3
            // contributes 0x18, so a first byte that was zero becomes 0x1B.
            requestData[0] = (byte) ((currentByte & 0xc7) | (modeMask << 3));

            DatagramPacket requestDatagram = requestPacket.toDatagramPacket();
            requestDatagram.setAddress(address);
            requestDatagram.setPort(123);

            NtpPacket responsePacket = new NtpPacket();
            DatagramPacket responseDatagram = responsePacket.toDatagramPacket();

            long originTime = System.currentTimeMillis();
            long adjustedOrigin = originTime;

            // Offset from the Unix epoch to the NTP era: 1900 before 2036, 2036 afterwards.
            if (originTime < 2085978496000L) {
                // Subtracting the negative constant adds 2208988800000 ms, the span from 1900 to
                // 1970, giving milliseconds since the NTP era-0 start. 2085978496000 is the Unix
                // time in ms of the era-1 start, when 2^32 seconds since 1900 have elapsed.
                adjustedOrigin -= -2208988800000L;
            } else {
                adjustedOrigin -= 2085978496000L;
            }

            long secondsValue = adjustedOrigin / 1000L;

            // Before 2036 the seconds count has its high bit set.
            long secondsWithSignBit = secondsValue;
            if (originTime < 2085978496000L) {
                // Times after 1968 already have this bit set. The OR matches toUnixMillis, which
                // reads a set high bit as era 0.
                secondsWithSignBit = secondsValue | 2147483648L;
            }

            // Converts milliseconds to a 32-bit binary fraction: 500 ms gives 500 × 2^32 / 1000 =
            // 2147483648, i.e. 0x80000000.
            long fractionValue =
                    (adjustedOrigin % 1000L) * 4294967296L / 1000L;

            long originTimestamp =
                    (secondsWithSignBit << 32)
                            | (fractionValue & -1L);
            // A copy is kept because the loop below shifts originTimestamp down to zero.
            long sentTimestamp = originTimestamp;

            // transmit timestamp field, big-endian at offset 40
            for (int byteIndex = 7; byteIndex >= 0; --byteIndex) {
                long currentByteValue =
                        originTimestamp & 255L;

                // The least significant byte goes to offset 47 and the most significant to 40,
                // which is network (big-endian) order.
                requestData[byteIndex + 40] = (byte) currentByteValue;
                originTimestamp >>>= 8;
            }

            this.socket.send(requestDatagram);
            // receive blocks until a reply arrives or the socket timeout expires.
            this.socket.receive(responseDatagram);

            long destinationTime = System.currentTimeMillis();

            // Offset 24 is the originate timestamp, where the server copies the client's transmit
            // timestamp. A mismatch means the reply doesn't answer this request.
            boolean originMatches =
                    sentTimestamp == responsePacket.getTimestamp(24).value;

            if (!originMatches) {
                throw new IOException(
                        "Originate time does not match the request"
                );
            }

            return new NtpResult(responsePacket, destinationTime);
        } catch (Throwable t) {
            // Timeouts, I/O errors and the mismatch above all propagate with their original type,
            // although the method declares no checked exceptions.
            throw sneakyThrow(t);
        }
    }

    /** Rethrows checked exceptions without declaring them. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
