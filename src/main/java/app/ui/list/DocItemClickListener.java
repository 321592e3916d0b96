/*
 * Forwards a reload tap to the DocActionListener, first storing the row position in the entry's
 * errorCount so the receiver can read it.
 */
package app.ui.list;

import android.view.View;

import app.session.OpenDoc;

public final class DocItemClickListener implements View.OnClickListener {
    public final OpenDoc entity;
    public final int position;
    public final DocAdapter adapter;

    public DocItemClickListener(OpenDoc openDoc, int position, DocAdapter docAdapter) {
        this.entity = openDoc;
        this.position = position;
        this.adapter = docAdapter;
    }

    @Override
    public final void onClick(View view) {
        this.entity.errorCount = this.position;
        this.adapter.listener.onItemClick(this.entity);
    }
}
