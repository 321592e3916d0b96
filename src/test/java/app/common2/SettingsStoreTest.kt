package app.common2

import app.util.ClickThrottle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsStoreTest {

    @Test
    fun languagePickedOnOneScreenIsReadByTheNextAfterTheStoreReopens() {
        // What the language screen stores on confirm.
        KeyValueStore.putString(LocaleUtils.KEY_APP_LANGUAGE, "pt")
        KeyValueStore.mmkv = null
        val locale = LocaleUtils.currentLocale()!!
        assertEquals("pt", locale.language)
        assertTrue(LocaleUtils.supportedLanguages.single { it.matches(locale) }.code == "pt")

        KeyValueStore.remove(LocaleUtils.KEY_APP_LANGUAGE)
        KeyValueStore.mmkv = null
        assertNull(LocaleUtils.currentLocale())
        assertEquals("", LocaleUtils.getSelectedLanguage())
    }

    @Test
    fun aRepeatedTapWithinTheIntervalIsDropped() {
        Thread.sleep(600)
        assertFalse(ClickThrottle.isFastClick())
        assertFalse(ClickThrottle.canClick())
        // The screens' guard keeps its own time: a row tap the adapter let through still reaches the screen.
        assertFalse(ClickThrottle.isThrottled())
        assertTrue(ClickThrottle.isThrottled())
        Thread.sleep(600)
        assertTrue(ClickThrottle.canClick())
    }
}
