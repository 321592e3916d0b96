package app.common2;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The app language: the language screen stores a code under "key_app_language", and screens
 * apply it over the system locale. No stored code means the system locale is used.
 */
public final class LocaleUtils {

    public static final String KEY_APP_LANGUAGE = "key_app_language";

    /** One row of the language screen: a language tag and its name in that language. */
    public static class LocaleOption {
        public final String code;
        public final String label;

        public LocaleOption(String code, String label) {
            this.code = code;
            this.label = label;
        }

        public boolean matches(Locale locale) {
            Locale own = Locale.forLanguageTag(code);
            return locale != null && own.getLanguage().equals(locale.getLanguage())
                    && (own.getCountry().isEmpty() || own.getCountry().equals(locale.getCountry()));
        }
    }

    public static final class Language extends LocaleOption {
        public Language(String code, String label) {
            super(code, label);
        }
    }

    public static final List<Language> languages = Collections.unmodifiableList(Arrays.asList(
            new Language("en", "English"),
            new Language("es", "Español"),
            new Language("pt", "Português"),
            new Language("fr", "Français"),
            new Language("de", "Deutsch"),
            new Language("it", "Italiano"),
            new Language("ru", "Русский"),
            new Language("tr", "Türkçe"),
            new Language("ar", "العربية"),
            new Language("hi", "हिन्दी"),
            new Language("id", "Bahasa Indonesia"),
            new Language("ja", "日本語"),
            new Language("ko", "한국어"),
            new Language("vi", "Tiếng Việt"),
            new Language("th", "ไทย")));

    public static final List<LocaleOption> supportedLanguages = Collections.unmodifiableList(languages);

    private LocaleUtils() {
    }

    /** The stored language code, or "" when the user has not picked one. */
    public static String getSelectedLanguage() {
        return KeyValueStore.getString(KEY_APP_LANGUAGE);
    }

    /** The picked app language, or null to follow the system. */
    public static Locale currentLocale() {
        String code = getSelectedLanguage();
        return TextUtils.isEmpty(code) ? null : Locale.forLanguageTag(code);
    }

    public static Locale getCurrentLocale() {
        return currentLocale();
    }

    public static Locale getForceLocale() {
        return currentLocale();
    }

    public static Locale getLocaleFromContext(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /** The picked app language, else the locale of the given context. */
    public static Locale getLocale(Context context) {
        Locale locale = currentLocale();
        return locale != null ? locale : getLocaleFromContext(context);
    }

    public static Locale getAppLocale(Context context) {
        return getLocale(context);
    }

    public static Locale getCurrentLocale(Context context) {
        return getLocale(context);
    }
}
