package com.selravex.allpdf.view.ui.cloud

import app.quota.UsageRecord

/**
 * Returns the record's sent field. The result is null when that field is null.
 */
object CloudFileFieldMapper : (UsageRecord) -> String? {
    override fun invoke(record: UsageRecord): String? {
        return record.sent
    }
}
