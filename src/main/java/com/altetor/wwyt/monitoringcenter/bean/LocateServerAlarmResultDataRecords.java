/*
 * Wraps a list of alarm record items; Lombok generates the accessors.
 */
package com.altetor.wwyt.monitoringcenter.bean;

import java.util.List;

import lombok.Data;

@Data
public class LocateServerAlarmResultDataRecords {
    private List<LocateServerAlarmResultDataRecordsRecordListItem> recordList;
}
