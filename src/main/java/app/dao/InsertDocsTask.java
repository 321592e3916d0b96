/*
 * Writes a list of entities in one Room transaction, reusing a single pooled statement from the
 * DAO's batch adapter for every item.
 */
package app.dao;

import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;

import dao.DocDao_Impl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

/* ══════════════════════════════════════════
 * 批量 Callable：对列表中每一项绑定并执行语句
 * 返回 Unit
 * ══════════════════════════════════════════ */
public final class InsertDocsTask implements Callable {
    public final DocDao_Impl dao;
    public final List entities;

    public InsertDocsTask(DocDao_Impl dao, ArrayList entities) {
        this.dao = dao;
        this.entities = entities;
    }

    @Override
    public final Object call() {
        DocDao_Impl dao = this.dao;
        final RoomDatabase db = dao.database;
        db.beginTransaction();
        try {
            SupportSQLiteStatement stmt = dao.batchInsertAdapter.acquire();
            try {
                List list = this.entities;
                // Each item rebinds the same statement before it is executed. If any item throws,
                // setTransactionSuccessful is skipped and the whole batch rolls back. An empty
                // list commits an empty transaction.
                for (Object entity : list) {
                    dao.batchInsertAdapter.bind(stmt, entity);
                    stmt.executeUpdateDelete();
                }
            } finally {
                dao.batchInsertAdapter.release(stmt);
            }
            db.setTransactionSuccessful();
            // Kotlin Unit is returned because callers only need completion, not a value.
            return Unit.INSTANCE;
        } finally {
            db.endTransaction();
        }
    }
}
