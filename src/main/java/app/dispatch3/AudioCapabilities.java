/*
 * Holds its own sorted copy of audio encoding identifiers and a maximum channel count, with two
 * preset instances and value-based equality, hashing and text form. The nested probe asks
 * AudioTrack about each probe encoding in turn, keeping only the format and attributes fixed, and
 * records whether direct playback is supported. It returns the accepted encodings plus one
 * appended value as an int array, the form the constructor takes.
 */
package app.dispatch3;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Ints;

import java.util.Arrays;

import text.StringSizes;

public final class AudioCapabilities {

    public static final AudioCapabilities DEFAULT_CAPABILITIES = new AudioCapabilities(new int[]{2}, 8);

    /**
     * The array is already ascending, so the constructor's sort leaves it as {2, 5, 6}.
     */
    public static final AudioCapabilities SURROUND_CAPABILITIES =
            new AudioCapabilities(new int[]{2, 5, 6}, 8);

    /**
     * Probed in this order, and the probe's result keeps that order; only the constructor sorts
     * it.
     */
    public static final int[] PROBE_ENCODINGS = {
        5, 6, 18, 17, 14, 7, 8
    };

    public final int[] supportedEncodings;
    public final int maxChannelCount;

    public AudioCapabilities(@Nullable int[] supportedEncodings, int maxChannelCount) {
        if (supportedEncodings != null) {
            // Copying first leaves the caller's array untouched: {6, 2, 5} is stored as {2, 5, 6}.
            this.supportedEncodings = Arrays.copyOf(supportedEncodings, supportedEncodings.length);
            Arrays.sort(this.supportedEncodings);
        } else {
            // A null argument becomes an empty array, so the field is never null.
            this.supportedEncodings = new int[0];
        }
        this.maxChannelCount = maxChannelCount;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AudioCapabilities)) {
            return false;
        }
        AudioCapabilities audioCapabilities = (AudioCapabilities) other;
        // Because both arrays were sorted at construction, order does not matter: {5, 2} and {2,
        // 5} with equal channel counts compare equal.
        return Arrays.equals(supportedEncodings, audioCapabilities.supportedEncodings)
                && maxChannelCount == audioCapabilities.maxChannelCount;
    }

    @Override
    public String toString() {
        String encoding = Arrays.toString(supportedEncodings);
        return new StringBuilder(StringSizes.sizeWith(encoding, 67))
                .append("AudioCapabilities[maxChannelCount=")
                .append(maxChannelCount)
                .append(", supportedEncodings=")
                .append(encoding)
                .append("]")
                .toString();
    }

    @Override
    public int hashCode() {
        // Built from the same two fields that equals compares; DEFAULT_CAPABILITIES gives 8 + 31 *
        // Arrays.hashCode({2}) = 8 + 31 * 33 = 1031.
        return maxChannelCount + 31 * Arrays.hashCode(supportedEncodings);
    }

    public static final class EncodingProbe {

        // Encodings the device plays directly in stereo at 48 kHz, followed by 16-bit PCM
        public static int[] queryDirectPlaybackEncodings() {
            ImmutableList.Builder<Integer> encodings = ImmutableList.builder();
            for (int encoding : PROBE_ENCODINGS) {
                // Only the encoding changes between calls. This platform method exists from API
                // level 29 on.
                if (AudioTrack.isDirectPlaybackSupported(
                                new AudioFormat.Builder()
                                    .setChannelMask(12)
                                    .setEncoding(encoding)
                                    .setSampleRate(48000)
                                    .build(),
                                new AudioAttributes.Builder()
                                    .setUsage(1)
                                    .setContentType(3)
                                    .setFlags(0)
                                    .build())) {
                    encodings.add(encoding);
                }
            }
            encodings.add(2);
            // The order follows PROBE_ENCODINGS with the appended value last, for example {5, 6,
            // 2} when only the first two probes pass.
            return Ints.toArray(encodings.build());
        }
    }
}
