package common

import android.content.Context
import app.common2.KeyValueStore
import com.google.firebase.FirebaseApp

/** Start-up work the splash screen runs before it reads or writes any setting. */
object AppSetup {
    /** Opens the settings store. */
    @JvmStatic
    fun prepare() {
        KeyValueStore.getInstance()
    }

    /** Sets up Firebase for the app, which the crash hook installed next reports to. */
    @JvmStatic
    fun attach(context: Context) {
        FirebaseApp.initializeApp(context)
    }
}
