/*
 * Reports ad actions to the server in ActionReportRequest batches. Records that are not yet due,
 * or whose upload failed, are kept in a local action table for later. addAction and
 * reportAdActions build AdActionRecord lists, and uploadActions sends them. onResult writes a
 * failed batch to the table, or on success calls flushPendingActions to read the table and send
 * its due rows. pendingCount, hasLoaded and the lock-guarded uploading flag decide whether a flush
 * reads the database at all.
 */
package com.bytedance.bdtracker;

import protocol.ActionItem;
import protocol.ActionReportRequest;
import protocol.ActionReportResponse;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets each batch outcome through onResult, as the ListResponseHandler callback for batches sent
 * by uploadActions.
 */
public class AdActionUploader implements ListResponseHandler.Callback2 {

    /**
     * Count of rows believed to be in the action table. It grows by each batch written here and is
     * reset to the table's row count on each read in flushPendingActions.
     */
    public int pendingCount = 0;
    /**
     * Stays false until the first flush, which makes that flush read the table even when
     * pendingCount is zero, so rows left from an earlier run are picked up.
     */
    public boolean hasLoaded = false;
    /**
     * Guards uploading; only the check-and-set of the flag is synchronized, not the rest of the
     * flush.
     */
    public Object lock = new Object();
    /**
     * True while a flush is running or its request is outstanding, so a second flush returns at
     * once.
     */
    public boolean uploading = false;

    /**
     * Wraps one AdInfo into a record. specialTime is compared with System.currentTimeMillis, so it
     * is a millisecond instant, while timestamp is stored in seconds.
     */
    public void addAction(AdInfo adInfo, int phase, long specialTime) {
        List<AdInfo> adInfoList = new ArrayList<>(1);
        adInfoList.add(adInfo);
        List<AdActionRecord> records = new ArrayList<>();
        for (AdInfo tempAdInfo : adInfoList) {
            AdActionRecord record = new AdActionRecord();
            record.context = tempAdInfo.context;
            record.phase = phase;
            record.positionId = tempAdInfo.positionId;
            long curTime = System.currentTimeMillis();
            record.timestamp = curTime / 1000;
            record.specialTime = specialTime;
            StringUtil.newBuilder("钱途广告平台数据上报：positionID=").append(record.positionId)
                    .append(",phase=").append(record.phase).toString();
            records.add(record);
        }
        // Due now: a specialTime of 0 or any past instant sends at once. A future specialTime
        // stores the record, so a later flush sends it once the clock passes that instant.
        if (System.currentTimeMillis() >= specialTime) {
            uploadActions(records);
        } else {
            StringUtil.newBuilder("直接写入数据库：").append(records.toString()).toString();
            DbManager.getInstance().actionTable.insertActions(records);
            pendingCount += records.size();
        }
    }

    /**
     * Copies only context, phase, positionId and timestamp into the wire items. The handler keeps
     * the full records so onResult can store them unchanged on failure.
     */
    public final void uploadActions(List<AdActionRecord> records) {
        List<ActionItem> actionItems = new ArrayList<>();
        for (AdActionRecord record : records) {
            ActionItem actionItem = new ActionItem();
            actionItem.context = record.context;
            actionItem.phase = record.phase;
            actionItem.positionId = record.positionId;
            actionItem.timestamp = record.timestamp;
            actionItems.add(actionItem);
        }
        ListResponseHandler handler = new ListResponseHandler(records, this);
        ActionReportRequest actionReportRequest = new ActionReportRequest();
        actionReportRequest.items = actionItems;
        ToastUtil.sendRequest(4003, actionReportRequest, new ActionReportResponse(), handler, -1L);
    }


    /**
     * On success the send path doubles as a trigger to drain stored records. On failure the batch
     * goes to the table and pendingCount grows by its size, e.g. 2 failed records raise 5 to 7.
     */
    @Override
    public void onResult(List<AdActionRecord> records, boolean isSuccess) {
        if (isSuccess) {
            flushPendingActions();
        } else {
            StringUtil.newBuilder("钱途上报失败，以下数据将写入数据库：").append(records.toString()).toString();
            DbManager.getInstance().actionTable.insertActions(records);
            pendingCount += records.size();
        }
    }

    /**
     * Reads every row of the action table and keeps those whose specialTime is at or before now.
     * It sends them as one batch, whose outcome goes to an ActionUploadCallback wrapping this
     * uploader.
     */
    public void flushPendingActions() {
        synchronized (lock) {
            if (uploading) {
                return;
            } else {
                uploading = true;
            }
        }
        // Skips the database only after the first read and only when nothing is counted as
        // pending.
        int count = pendingCount;
        if (hasLoaded && count <= 0) {
            // Each early return must clear uploading, or every later flush would stop at the guard
            // above.
            synchronized (lock) {
                uploading = false;
            }
            return;
        }
        if (!hasLoaded) {
            hasLoaded = true;
        }

        // get data from db
        SQLiteDatabase db = DbManager.getInstance().actionTable.dbHelper.getReadableDatabase();
        Cursor cursor = null;
        List<AdActionRecord> allRecords = null;
        // Any error is swallowed, and rows read before it stay in allRecords and are still used. A
        // null cursor leaves allRecords null, so pendingCount is not touched.
        try {
            cursor = db.rawQuery("select * from discovery_advertise_action_table", null);
            if (cursor != null) {
                allRecords = new ArrayList<>();
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    AdActionRecord record = new AdActionRecord();
                    record.activityId = cursor.getString(cursor.getColumnIndex("activity_id"));
                    record.context = cursor.getBlob(cursor.getColumnIndex("context"));
                    record.index = cursor.getInt(cursor.getColumnIndex("auto_increate_index"));
                    record.phase = cursor.getInt(cursor.getColumnIndex("phase"));
                    record.positionId = cursor.getInt(cursor.getColumnIndex("position_id"));
                    record.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    record.specialTime = cursor.getLong(cursor.getColumnIndex("specialtime"));
                    allRecords.add(record);
                }

            }
        } catch (Throwable e) {
            new StringBuilder().append("getActions, e: ").append(e).toString();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        List<AdActionRecord> records = null;
        if (allRecords != null) {
            // pendingCount becomes the total row count, including rows not yet due. Example: 3
            // rows, one with a future specialTime, set pendingCount to 3 and send 2.
            pendingCount = allRecords.size();
            long now = System.currentTimeMillis();
            for (AdActionRecord record : allRecords) {
                if (record.specialTime <= now) {
                    if (records == null) {
                        records = new ArrayList<>();
                    }
                    records.add(record);
                }
            }
        }

        // Nothing due or nothing read: release the flag without sending.
        if (records == null || records.isEmpty()) {
            synchronized (lock) {
                uploading = false;
            }
            return;
        } else {
            List<ActionItem> actionItems = new ArrayList<>();
            for (AdActionRecord record : records) {
                ActionItem actionItem = new ActionItem();
                actionItem.context = record.context;
                actionItem.phase = record.phase;
                actionItem.positionId = record.positionId;
                actionItem.timestamp = record.timestamp;
                actionItems.add(actionItem);
            }
            // The flag stays set on this path, and the outcome of this request reaches
            // ActionUploadCallback rather than onResult.
            ListResponseHandler handler = new ListResponseHandler(records, new ActionUploadCallback(this));
            ActionReportRequest actionReportRequest = new ActionReportRequest();
            actionReportRequest.items = actionItems;
            ToastUtil.sendRequest(4003, actionReportRequest, new ActionReportResponse(), handler, -1L);
        }
    }

    /**
     * Sends every event at once, with no due check and without setting specialTime. A null or
     * empty list sends nothing, and a failed batch reaches the table through onResult.
     */
    public void reportAdActions(List<AdActionEvent> events) {
        if (ListUtils.isEmpty(events)) {
            return;
        }
        List<AdActionRecord> records = new ArrayList<>();
        AdActionRecord record;
        for (AdActionEvent event : events) {
            record = new AdActionRecord();
            AdInfo tempAdInfo = event.adInfo;
            record.context = tempAdInfo.context;
            record.phase = event.phase;
            record.positionId = tempAdInfo.positionId;
            record.timestamp = System.currentTimeMillis() / 1000;
            StringUtil.newBuilder("钱途广告平台数据上报：positionID=").append(record.positionId)
                    .append(",phase=").append(record.phase).toString();
            records.add(record);
        }
        uploadActions(records);
    }
}
