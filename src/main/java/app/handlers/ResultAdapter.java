/*
 * Bundles several SDK callback interfaces into one class. Only f switches on the kind given at
 * construction; the other methods act the same for every kind. f rebuilds either an ad group or an
 * immutable map of track selection overrides from a Bundle. The remaining methods throw, filter
 * ID3 frames, enable metadata indexing or forward results.
 */
package app.handlers;

import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.extractor.metadata.id3.Id3Decoder;

import com.google.android.datatransport.runtime.synchronization.SynchronizationException;

import com.anythink.core.api.ATGDPRConsentDismissListener;
import com.facebook.appevents.aam.MetadataIndexer;
import com.facebook.internal.FeatureManager;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.common.collect.ImmutableMap;
import com.inmobi.media.x0_2;

import java.io.IOException;
import java.util.ArrayList;

public final class ResultAdapter implements Id3Decoder.FramePredicate, FeatureManager.Callback,
        SuccessContinuation, OnSuccessListener, ATGDPRConsentDismissListener {
    public final int kind;

    public ResultAdapter(int kind) {
        this.kind = kind;
    }

    public Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        // Never returns normally: every call throws and keeps the given throwable as the cause.
        throw new SynchronizationException("Timed out while trying to open db.", th);
    }

    public Object f(Bundle bundle) {
        switch (kind) {
            case 0:
                // AdGroup.fromBundle reads the time, count (absent reads as -1), uris, states,
                // durations, offset and flag; null arrays and a null list become empty arrays.
                return AdPlaybackState.AdGroup.fromBundle(bundle);
            default:
                // A missing list means zero loop iterations, so the result is an empty map.
                ArrayList parcelableArrayList2 = bundle.getParcelableArrayList(Integer.toString(0, 36));
                // Overrides are added in list order, each keyed by its track group.
                ImmutableMap.Builder<TrackGroup, TrackSelectionOverride> builder = ImmutableMap.builderWithExpectedSize(4);
                for (int i = 0; parcelableArrayList2 != null && i < parcelableArrayList2.size(); i++) {
                    TrackSelectionOverride override = TrackSelectionOverride.fromBundle((Bundle) parcelableArrayList2.get(i));
                    builder.put(override.mediaTrackGroup, override);
                }
                // buildOrThrow rejects duplicate keys: two overrides for the same track group make
                // it throw IllegalArgumentException instead of keeping one of them.
                return builder.buildOrThrow();
        }
    }

    @Override
    public void onCompleted(boolean enabled) {
        // Disabling does nothing. Enabling hands the indexer's task to the SDK executor.
        if (enabled) {
            MetadataIndexer.enable();
        }
    }

    @Override
    public Task then(Object obj){
        // The response is cast but not used. The task always completes with a null result, and an
        // argument of another type throws ClassCastException.
        com.google.firebase.remoteconfig.internal.b_2.a_2 response = (com.google.firebase.remoteconfig.internal.b_2.a_2) obj;

        return Tasks.forResult(null);
    }

    @Override
    public boolean evaluate(int version, int id0, int id1, int id2, int id3){
        // Accepts COMM and MLLT frames; version 2 ids have only three characters.
        switch (id0){
        case 67:
            // With version 2 the fourth id is not checked, so an id3 of 0 still passes; other
            // versions need the exact fourth value.
            if(id1 == 79 && id2 == 77 && (id3 == 77 || version == 2)){

                return true;
            }
            return false;
        case 77:
            if(id1 == 76 && id2 == 76 && (id3 == 84 || version == 2)){

                return true;
            }
            return false;
        }
        // Any other first id is rejected.
        return false;
    }
    /**
     * Consent dismissal is ignored.
     */
    @Override
    public void onDismiss(ATGDPRConsentDismissListener.ConsentDismissInfo info){
    }
    @Override
    public void onSuccess(Object obj){
        // The argument must be an AppSetIdInfo, and it is handed to x0_2.a unchanged.
        x0_2.a((AppSetIdInfo) obj);
    }
}
