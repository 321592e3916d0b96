package app.dao;

import app.sqlite.CompiledStatement;
import app.tasks2.AppDatabase;

import com.selravex.allpdf.view.db.data.DocEntity;

import java.util.concurrent.Callable;

/* ══════════════════════════════════════════
 * 更新单条 Callable
 * 返回受影响的行数
 * ══════════════════════════════════════════ */
public final class UpdateDocTask implements Callable {
    public final AdAdapter dao;
    public final DocEntity entity;

    public UpdateDocTask(AdAdapter dao, DocEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object call() {
        AdAdapter dao = this.dao;
        final AppDatabase db = dao.database;
        // The update is committed only when binding and executing finish without throwing.
        // Otherwise endTransaction rolls it back.
        db.beginTransaction();
        try {
            CompiledStatement stmt = dao.updateAdapter.acquire();
            int outId;
            try {
                DocEntity entity = this.entity;
                dao.updateAdapter.bind(stmt, entity);
                // executeUpdateDelete returns the affected row count, so 0 means no row was
                // changed.
                outId = stmt.executeUpdateDelete();
            } finally {
                dao.updateAdapter.release(stmt);
            }
            db.setTransactionSuccessful();
            return 0 + outId;
        } finally {
            db.endTransaction();
        }
    }
}
