/*
 * Opens the output of a finished conversion when its row is tapped, after passing the adapter's
 * shared one-second click guard.
 */
package doclist;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.selravex.allpdf.view.db.data.DocEntity;

import app.common2.DocType;

import convert.ConvertEntity;
import convert.ConvertStatus;

import app.files.FileOpenUtils;

import java.io.File;

public final class OpenDocClickListener implements View.OnClickListener {
    public final ConvertResultAdapter adapter;
    public final ConvertEntity item;

    public OpenDocClickListener(ConvertResultAdapter convertResultAdapter, ConvertEntity convertEntity) {
        this.adapter = convertResultAdapter;
        this.item = convertEntity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ConvertResultAdapter convertResultAdapter = this.adapter;
        // Shares lastClickTime with the remove listener, so a remove tap just before this one
        // blocks it.
        if (convertResultAdapter.isRapidClick()) {
            return;
        }
        ConvertEntity convertEntity = this.item;
        // Jobs in any other status ignore the tap; the output path is wrapped as a DocEntity
        // tagged DocType.PDF and handed to FileOpenUtils with the activity's fragment manager.
        if (convertEntity.status == ConvertStatus.ConvertSuccess.code) {
            DocEntity docEntity = DocEntity.Companion.fromFile(new File(convertEntity.convertFile), DocType.PDF, 0);
            FragmentActivity activity = convertResultAdapter.activity;
            FileOpenUtils.openDocument(activity, activity.getSupportFragmentManager(), docEntity);
        }
    }
}
