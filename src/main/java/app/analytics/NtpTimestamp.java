/*
 * Wraps a raw 64-bit NTP timestamp whose upper 32 bits are seconds and lower 32 bits a binary
 * fraction of a second. Ordering, equality and hashing all use the raw value. toString prints the
 * value as two zero-padded hex halves, and toUnixMillis turns a raw value into Unix milliseconds.
 */
package app.analytics;

import java.io.Serializable;
import java.text.SimpleDateFormat;

public final class NtpTimestamp
        implements Serializable, Comparable {

    public final long value;
    public SimpleDateFormat dateFormat;

    public NtpTimestamp(long ntpTime) {
        this.value = ntpTime;
    }

    @Override
    public final int compareTo(Object other) {
        NtpTimestamp that = (NtpTimestamp) other;
        // The comparison is signed, so era-0 values, whose top bit is set and which are therefore
        // negative as longs, sort below era-1 values.
        return Long.compare(this.value, that.value);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof NtpTimestamp) {
            NtpTimestamp that = (NtpTimestamp) other;
            long thatValue = that.value;
            return this.value == thatValue;
        }
        return false;
    }

    @Override
    public final String toString() {
        StringBuilder timestampText = new StringBuilder();

        long timestampValue = this.value;
        // The unsigned shift and mask isolate the seconds; for example, 0x0000000100000002 prints
        // as "00000001.00000002".
        long unsignedSeconds = timestampValue >>> 32 & 4294967295L;
        String secondsHex = Long.toHexString(unsignedSeconds);

        for (int padding = secondsHex.length();
             padding < 8;
             padding++) {

            timestampText.append('0');
        }

        timestampText.append(secondsHex);
        timestampText.append('.');

        long unsignedFraction = timestampValue & 4294967295L;
        String fractionHex = Long.toHexString(unsignedFraction);

        for (int padding = fractionHex.length();
             padding < 8;
             padding++) {

            timestampText.append('0');
        }

        timestampText.append(fractionHex);
        return timestampText.toString();
    }

    @Override
    public final int hashCode() {
        long timestampValue = this.value;
        // XORs the high half into the low half before truncating to int, so both halves affect the
        // hash.
        long mixedValue = (timestampValue >>> 32) ^ timestampValue;
        return (int) mixedValue;
    }

    public static long toUnixMillis(long ntpTimestamp) {
        long unsignedSeconds = ntpTimestamp >>> 32 & 4294967295L;

        // the high bit selects the era: set for 1968-2036, clear after 2036
        long unixOffsetMillis =
                unsignedSeconds * 1000L
                        + ((unsignedSeconds & 2147483648L) == 0L
                        ? 2085978496000L
                        : -2208988800000L);

        // The fraction is rounded to whole milliseconds: 0x80000000 × 1000 / 2^32 = 500.
        long fractionMillis = Math.round(
                (ntpTimestamp & 4294967295L)
                        * 1000.0
                        / 4.294967296E9);

        return unixOffsetMillis + fractionMillis;
    }
}
