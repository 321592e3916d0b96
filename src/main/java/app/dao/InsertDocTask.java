/*
 * Inserts one DocEntity through the DAO's pooled insert statement, inside a single Room
 * transaction, as a Callable.
 */
package app.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;

import dao.DocDao_Impl;

import com.selravex.allpdf.view.db.data.DocEntity;

import java.util.concurrent.Callable;

/* ══════════════════════════════════════════
 * 单条文档插入 Callable
 * 返回插入语句得到的行 id
 * ══════════════════════════════════════════ */
public final class InsertDocTask implements Callable {
    public final DocDao_Impl dao;
    public final DocEntity entity;

    public InsertDocTask(DocDao_Impl dao, DocEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object call() {
        DocDao_Impl dao = this.dao;
        final RoomDatabase db = dao.database;
        db.beginTransaction();
        try {
            // The statement is released in finally even if binding or executing throws.
            // setTransactionSuccessful is reached only after a clean insert, so otherwise
            // endTransaction rolls the insert back.
            SupportSQLiteStatement stmt = dao.insertAdapter.acquire();
            long outId;
            try {
                DocEntity entity = this.entity;
                dao.insertAdapter.bind(stmt, entity);
                outId = stmt.executeInsert();
            } finally {
                dao.insertAdapter.release(stmt);
            }
            db.setTransactionSuccessful();
            // The row id is returned boxed as a Long, the Callable's Object result.
            return outId;
        } finally {
            db.endTransaction();
        }
    }
}
