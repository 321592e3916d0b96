/*
 * Collects static helpers that build text with StringBuilder and then return it, log it or pass it
 * on, together with int lookups that map a small type number to a fixed string, char or int. The
 * same class also serves as a MediaCodecSelector, which forwards decoder queries to
 * MediaCodecUtil, and as an OnCompleteListener. It has no fields, so calls share no state and can
 * run in any order. In most lookups an unlisted type reaches throw null, which raises
 * NullPointerException; registrationStateName instead returns the text "null". reportTokenCode is
 * the one helper that feeds a lookup's result into another call, Analytics.sendEvent.
 */
package android.support.v4.media;

import android.util.Log;

import com.anythink.core.common.c.s_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.mbridge.msdk.foundation.tools.ad_2;

import com.tom_roush.pdfbox.cos.COSName;

import dom.Element;
import dom.NamespaceBinding;
import dom.QName;

import app.ads2.DbIdRequest.Entry;
import app.common2.Analytics;

import text.ShortNames;

import spi.Provider;

import providers.DefaultProvider;

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

/**
 * Static helpers, plus a MediaCodecSelector that delegates to MediaCodecUtil and an OnCompleteListener
 * that ignores completed tasks.
 */
public final class MediaProviderHelper implements MediaCodecSelector, OnCompleteListener {
    /**
     * Logs at warning level the text followed by the int's decimal digits. capacity only presizes
     * the builder and does not cap the message, so capacity 4 with "n=" and 7 logs "n=7".
     */
    public static void readTag(int capacity, String text, int value, String tag) {
        Log.w(tag, (new StringBuilder(capacity)).append(text).append(value).toString());
    }

    /**
     * Joins prefix and suffix with no separator and hands the result to ad_2.a, tag first; "a" and
     * "b" give "ab".
     */
    public static void pair(String prefix, String suffix, String tag) {
        ad_2.a(tag, (new StringBuilder(prefix)).append(suffix).toString());
    }

    /**
     * Nothing is returned; the caller's buffer gains the ShortNames.format text of the value and
     * then the suffix, in that order.
     */
    public static void toString(short value, StringBuffer buffer, String suffix) {
        buffer.append(ShortNames.format(value));
        buffer.append(suffix);
    }

    /**
     * tokenCode runs first, so a type outside 1 to 9 throws NullPointerException before the event is
     * sent.
     */
    public static final void reportTokenCode(int type, String message) {
        Analytics.sendEvent(tokenCode(type), message);
    }

    /**
     * The value from s_2.a().f() is passed to b_2.a, and whatever that returns comes back
     * unchanged.
     */
    public static com.anythink.core.d.b_2 settings() {
        return com.anythink.core.d.b_2.a(s_2.a().f());
    }

    public static COSName createKey(String first, String second, String third) {
        // The first two keys are built and discarded; only the last one is returned.
        COSName.getPDFName(first);
        COSName.getPDFName(second);
        return COSName.getPDFName(third);
    }

    /**
     * Wraps name and namespace in a new QName and adds it as a child of parent, returning what
     * addElement returns.
     */
    public static Element addQualifiedElement(String name, NamespaceBinding namespace, Element parent) {
        return parent.addElement(new QName(name, namespace));
    }

    /**
     * Reassigning the parameter does not affect the caller's variable; "w=", 3 and "px" give
     * "w=3px".
     */
    public static String joinInt(String prefix, int value, String suffix) {
        prefix = (new StringBuilder(prefix)).append(value).append(suffix).toString();
        return prefix;
    }

    /**
     * capacity only sizes the builder's first buffer, so a small value still yields the full text;
     * 2, "id" and 42 give "id42".
     */
    public static String joinSized(int capacity, String text, int value) {
        text = (new StringBuilder(capacity)).append(text).append(value).toString();
        return text;
    }

    /**
     * Negative values keep their sign: "t" and -5L give "t-5".
     */
    public static String joinLong(String prefix, long value) {
        prefix = (new StringBuilder(prefix)).append(value).toString();
        return prefix;
    }

    /**
     * The entry passed in is stored in list, but the Entry returned is a new instance, distinct
     * from the stored one.
     */
    public static Entry addEntry(ArrayList<Entry> list, Entry entry) {
        list.add(entry);
        return new Entry();
    }

    /**
     * The Class is appended through its toString, so "T=", String.class and ";" give "T=class
     * java.lang.String;", and a null type appends "null".
     */
    public static String joinClass(String prefix, Class<?> type, String suffix) {
        prefix = (new StringBuilder(prefix)).append(type).append(suffix).toString();
        return prefix;
    }

    /**
     * String concatenation turns a null part into the text "null" rather than throwing.
     */
    public static String concat(String first, String second, String third) {
        first = first + second + third;
        return first;
    }

    /**
     * Changes the caller's builder and returns all of its text, not just the two new parts: a
     * builder holding "a", with "b" and ',', returns "ab,".
     */
    public static String appendWithChar(StringBuilder builder, String text, char last) {
        builder.append(text);
        builder.append(last);
        return builder.toString();
    }

    /**
     * The boolean is appended as "true" or "false" before the char; the whole builder text is
     * returned.
     */
    public static String appendBooleanWithChar(StringBuilder builder, boolean flag, char last) {
        builder.append(flag);
        builder.append(last);
        return builder.toString();
    }

    /**
     * Passes all three arguments straight to MediaCodecUtil, so a DecoderQueryException reaches
     * the caller unchanged.
     */
    @Override
    public List<MediaCodecInfo> getDecoderInfos(String name, boolean secure, boolean tunneling) throws MediaCodecUtil.DecoderQueryException {
        return MediaCodecUtil.getDecoderInfos(name, secure, tunneling);
    }

    public static StringBuilder startBuilder(String text) {
        return (new StringBuilder()).append(text);
    }

    /**
     * Yields a one-element iterator over a new DefaultProvider. The list from Arrays.asList is
     * fixed-size, so remove on the iterator throws UnsupportedOperationException. Any Throwable
     * while building it is rethrown as ServiceConfigurationError, with the cause kept.
     */
    public static Iterator providers() {
        try {
            return Arrays.asList(new Provider[]{new DefaultProvider()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
    }

    public static StringBuilder startBuilderWith(String first, String second) {
        return (new StringBuilder()).append(first).append(second);
    }

    /**
     * Appends first and second to builder, copies its entire text into buffer, and returns a new
     * builder seeded with next; the old builder still holds its text afterwards.
     */
    public static StringBuilder flushAndStart(StringBuilder builder, String first, String second, StringBuffer buffer, String next) {
        builder.append(first);
        builder.append(second);
        buffer.append(builder.toString());
        return new StringBuilder(next);
    }

    /**
     * Returns a mutable HashMap with one entry, so callers may go on adding to it.
     */
    public static HashMap singletonMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /**
     * Subtracts first, then scales, then adds base: value 10, offset 2, scale 3 and base 1 give
     * (10-2)*3+1 = 25.
     */
    public static double offsetScale(double value, double offset, double scale, double base) {
        return (value - offset) * scale + base;
    }

    /**
     * States 1 to 5 map to names; any other state, 0 included, returns the four-letter text
     * "null", not a null reference.
     */
    public static String registrationStateName(int state) {
        String result;
        switch(state) {
            case 1:
                result = "ATTEMPT_MIGRATION";
                break;
            case 2:
                result = "NOT_GENERATED";
                break;
            case 3:
                result = "UNREGISTERED";
                break;
            case 4:
                result = "REGISTERED";
                break;
            case 5:
                result = "REGISTER_ERROR";
                break;
            default:
                result = "null";
        }

        return result;
    }

    /**
     * Types 1 to 8 map to fixed four-character codes and 9 to "Unknown"; any other type, 0
     * included, raises NullPointerException through throw null.
     */
    public static String primaryToken(int type) {
        String result;
        switch(type) {
            case 1:
                result = "k70g";
                break;
            case 2:
                result = "srdy";
                break;
            case 3:
                result = "ic23";
                break;
            case 4:
                result = "y9q2";
                break;
            case 5:
                result = "q1df";
                break;
            case 6:
                result = "rqi7";
                break;
            case 7:
                result = "gln3";
                break;
            case 8:
                result = "jg6p";
                break;
            case 9:
                result = "Unknown";
                break;
            default:
                throw null;
        }

        return result;
    }

    /**
     * Same 1 to 9 range as primaryToken, but a separate table: for types 1 to 8 the code differs
     * from the one primaryToken gives, while 9 is "Unknown" in both.
     */
    public static String secondaryToken(int type) {
        String result;
        switch(type) {
            case 1:
                result = "atyl";
                break;
            case 2:
                result = "dblt";
                break;
            case 3:
                result = "ohmr";
                break;
            case 4:
                result = "brxc";
                break;
            case 5:
                result = "fv2z";
                break;
            case 6:
                result = "mxy3";
                break;
            case 7:
                result = "rw6p";
                break;
            case 8:
                result = "hx19";
                break;
            case 9:
                result = "Unknown";
                break;
            default:
                throw null;
        }

        return result;
    }

    /**
     * A third table over the same range; reportTokenCode depends on it, so changing an entry here
     * changes which event is sent.
     */
    public static String tokenCode(int type) {
        String result;
        switch(type) {
            case 1:
                result = "nkwu";
                break;
            case 2:
                result = "badp";
                break;
            case 3:
                result = "d4bf";
                break;
            case 4:
                result = "ebar";
                break;
            case 5:
                result = "wchb";
                break;
            case 6:
                result = "smne";
                break;
            case 7:
                result = "e07q";
                break;
            case 8:
                result = "ueb8";
                break;
            case 9:
                result = "Unknown";
                break;
            default:
                throw null;
        }

        return result;
    }

    /**
     * Float arithmetic, evaluated left to right: 2, 3, 4 and 8 give 24/8 = 3. A zero divisor
     * yields infinity or NaN, not an exception.
     */
    public static float multiplyDivide(float first, float second, float third, float divisor) {
        return first * second * third / divisor;
    }

    /**
     * Empty: completion results and failures of the task are ignored.
     */
    @Override
    public void onComplete(Task task) {
    }

    /**
     * Types 1 and 3 give '{' and types 2 and 4 give '['; closeBracket uses the same numbering, so
     * passing one type to both gives a matching pair. Other types throw NullPointerException.
     */
    public static char openBracket(int type) {
        char result;
        switch(type) {
            case 1:
                result = '{';
                break;
            case 2:
                result = '[';
                break;
            case 3:
                result = '{';
                break;
            case 4:
                result = '[';
                break;
            default:
                throw null;
        }

        return result;
    }

    /**
     * Mirrors openBracket type for type, so type 2 gives ']' to close the '[' from openBracket(2).
     */
    public static char closeBracket(int type) {
        char result;
        switch(type) {
            case 1:
                result = '}';
                break;
            case 2:
                result = ']';
                break;
            case 3:
                result = '}';
                break;
            case 4:
                result = ']';
                break;
            default:
                throw null;
        }

        return result;
    }

    /**
     * Only types 1 and 2 are accepted, giving 41 and 40; any other type throws
     * NullPointerException.
     */
    public static int charCode(int type) {
        int result;
        switch(type) {
            case 1:
                result = 41;
                break;
            case 2:
                result = 40;
                break;
            default:
                throw null;
        }

        return result;
    }

    /**
     * Evaluated left to right as (value*multiplier)/divisor*factor: 6, 2, 4 and 3 give 12/4*3 = 9.
     */
    public static float scaleRatio(float value, float multiplier, float divisor, float factor) {
        return value * multiplier / divisor * factor;
    }

    /**
     * Plain int addition; a sum past Integer.MAX_VALUE wraps to a negative value without an error.
     */
    public static int sum(int first, int second, int third, int fourth) {
        return first + second + third + fourth;
    }
}
