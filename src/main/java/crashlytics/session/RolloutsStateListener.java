package crashlytics.session;

import android.util.Log;

import com.google.firebase.crashlytics.internal.metadata.RolloutAssignment;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;


/**
 * Converts the assignments of a rollouts event and hands them to the store, which writes them out
 * only when the state reports a change.
 */
public final class RolloutsStateListener implements RolloutsStateSubscriber {

    @NotNull
    public final UserMetadata rolloutStore;

    public RolloutsStateListener(@NotNull UserMetadata rolloutStore) {
        this.rolloutStore = rolloutStore;
    }

    @Override // RolloutsStateSubscriber
    public final void onRolloutsStateChanged(@NotNull RolloutsState rolloutsEvent) {
        UserMetadata rolloutStore = this.rolloutStore;
        Iterable<com.google.firebase.remoteconfig.interop.rollouts.RolloutAssignment> entries = rolloutsEvent.getRolloutAssignments();
        // The size is only a capacity hint, and the list grows as needed.
        ArrayList<RolloutAssignment> assignments = new ArrayList<>(rolloutsEvent.getRolloutAssignments().size());
        for (com.google.firebase.remoteconfig.interop.rollouts.RolloutAssignment entry : entries) {
            String rolloutId = entry.getRolloutId();
            String parameterKey = entry.getParameterKey();
            String parameterValue = entry.getParameterValue();
            String variantId = entry.getVariantId();
            long templateVersion = entry.getTemplateVersion();
            // reads the static encoder, which initializes RolloutAssignment
            DataEncoder encoder = RolloutAssignment.ROLLOUT_ASSIGNMENT_JSON_ENCODER;
            // values are capped at 256 characters
            String value = parameterValue.length() > 256 ? parameterValue.substring(0, 256) : parameterValue;
            assignments.add(RolloutAssignment.create(rolloutId, parameterKey, value, variantId, templateVersion));
        }
        // UserMetadata updates the state and reads the resulting assignments under one lock, and
        // writes them out only when the state reports a change.
        rolloutStore.updateRolloutsState(assignments);
        // Level 3 is Log.DEBUG. This logs even when update reported no change.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Updated Crashlytics Rollout State", null);
        }
    }
}
