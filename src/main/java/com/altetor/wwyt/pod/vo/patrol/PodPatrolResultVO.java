/*
 * Pairs a name with success and failure counts for one patrol result.
 */
package com.altetor.wwyt.pod.vo.patrol;

import lombok.Data;

@Data
public class PodPatrolResultVO {

    /** 名称 */
    private String name;

    /** 成功数 */
    private Integer successNum;

    /** 失败数 */
    private Integer failNum;

}
