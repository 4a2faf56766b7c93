/*
 * Extends the job-management entity with its attached list of security measures.
 */
package com.altetor.wwyt.pod.dto;

import com.altetor.wwyt.pod.entity.PodJobManage;
import lombok.Data;

import java.util.List;

/**
 * @Description: PodJobManageVo
 */
@Data
public class PodJobManageVo extends PodJobManage {

    private List<SecurityMeasure> measures;
}
