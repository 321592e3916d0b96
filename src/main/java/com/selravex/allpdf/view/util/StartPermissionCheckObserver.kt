/*
 * Sets a caller-owned boolean to true once the given activity is paused and later resumed, then
 * unregisters itself; destroy unregisters it without setting the flag.
 */
package com.selravex.allpdf.view.util

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

class StartPermissionCheckObserver(private val activity: AppCompatActivity, private val resultRef: Ref.BooleanRef) : LifecycleEventObserver {
    /**
     * Set by the first pause, so a resume counts only after it and the initial resume is ignored.
     */
    private var wasPaused = false
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Events from any other lifecycle owner are ignored.
        if (source == activity) {
            if (!wasPaused && event === Lifecycle.Event.ON_PAUSE) {
                wasPaused = true
            } else if (wasPaused && event === Lifecycle.Event.ON_RESUME) {
                resultRef.element = true
                activity.lifecycle.removeObserver(this)
            } else if (event === Lifecycle.Event.ON_DESTROY) {
                activity.lifecycle.removeObserver(this)
            }
        }
    }
}
