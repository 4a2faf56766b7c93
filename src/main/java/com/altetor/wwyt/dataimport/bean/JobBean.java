package com.altetor.wwyt.dataimport.bean;

import cn.afterturn.easypoi.excel.annotation.Excel;
import com.altetor.wwyt.bp.entity.BpJob;

import lombok.Data;

/**
 * Row of the job sheet (岗位). job is filled by the import with the saved BpJob.
 */
@Data
public class JobBean {

    private int rowIndex;

    @Excel(name = "岗位名称")
    private String name;

    /**
     * Not read from the sheet.
     */
    private BpJob job;
}
