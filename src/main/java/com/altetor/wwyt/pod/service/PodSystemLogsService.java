/*
 * Declares one query that turns a log filter DTO into a page of log view objects.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.dto.PodSystemLogDto;
import com.altetor.wwyt.pod.util.PageData;
import com.altetor.wwyt.pod.vo.PodSysLogsVO;

public interface PodSystemLogsService {

	PageData<PodSysLogsVO> findLogs(PodSystemLogDto queryDto);


}
