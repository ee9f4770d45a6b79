/*
 * Lists four record actions: delete, fetch by id, search, update.
 */
package com.belsalix.soaplib;

public enum enumReplayAction {
    DeleteRecord,
    RecordsById,
    RecordsSearch,
    UpdateRecord
}
