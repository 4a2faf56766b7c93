/*
 * Plain Lombok bean of three strings: sn, doorNo and remark.
 */
package com.altetor.wwyt.pod.dto;

import lombok.Data;

/**
 * Excel 导入的标签行
 */
@Data
public class LabelDTO {
    private String sn;
    // 门禁卡号
    private String doorNo;
    private String remark;
}
