package crashlytics.session;

import android.util.Log;

import collections.CollectionSizes;

import encoders.DataEncoder;

import interop.RolloutAssignmentEntry;
import interop.RolloutsEvent;
import interop.RolloutsListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import rollouts.RolloutAssignment;
import rollouts.RolloutAssignmentImpl;
import rollouts.RolloutStore;

import tasks.RolloutUpdateTask;

/**
 * Converts the assignments of a rollouts event and hands them to the store. A RolloutUpdateTask is
 * submitted only when the state reports a change.
 */
public final class RolloutsStateListener implements RolloutsListener {

    @NotNull
    public final RolloutStore rolloutStore;

    public RolloutsStateListener(@NotNull RolloutStore rolloutStore) {
        this.rolloutStore = rolloutStore;
    }

    @Override // interop.RolloutsListener
    public final void onRolloutsChanged(@NotNull RolloutsEvent rolloutsEvent) {
        RolloutStore rolloutStore = this.rolloutStore;
        Iterable<RolloutAssignmentEntry> entries = (Iterable) rolloutsEvent.getAssignments();
        // The size is only a capacity hint, and the list grows as needed.
        ArrayList<RolloutAssignment> assignments = new ArrayList<>(CollectionSizes.collectionSizeOrDefault(entries, 10));
        for (RolloutAssignmentEntry entry : entries) {
            String rolloutId = entry.getRolloutId();
            String parameterKey = entry.getParameterKey();
            String parameterValue = entry.getParameterValue();
            String variantId = entry.getVariantId();
            long templateVersion = entry.getTemplateVersion();
            // reads the static encoder, which initializes RolloutAssignment
            DataEncoder encoder = RolloutAssignment.ENCODER;
            // values are capped at 256 characters
            String value = parameterValue.length() > 256 ? parameterValue.substring(0, 256) : parameterValue;
            assignments.add(new RolloutAssignmentImpl(rolloutId, parameterKey, value, variantId, templateVersion));
        }
        // The update and the read of the resulting assignments happen under the same lock, so the
        // submitted list matches the state just applied.
        synchronized (rolloutStore.rolloutsState) {
            // When update returns false, nothing is submitted to the worker.
            if (rolloutStore.rolloutsState.update(assignments)) {
                List<RolloutAssignment> updated = rolloutStore.rolloutsState.getAssignments();
                rolloutStore.worker.submit(new RolloutUpdateTask(1, rolloutStore, updated));
            }
        }
        // Level 3 is Log.DEBUG. This logs even when update reported no change.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Updated Crashlytics Rollout State", null);
        }
    }
}
