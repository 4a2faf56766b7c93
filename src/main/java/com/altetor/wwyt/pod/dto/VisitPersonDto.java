/*
 * One visitor in a batch registration: identity fields plus the sn of their location label.
 */
package com.altetor.wwyt.pod.dto;

import lombok.Data;

/**
 * 批量登记的访客
 */
@Data
public class VisitPersonDto {
    private String name;
    private String sex;
    private String identityCard;
    private String telNumber;
    // 定位标签sn
    private String personSn;
}
