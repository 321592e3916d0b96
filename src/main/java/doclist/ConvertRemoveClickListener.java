/*
 * Handles a tap on a conversion row's status icon and acts on the job's status at the moment of
 * the tap. A running job is marked cancelled, the shared job list is saved as JSON, the job is
 * cancelled in the file store, and the next pending job, if there is one, is started. A succeeded
 * job is left alone. Any other job is removed from the shared list under a lock, the list is
 * saved, and the adapter is told that the row at the captured position was removed.
 */
package doclist;

import android.text.TextUtils;
import android.view.View;

import com.tencent.mmkv.MMKV;

import app.common2.KeyValueStore;

import convert.ConvertEntity;
import convert.ConvertManager;
import convert.ConvertStatus;

import com.blankj.utilcode.util.GsonUtils;

import app.storage.MmkvInitializer;

import java.util.List;

public final class ConvertRemoveClickListener implements View.OnClickListener {
    public final ConvertResultAdapter adapter;
    public final ConvertEntity item;
    /**
     * Position captured when the row was bound; it stays correct only until rows shift, which is
     * why a removal re-binds every row after it.
     */
    public final int position;

    public ConvertRemoveClickListener(ConvertResultAdapter convertResultAdapter, ConvertEntity convertEntity, int i) {
        this.adapter = convertResultAdapter;
        this.item = convertEntity;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.position;
        ConvertEntity convertEntity = this.item;
        ConvertResultAdapter convertResultAdapter = this.adapter;
        // Shares the adapter's one-second guard with the row's open listener, so a second tap
        // anywhere on this list within that window is dropped.
        if (convertResultAdapter.isRapidClick()) {
            return;
        }
        int i2 = convertEntity.status;
        if (i2 == ConvertStatus.Converting.code) {
            ConvertManager companion = ConvertManager.Companion.getInstance();
            // Status is changed before serializing so that the saved JSON records the cancellation
            // when this entity is in the manager's list.
            convertEntity.status = ConvertStatus.ConvertCancel.code;
            List<ConvertEntity> entityList = companion.getEntityList();
            String json = GsonUtils.getGson().toJson(entityList);
            // Persist the convert list as JSON in the default MMKV store.
            if (!TextUtils.isEmpty("FileConvertCache")) {
                try {
                    // Double-checked lazy init: the second null test inside the lock stops two
                    // threads from both initializing MMKV; any throwable while saving is
                    // swallowed, so the cancel and restart steps still run.
                    if (KeyValueStore.mmkv == null) {
                        synchronized (MmkvInitializer.class) {
                            if (KeyValueStore.mmkv == null) {
                                MmkvInitializer.init();
                                KeyValueStore.mmkv = MMKV.defaultMMKV();
                            }
                        }
                    }
                    MMKV mmkv = KeyValueStore.mmkv;
                    if (mmkv != null) {
                        mmkv.encode("FileConvertCache", json);
                    }
                } catch (Throwable e) {}
            }
            companion.getFileStore().cancel(convertEntity);
            companion.notifyEntityChanged(convertEntity);
            ConvertEntity findNextPending = companion.findNextPending();
            if (findNextPending != null) {
                companion.getFileStore().start(findNextPending);
                return;
            }
            return;
        }
        if (i2 != ConvertStatus.ConvertSuccess.code) {
            ConvertManager companion2 = ConvertManager.Companion.getInstance();
            // Locking the list keeps the removal and its serialization together, so the saved JSON
            // matches the list as it is right after this removal.
            synchronized (companion2.getEntityList()) {
                companion2.getEntityList().remove(convertEntity);
                List<ConvertEntity> entityList2 = companion2.getEntityList();
                String json2 = GsonUtils.getGson().toJson(entityList2);
                if (!TextUtils.isEmpty("FileConvertCache")) {
                    try {
                        if (KeyValueStore.mmkv == null) {
                            synchronized (MmkvInitializer.class) {
                                if (KeyValueStore.mmkv == null) {
                                    MmkvInitializer.init();
                                    KeyValueStore.mmkv = MMKV.defaultMMKV();
                                }
                            }
                        }
                        MMKV mmkv2 = KeyValueStore.mmkv;
                        if (mmkv2 != null) {
                            mmkv2.encode("FileConvertCache", json2);
                        }
                    } catch (Throwable e) {}
                }
            }
            convertResultAdapter.notifyItemRemoved(i);
            // Re-binding every row from i onward gives each one a fresh listener with its new
            // position; e.g. i = 2 with 5 entries in items re-binds 3 rows, positions 2 to 4.
            convertResultAdapter.notifyItemRangeChanged(i, convertResultAdapter.items.size() - i);
        }
    }
}
