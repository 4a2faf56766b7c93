package com.altetor.wwyt.monitoringcenter.bean;

import lombok.Data;

/**
 * The data part of the locate server's alarm event list answer.
 */
@Data
public class LocateServerAlarmResultData {

    /**
     * The entries sit one level deeper, inside records.
     */
    private LocateServerAlarmResultDataRecords records;
}
