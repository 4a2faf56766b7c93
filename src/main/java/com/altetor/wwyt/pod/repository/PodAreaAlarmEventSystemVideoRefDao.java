package com.altetor.wwyt.pod.repository;

import com.altetor.wwyt.pod.entity.PodAreaAlarmEventSystemVideoRef;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;

/**
*   功    能：报警事件系统视频关系Repository
 */
public interface PodAreaAlarmEventSystemVideoRefDao extends JpaRepository<PodAreaAlarmEventSystemVideoRef, Long>, JpaSpecificationExecutor<PodAreaAlarmEventSystemVideoRef> {

}
