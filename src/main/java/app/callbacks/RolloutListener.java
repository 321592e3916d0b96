/*
 * Packs three untyped references that each entry point casts to its own types, so one instance
 * serves only the path it was built for. That path is either a purchase query result merged into a
 * load callback, a rollouts state published to a listener, or a format update forwarded to a
 * playback listener. Calling a method on an instance built for another path throws
 * ClassCastException.
 */
package app.callbacks;

import android.util.Log;

import com.android.billingclient.api.a_2;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import app.codec.EncodedItem;
import app.decoder.DecoderResult;
import app.dispatch3.DeferredTaskRunnable;
import app.listeners.ListenerGroup;
import app.request.EventRegistry;
import app.request.RequestUtils;

import app.rolloutevents.RolloutsListener;
import app.loaders.NamedListLoader;
import app.configerrors.RolloutsException;
import app.rolloutstate.RolloutsState;
import app.rollouts.RolloutsManager;
import app.rolloutevents.RolloutsUpdate;

public final class RolloutListener implements ListenerGroup.Event, OnSuccessListener {
    public final Object owner;
    public final Object source;
    public final Object target;

    /**
     * Only a zero response code counts as success, and loaded is true only when that success comes
     * with a non-empty list. Each item is indexed under its joined group and id, and its id is
     * added to a per-group set made on first use.
     */
    public void onResultUpdated(a_2 responseCode, ArrayList purchasesList) {
        EventRegistry.LoadCallback callback = (EventRegistry.LoadCallback) owner;
        NamedListLoader loader = (NamedListLoader) source;
        int response = responseCode.a;
        boolean loaded = false;
        if (response == 0) {
            if (purchasesList.size() > 0) {
                loaded = true;
            }
            Iterator iterator = purchasesList.iterator();

            while (iterator.hasNext()) {
                EncodedItem payload = (EncodedItem) iterator.next();
                if (payload != null) {
                    callback.outer.itemsByKey.put(RequestUtils.join(payload.group, payload.itemId), payload);
                }

                String low = payload.group;
                Set queue = (Set) callback.outer.idsByGroup.get(low);
                if (queue == null) {
                    queue = new HashSet<>();
                    callback.outer.idsByGroup.put(low, queue);
                }

                queue.add(payload.itemId);
            }

            // finishLoad runs on any zero response, even with an empty list.
            callback.finishLoad();
        }

        // Example: response 0 with an empty list runs finishLoad and then still reports -1002 with
        // the response's second field. The loader hears the list and the flag in every case.
        if (!loaded) {
            callback.outer.notifyFailure((EncodedItem) null, -1002, -1002, responseCode.b);
        }

        loader.onResult(purchasesList, loaded);
    }

    @Override
    public void onSuccess(Object value) {
        RolloutsManager manager = (RolloutsManager) owner;
        Task rolloutsStateTask = (Task) source;
        RolloutsListener listener = (RolloutsListener) target;
        RolloutsState rolloutsState = (RolloutsState) value;

        try {
            rolloutsState = (RolloutsState) rolloutsStateTask.getResult();
            if (rolloutsState != null) {
                RolloutsUpdate event = manager.converter.toUpdate(rolloutsState);
                manager.executor.execute(new DeferredTaskRunnable(9, listener, event));
            }
        } catch (RolloutsException e) {
            Log.w("FirebaseRemoteConfig", "Exception publishing RolloutsState to subscriber. Continuing to listen for changes.", e);
        }
    }

    public RolloutListener(Object owner, Object source, Object target) {
        this.owner = owner;
        this.source = source;
        this.target = target;
    }

    @Override
    public void invoke(Object arg) {
        // Here owner is the event info, source the format and target the decoder result.
        PlaybackEventCollector.dispatchFormatUpdate((PlaybackListener.EventInfo) this.owner, (androidx.media3.common.i_2) this.source, (DecoderResult) this.target, (PlaybackListener) arg);
    }
}
