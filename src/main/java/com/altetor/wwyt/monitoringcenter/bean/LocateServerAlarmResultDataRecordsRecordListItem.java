package com.altetor.wwyt.monitoringcenter.bean;

import lombok.Data;

/**
 * One entry of the locate server's alarm event list.
 */
@Data
public class LocateServerAlarmResultDataRecordsRecordListItem {

    /**
     * Each item wraps the actual alarm record one level down.
     */
    private LocateServerAlarmResultDataRecordsRecordListItemRecord record;
}
