/*
 * Updates one DocEntity through the DAO's pooled update statement, inside a single Room
 * transaction, as a Callable.
 */
package app.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;

import dao.DocDao_Impl;

import com.selravex.allpdf.view.db.data.DocEntity;

import java.util.concurrent.Callable;

/* ══════════════════════════════════════════
 * 更新单条 Callable
 * 返回受影响的行数
 * ══════════════════════════════════════════ */
public final class UpdateDocTask implements Callable {
    public final DocDao_Impl dao;
    public final DocEntity entity;

    public UpdateDocTask(DocDao_Impl dao, DocEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object call() {
        DocDao_Impl dao = this.dao;
        final RoomDatabase db = dao.database;
        db.beginTransaction();
        try {
            SupportSQLiteStatement stmt = dao.updateAdapter.acquire();
            int outId;
            try {
                DocEntity entity = this.entity;
                dao.updateAdapter.bind(stmt, entity);
                // executeUpdateDelete returns the number of affected rows, so 0 means nothing
                // matched.
                outId = stmt.executeUpdateDelete();
            } finally {
                // The statement goes back to the pool even if binding or the update throws. The
                // transaction is then left unmarked and rolls back.
                dao.updateAdapter.release(stmt);
            }
            db.setTransactionSuccessful();
            // Adding 0 leaves the count unchanged; it is boxed as an Integer for the Object
            // result.
            return 0 + outId;
        } finally {
            db.endTransaction();
        }
    }
}
