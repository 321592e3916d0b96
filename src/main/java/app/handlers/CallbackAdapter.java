package app.handlers;

import android.database.Cursor;
import android.os.Bundle;
import android.util.JsonReader;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.HeartRating;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoTimeoutException;
import androidx.media3.exoplayer.source.TrackGroupArray;

import com.facebook.appevents.codeless.CodelessManager;
import com.facebook.internal.FeatureManager;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.ArrayList;

/**
 * One adapter serves several callback interfaces. f and g switch on kind; every other method
 * behaves the same for all kinds.
 */
public final class CallbackAdapter implements ListenerSet.Event<Player.Listener>, FeatureManager.Callback, Continuation {
    public final int kind;

    public CallbackAdapter(int kind) {
        this.kind = kind;
    }

    public Object apply(Object obj){
        Cursor cursor = (Cursor) obj;
        return cursor.getCount() > 0;
    }

    public Object f(Bundle bundle) {
        switch(this.kind){
        case 0:
            // AdPlaybackState.fromBundle reads the ad groups (an absent list gives none), the
            // position (absent: 0), the duration (absent: the fixed default) and the removed count.
            return AdPlaybackState.fromBundle(bundle);
        case 1:
            boolean value = false;
            // The stored value at key 0 must be 0. An absent key reads as -1, so the check receives
            // false.
            Assertions.checkArgument(bundle.getInt(Util.intToStringMaxRadix(0), -1) == 0);
            // The value at key 2 is read only when the flag at key 1 is set. Otherwise the
            // no-argument form is built.
            if(bundle.getBoolean(Util.intToStringMaxRadix(1), false)){
                value = bundle.getBoolean(Util.intToStringMaxRadix(2), false);
                return new HeartRating(value);
            }
            return new HeartRating();
        default:
            // Integer.toString(0, 36) is "0", so the list is read from key "0"; an absent list
            // gives an empty array.
            return TrackGroupArray.fromBundle(bundle);
        }
    }

    @Override
    public void onCompleted(boolean enabled) {
        switch(this.kind) {
            case 5:
                // The SDK keeps this feature flag private and sets it from its own copy of this
                // callback when it initializes.
                return;
            default:
                // Codeless event binding follows the feature: on when enabled, off otherwise.
                if (enabled) {
                    CodelessManager.enable();
                    return;
                }
                CodelessManager.disable();
                return;
        }
    }

    @Override
    public void invoke(Player.Listener listener) {
        // A release that timed out is reported as an unexpected error with the timeout code.
        ExoPlaybackException exception = ExoPlaybackException.createForUnexpected(
                new ExoTimeoutException(ExoTimeoutException.TIMEOUT_OPERATION_RELEASE), PlaybackException.ERROR_CODE_TIMEOUT);
        listener.onPlayerError(exception);
    }
    @Override
    public Object then(Task task){
        return -1;
    }
}
