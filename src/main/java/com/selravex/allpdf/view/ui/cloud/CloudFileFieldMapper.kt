/*
 * Function object that maps a usage record to its name, giving null when the record has no name.
 */
package com.selravex.allpdf.view.ui.cloud

import app.quota.UsageRecord

/**
 * Returns the record's name.
 */
object CloudFileFieldMapper : (UsageRecord) -> String? {
    override fun invoke(record: UsageRecord): String? {
        return record.name
    }
}
