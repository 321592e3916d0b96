/*
 * Pairs an NTP reply packet with the local time it was received. Equality and hashing cover both,
 * but not samples, which starts null.
 */
package app.analytics;

import java.util.List;

public final class NtpResult {

    public List samples;
    public final NtpPacket packet;
    public final long timestamp;

    public NtpResult(NtpPacket packet, long timestamp) {
        this.timestamp = timestamp;
        this.packet = packet;
        this.samples = null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (other != null) {
                Class<?> otherClass = other.getClass();
                // Requires an exact class match rather than instanceof.
                if (NtpResult.class == otherClass) {
                    NtpResult that = (NtpResult) other;
                    return this.timestamp == that.timestamp && this.packet.equals(that.packet);
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Only the low 32 bits of the timestamp contribute, through the int cast.
        return this.packet.hashCode() + (((int) this.timestamp) * 31);
    }
}
