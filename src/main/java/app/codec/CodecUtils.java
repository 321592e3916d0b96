package app.codec;

import android.text.TextUtils;

import java.util.Locale;

/** Locale codes as the server reads them: language, then "_" and the country when there is one. */
public final class CodecUtils {
    private CodecUtils() {
    }

    public static String encodeLocale(Locale locale) {
        if (locale == null) {
            return "";
        }
        String country = locale.getCountry();
        return TextUtils.isEmpty(country) ? locale.getLanguage() : locale.getLanguage() + "_" + country;
    }
}
