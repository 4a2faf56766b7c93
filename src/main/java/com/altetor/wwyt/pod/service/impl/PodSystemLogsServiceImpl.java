/*
 * Serves paged system-log lookups by passing the query DTO straight to SystemLogEntityDao and
 * returning its PageData unchanged, so any filtering, paging or empty-result behaviour comes from
 * the DAO. The DAO arrives once, through the constructor.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.logger.dao.SystemLogEntityDao;
import com.altetor.wwyt.pod.dto.PodSystemLogDto;
import com.altetor.wwyt.pod.service.PodSystemLogsService;
import com.altetor.wwyt.pod.util.PageData;
import com.altetor.wwyt.pod.vo.PodSysLogsVO;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PodSystemLogsServiceImpl implements PodSystemLogsService {

    private static final Logger log = LoggerFactory.getLogger(PodSystemLogsServiceImpl.class);
    /**
     * Final and set only by the constructor, so every call goes to the same DAO instance.
     */
    private final SystemLogEntityDao sysLogs;

    @Override
    public PageData<PodSysLogsVO> findLogs(PodSystemLogDto podLog) {
        return sysLogs.findLogs(podLog);
    }

    @Autowired
    public PodSystemLogsServiceImpl(final SystemLogEntityDao sysLogs) {
        this.sysLogs = sysLogs;
    }
}
