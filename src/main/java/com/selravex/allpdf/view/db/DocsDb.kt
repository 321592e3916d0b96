package com.selravex.allpdf.view.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.selravex.allpdf.view.db.data.DocEntity
import dao.DocDao

/** The app's document database; Room builds DocsDb_Impl for it. */
@Database(entities = [DocEntity::class], version = 1, exportSchema = false)
abstract class DocsDb : RoomDatabase() {
    abstract fun docDao(): DocDao
}
