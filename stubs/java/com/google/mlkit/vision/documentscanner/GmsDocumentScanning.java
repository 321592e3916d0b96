// Stands in for the ML Kit document scanner (play-services-mlkit-document-scanner, not served here): makes a
// scanner whose start intent opens the stand-in's GmsDocumentScanningDelegateActivity (there is no camera here;
// see that class for the setting).
package com.google.mlkit.vision.documentscanner;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.documentscanner.internal.GmsDocumentScanningDelegateActivity;

public final class GmsDocumentScanning {
    private GmsDocumentScanning() {
    }

    public static GmsDocumentScanner getClient(GmsDocumentScannerOptions options) {
        return activity -> {
            Intent intent = new Intent(activity, GmsDocumentScanningDelegateActivity.class);
            PendingIntent pending = PendingIntent.getActivity(activity, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            return Tasks.forResult(pending.getIntentSender());
        };
    }
}
