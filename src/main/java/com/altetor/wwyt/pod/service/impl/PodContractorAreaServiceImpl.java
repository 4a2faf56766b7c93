/*
 * Manages contractor areas, each one a named entry per build that is linked to PodArea records
 * through PodContractorAreaRef rows. Paging returns areas newest first, with the names and ids of
 * the linked areas filled in. Saving checks that the name is unique within the current build and
 * rewrites the links. Batch deletion removes areas together with their links.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.common.util.UpdateTool;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.controller.param.PodContractorAreaQueryParam;
import com.altetor.wwyt.pod.controller.param.PodRiskRailDelParam;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodContractorArea;
import com.altetor.wwyt.pod.entity.PodContractorAreaRef;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.repository.PodAreaDao;
import com.altetor.wwyt.pod.repository.PodContractorAreaDao;
import com.altetor.wwyt.pod.repository.PodContractorAreaRefDao;
import com.altetor.wwyt.pod.service.PodContractorAreaService;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.transaction.Transactional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

/**
 * 承揽区域实现类
 *
 */
@Service
@Transactional
public class PodContractorAreaServiceImpl implements PodContractorAreaService {
    private static final Logger log = LoggerFactory.getLogger(PodContractorAreaServiceImpl.class);
    /**
     * These fields are final and are set by the constructor at the end of the class.
     */
    private final PodContractorAreaDao podContractorAreaDao;
    private final PodContractorAreaRefDao contractorAreaRefDao;
    private final PodAreaDao podAreaDao;

    /**
     * {@inheritDoc}
     */
    @Override
    public Page<PodContractorArea> findByPage(PodContractorAreaQueryParam queryParam) {
        // Page numbers arrive one-based, so page 1 becomes PageRequest index 0, and results are
        // sorted by createTime, newest first.
        Pageable pageable = PageRequest.of(queryParam.getPage() - 1, queryParam.getSize(), Sort.by(new Sort.Order(Sort.Direction.DESC, "createTime")));

        Page<PodContractorArea> p = podContractorAreaDao.findAll(pageable);

        List<PodContractorArea> contractors = p.getContent();

        for (PodContractorArea contractorArea : contractors) {
            List<PodContractorAreaRef> refs = contractorArea.getPodContractorAreaRefs();
            StringBuffer buffer = new StringBuffer();
            List<Long> areaIds = new ArrayList<Long>();

            // Each link costs one area lookup, and links to areas that no longer exist are
            // skipped. Names are joined with a trailing semicolon, so areas A and B give "A;B;"
            // and their two ids in link order.
            refs.forEach(ref -> {
                Optional<PodArea> areas = podAreaDao.findById(ref.getAreaId());
                areas.ifPresent(a -> {
                    buffer.append(a.getAreaName() + ";");
                    areaIds.add(a.getId());
                });
            });

            contractorArea.setAreaNames(buffer.toString());
            contractorArea.setAreaIds(areaIds);
        }

        return p;
    }

    /**
     * 新增/编辑
     *
     * @param contractorArea
     */
    @Override
    public void insertOrUpdate(final PodContractorArea contractorArea, List<Long> areaIds) {
        // The build id comes from the request context; it is stamped on the area, used for the
        // name check and copied to every new link.
        final String buildId = Context.getBuildId();
        contractorArea.setBuildId(buildId);
        final String name = contractorArea.getName();
        final PodContractorArea namecheck = podContractorAreaDao.findByBuildIdAndName(buildId, name);
        final Long id = contractorArea.getId();

        // A null or zero id means a new area and any other id is an edit. An edit may keep its own
        // name but may not take another record's, so renaming area 5 to a name held by area 7
        // throws.
        if (null != id && 0 != id.longValue()) {
            // 不能重名
            if (null != namecheck && id.longValue() != namecheck.getId()) {
                throw new PodBizException("活动区域类型已存在");
            }

            // 编辑
            contractorAreaRefDao.deleteByContractorAreaId(id);
            // If the stored record is gone, the incoming entity is saved without merging.
            Optional<PodContractorArea> byId = podContractorAreaDao.findById(id);
            if (byId.isPresent()) {
                PodContractorArea oldEntity = byId.get();
                UpdateTool.copyNullProperties(oldEntity, contractorArea);
            }
        } else {
            // 不能重名
            if (null != namecheck) {
                throw new PodBizException("活动区域类型已存在");
            }
        }

        // The old links were deleted earlier in the edit path, so the links written next fully
        // replace them; r supplies the generated id for a new area.
        PodContractorArea r = podContractorAreaDao.save(contractorArea);

        // areaIds must be non-null, and each entry becomes one link, so duplicate ids give
        // duplicate links and an empty list leaves none.
        areaIds.forEach(uid -> {
            PodContractorAreaRef contractorAreaRef = new PodContractorAreaRef();
            contractorAreaRef.setContractorAreaId(r.getId());
            contractorAreaRef.setBuildId(buildId);
            contractorAreaRef.setAreaId(uid);
            contractorAreaRefDao.save(contractorAreaRef);
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void delBatch(PodRiskRailDelParam delParam) {
        List<Long> ids = delParam.getDelIds();
        // For each id, this removes the area, then its links, then calls deleteByNull, and the
        // class transaction commits or rolls back the whole batch together.
        ids.forEach(id -> {
            podContractorAreaDao.deleteById(id);
            contractorAreaRefDao.deleteByContractorAreaId(id);
            contractorAreaRefDao.deleteByNull();
        });
    }

    @Autowired
    public PodContractorAreaServiceImpl(final PodContractorAreaDao podContractorAreaDao,
                                        final PodContractorAreaRefDao contractorAreaRefDao,
                                        final PodAreaDao podAreaDao) {
        this.podContractorAreaDao = podContractorAreaDao;
        this.contractorAreaRefDao = contractorAreaRefDao;
        this.podAreaDao = podAreaDao;
    }
}
