/*
 * Pairs a kind tag with one stored object whose type each method assumes. isEmpty and toJsonArray
 * need a list of ErrorInfo records, and put needs a map with Short keys. The colour and picture
 * lookups need a SheetModel, readCachedSettings needs a JSON settings file under the storage root,
 * and onActivityResult needs a ProxyBillingActivityV2. Constructors set kind and store together.
 * clear is the only method that reads kind: it either drops the store reference or, for kind 3,
 * releases each map value in place.
 */
package app.codec;

import android.content.Intent;
import android.os.ResultReceiver;
import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.blankj.utilcode.util.GsonUtils;
import com.google.android.gms.internal.play_billing.zze;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import app.office.ClickThrottle;
import ca.StorageDirs;
import ei.ContainerRecord;
import ei.Property;
import ei.PropertyRecord;
import ei.RecordNode;
import ei.SimpleProperty;
import ei.SubscriptionViewModel;
import ei.StoreEntry;
import app.analytics.ErrorInfo;
import ll.DataHolder;
import mk.Color;
import qi.SheetModel;
import ti.DocumentModel;
import ti.PictureEntry;
import wk.Drawing;
import x9.StreamUtils;
import yh.CacheSlot;

public final class SettingsCache implements ActivityResultCallback, DataHolder {
    /**
     * 1 for the settings-file constructor, 3 for the map constructor, otherwise given by the
     * caller; only clear reads it.
     */
    public int kind;
    public Object store;

    public SettingsCache(int kind) {
        this.store = new ArrayList(5);
        this.kind = kind;
    }

    public SettingsCache() {
        this.kind = 3;
        this.store = new TreeMap();
    }

    /**
     * Only the path is built here; readCachedSettings checks whether the file exists.
     */
    public SettingsCache(StorageDirs dirs) {
        this.kind = 1;
        this.store = new File(dirs.rootDir, "com.crashlytics.settings.json");
    }

    public SettingsCache(Object store, int kind) {
        this.kind = kind;
        this.store = store;
    }

    /**
     * Kinds 2 and 4 and every kind other than 3 drop the store reference. Kind 3 keeps the map and
     * its keys, nulls each CacheSlot value and releases each Drawing; other value types are left
     * as they are.
     */
    public void clear() {
        switch (this.kind) {
            case 2:
            case 4:
                this.store = null;
                return;
            case 3:
                for (Object obj : ((Map) this.store).values()) {
                    if (obj instanceof CacheSlot) {
                        ((CacheSlot) obj).value = null;
                    } else if (obj instanceof Drawing) {
                        ((Drawing) obj).release();
                    }
                }
                return;
            default:
                this.store = null;
                return;
        }
    }

    /** The held shape's fill colour (the office shape helpers' mode 2). */
    public Color getCachedSettings() {
        Object obj = this.store;
        // Both colour getters read store as a SheetModel and pass its records, cast to
        // SubscriptionViewModel, together with its owner.
        return ClickThrottle.getFillColor((SubscriptionViewModel) ((SheetModel) obj).records, ((SheetModel) obj).getOwner(), 2);
    }

    /** The held shape's line colour (mode 2). */
    public Color getSettingsSync() {
        Object obj = this.store;
        return ClickThrottle.getLineColor((SubscriptionViewModel) ((SheetModel) obj).records, ((SheetModel) obj).getOwner(), 2);
    }

    /** The first record of the given type under the container, depth first, or null. */
    private static RecordNode findChild(ContainerRecord container, int type) {
        if (container != null) {
            for (RecordNode child : container.getChildren()) {
                if (child.getType() == type) {
                    return child;
                }
                RecordNode found = child instanceof ContainerRecord ? findChild((ContainerRecord) child, type) : null;
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Finds property 390 in the first -4085 record under the sheet and takes its low 16 bits as a
     * 1-based index. That index selects a child of the first -4095 container under the document
     * root, and the picture whose offset equals that child's offset is returned. A value of 65539
     * gives index 3 and child 2. Index 0, a missing or non-simple property, or a missing container
     * gives null.
     */
    public PictureEntry findEntry() {
        Property property = ClickThrottle.findPropertyById((PropertyRecord) findChild(((SheetModel) this.store).records, -4085), 390);
        if (property != null && property instanceof SimpleProperty) {
            SimpleProperty simpleProperty = (SimpleProperty) property;
            DocumentModel document = ((SheetModel) this.store).getOwner().document;
            PictureEntry[] pictures = document.getPictures();
            ContainerRecord container = (ContainerRecord) findChild(document.source.records.root, -4095);
            if (container != null) {
                List<RecordNode> children = container.getChildren();
                int i = simpleProperty.value & 65535;
                if (i != 0) {
                    // Stored indices are 1-based
                    StoreEntry entry = (StoreEntry) ((ArrayList) children).get(i - 1);
                    // The first picture with a matching offset wins; if none matches, the method
                    // returns null.
                    for (int i2 = 0; i2 < pictures.length; i2++) {
                        PictureEntry picture = pictures[i2];
                        if (picture.offset == entry.offset) {
                            return picture;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the parsed settings, or null when the file is missing, unreadable or not valid JSON.
     * Errors are logged, never thrown, and the stream is passed to closeQuietly on every path. Log
     * levels 3 and 2 are DEBUG and VERBOSE.
     */
    public JSONObject readCachedSettings() {
        boolean loggable = Log.isLoggable("FirebaseCrashlytics", 3);
        JSONObject settings = null;
        FileInputStream stream = null;
        if (loggable) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }
        try {
            File file = (File) this.store;
            if (!file.exists()) {
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
            } else {
                stream = new FileInputStream(file);
                String contents = StreamUtils.readFully(stream);
                settings = new JSONObject(contents);
            }
        } catch (Exception e) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
        } finally {
            StreamUtils.closeQuietly(stream, "Error while closing settings cache file.");
        }
        return settings;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        ProxyBillingActivityV2 proxyBillingActivity = (ProxyBillingActivityV2) this.store;
        ActivityResult activityResult = (ActivityResult) obj;
        Intent intent = activityResult.getData();
        int responseCode = zze.zzf(intent, "ProxyBillingActivity").getResponseCode();
        // The receiver the billing library handed the dialog in its launch intent.
        ResultReceiver resultReceiver = proxyBillingActivity.getIntent().getParcelableExtra("external_payment_dialog_result_receiver");
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
        }
        int resultCode = activityResult.getResultCode();
        if (resultCode != -1 || responseCode != 0) {
            zze.zzl("ProxyBillingActivity", String.format("External offer dialog finished with resultCode: %s and billing's responseCode: %s", Integer.valueOf(resultCode), Integer.valueOf(responseCode)));
        }
        proxyBillingActivity.finish();
    }

    /**
     * The key is boxed as a Short, so lookups must also use Short keys; an Integer with the same
     * value does not match. An existing key is overwritten.
     */
    public void put(Object obj, short key) {
        ((Map) this.store).put(Short.valueOf(key), obj);
    }

    /**
     * True for a null cache as well as an empty list.
     */
    public static boolean isEmpty(SettingsCache settingsCache) {
        return settingsCache == null || ((ArrayList) settingsCache.store).size() == 0;
    }

    /**
     * Parses each record's errorMessage as JSON with the shared Gson instance and appends it in
     * list order. A null message parses to null, which JsonArray stores as JsonNull.
     */
    public JsonArray toJsonArray() {
        Gson gson = GsonUtils.getGson();
        JsonArray jsonArray = new JsonArray();
        Iterator it = ((ArrayList) this.store).iterator();
        while (it.hasNext()) {
            ErrorInfo errorInfo = (ErrorInfo) it.next();
            jsonArray.add(gson.fromJson(errorInfo.errorMessage, JsonElement.class));
        }
        return jsonArray;
    }
}
