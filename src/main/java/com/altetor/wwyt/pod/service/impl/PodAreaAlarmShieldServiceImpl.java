/*
 * Stores and lists alarm shield records, each pairing an alarm type and an area with a date range
 * and a daily time window. save and edit validate the request, copy its four date and time strings
 * into a PodAreaAlarmShieldTimeBean and store it as JSON in shieldTime. getPage parses that JSON
 * back into flat view fields and looks up each row's area name. Writes take org code and tenant id
 * from the request Context, while getByAreaIds filters by an org code and tenant id supplied by
 * the caller.
 */
package com.altetor.wwyt.pod.service.impl;

import com.google.common.collect.Lists;
import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.pod.core.jsutil.DateUtil;
import com.altetor.wwyt.pod.core.jsutil.JsonUtil;
import com.altetor.wwyt.pod.dto.request.PodAlarmShieldAddRequestDTO;
import com.altetor.wwyt.pod.dto.request.PodAlarmShieldEditRequestDTO;
import com.altetor.wwyt.pod.dto.request.PodAreaAlarmShieldListRequestDTO;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.entity.PodAreaAlarmShield;
import com.altetor.wwyt.pod.exception.PodBizException;
import com.altetor.wwyt.pod.pojo.PodAreaAlarmShieldTimeBean;
import com.altetor.wwyt.pod.repository.PodAreaAlarmShieldDao;
import com.altetor.wwyt.pod.repository.PodAreaDao;
import com.altetor.wwyt.pod.service.PodAreaAlarmShieldService;
import com.altetor.wwyt.pod.util.PageData;
import com.altetor.wwyt.pod.vo.PodAreaAlarmShieldVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Join;
import javax.persistence.criteria.JoinType;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;
import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.querydsl.QPageRequest;
import org.springframework.lang.Nullable;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class PodAreaAlarmShieldServiceImpl implements PodAreaAlarmShieldService {

    @Autowired
    private PodAreaAlarmShieldDao podAreaAlarmShieldDao;

    @Autowired
    private PodAreaDao podAreaDao;

    @Override
    public List<PodAreaAlarmShield> getByAreaId(Long areaId) {
        return podAreaAlarmShieldDao.findByAreaId(areaId);
    }

    @Override
    public void save(PodAlarmShieldAddRequestDTO requestDTO) {
        // Validation runs before anything is built, so an invalid request throws PodBizException
        // and nothing is saved.
        checkParam(requestDTO);
        PodAreaAlarmShield shield = new PodAreaAlarmShield();
        shield.setAlarmType(requestDTO.getAlarmType());
        PodAreaAlarmShieldTimeBean timeBean = new PodAreaAlarmShieldTimeBean();
        timeBean.setStartDate(requestDTO.getStartDate());
        timeBean.setEndDate(requestDTO.getEndDate());
        timeBean.setStartTime(requestDTO.getStartTime());
        timeBean.setEndTime(requestDTO.getEndTime());
        // The four strings are stored together as one JSON text that getPage reads back, so the
        // bean's field names form the stored format.
        shield.setShieldTime(JsonUtil.toJson(timeBean));
        shield.setAreaId(requestDTO.getAreaId());
        // Ownership comes from the current request Context, never from the DTO.
        shield.setOrgCode(Context.getCurrentOrgCode());
        shield.setTenentId(Context.getCurrentTenantId());
        podAreaAlarmShieldDao.save(shield);
    }

    /**
     * Checks run in a fixed order and the first failure throws, each with code 700012, so a
     * request missing both areaId and alarmType reports only areaId. Dates must pass
     * DateUtil.isDate and times DateUtil.isTime; the messages name the yyyy-MM-dd and HH:mm
     * formats.
     */
    private void checkParam(PodAlarmShieldAddRequestDTO requestDTO) {
        if (requestDTO.getAreaId() == null) {
            throw new PodBizException(700012, "areaId不能为空");
        }
        if (StringUtil.isEmpty(requestDTO.getAlarmType())) {
            throw new PodBizException(700012, "alarmType不能为空");
        }
        if (!DateUtil.isDate(requestDTO.getStartDate())) {
            throw new PodBizException(700012, "startDate格式为yyyy-MM-dd");
        }
        if (!DateUtil.isDate(requestDTO.getEndDate())) {
            throw new PodBizException(700012, "endDate格式为yyyy-MM-dd");
        }
        if (!DateUtil.isTime(requestDTO.getStartTime())) {
            throw new PodBizException(700012, "startTime格式为HH:mm");
        }
        if (!DateUtil.isTime(requestDTO.getEndTime())) {
            throw new PodBizException(700012, "endTime格式为HH:mm");
        }
    }

    @Override
    public void edit(PodAlarmShieldEditRequestDTO requestDTO) {
        // Validation throws before the lookup, so a malformed request fails even when the id is
        // unknown.
        checkEditParam(requestDTO);
        // An unknown id, or one owned by another tenant, is ignored without error, so edit never
        // creates a shield.
        PodAreaAlarmShield alarmShield = podAreaAlarmShieldDao.findById(requestDTO.getId()).orElse(null);
        // Objects.equals treats two null tenant ids as equal, so a shield without a tenant can be
        // edited when the Context has none either.
        if (alarmShield != null && Objects.equals(alarmShield.getTenentId(), Context.getCurrentTenantId())) {
            alarmShield.setAlarmType(requestDTO.getAlarmType());
            PodAreaAlarmShieldTimeBean timeBean = new PodAreaAlarmShieldTimeBean();
            timeBean.setStartDate(requestDTO.getStartDate());
            timeBean.setEndDate(requestDTO.getEndDate());
            timeBean.setStartTime(requestDTO.getStartTime());
            timeBean.setEndTime(requestDTO.getEndTime());
            alarmShield.setShieldTime(JsonUtil.toJson(timeBean));
            // Ownership is reset to the editor's org and tenant on every edit; only shields of the
            // current tenant reach this point.
            alarmShield.setOrgCode(Context.getCurrentOrgCode());
            alarmShield.setTenentId(Context.getCurrentTenantId());
            alarmShield.setAreaId(requestDTO.getAreaId());
            podAreaAlarmShieldDao.save(alarmShield);
        }
    }

    @Override
    public PageData<PodAreaAlarmShieldVO> getPage( PodAreaAlarmShieldListRequestDTO requestDTO) {
        List<PodAreaAlarmShieldVO> list = Lists.newArrayList();
        // The request page is 1-based while Spring pages start at 0, so page 1 with size 20 asks
        // for rows 0 to 19; a page of 0 gives a negative index, which QPageRequest rejects. Rows
        // are then ordered by id descending.
        Pageable pageable = QPageRequest.of(requestDTO.getPage()-1,requestDTO.getSize());
        pageable = PageDataUtils.addOrderByDesc(pageable, "id");
        Page<PodAreaAlarmShield> all = podAreaAlarmShieldDao.page(pageable, requestDTO.getAreaName());
        if (all.getContent() != null) {
            all.getContent().forEach(podAreaAlarmShield -> {
                PodAreaAlarmShieldVO vo = new PodAreaAlarmShieldVO();
                vo.setId(podAreaAlarmShield.getId());
                vo.setAlarmType(podAreaAlarmShield.getAlarmType());
                // One area lookup per row; if the area no longer exists, areaName and areaId stay
                // unset in the view rather than failing the page.
                Optional<PodArea> podAreaOptional = podAreaDao.findById(podAreaAlarmShield.getAreaId());
                if (podAreaOptional.isPresent()) {
                    vo.setAreaName(podAreaOptional.get().getAreaName());
                    vo.setAreaId(podAreaOptional.get().getId());
                }
                // Parses the JSON written by save or edit back into the four date and time fields.
                PodAreaAlarmShieldTimeBean timeBean = JsonUtil.fromJson(podAreaAlarmShield.getShieldTime(), PodAreaAlarmShieldTimeBean.class);
                vo.setStartDate(timeBean.getStartDate());
                vo.setEndDate(timeBean.getEndDate());
                vo.setStartTime(timeBean.getStartTime());
                vo.setEndTime(timeBean.getEndTime());
                list.add(vo);
            });
        }
        // The total counts rows across all pages, while list holds only this page's rows.
        PageData pageData = new PageData<>(all.getTotalElements(), list);
        return pageData;
    }

    @Override
    @Transactional(rollbackOn = Exception.class)
    public void delete(Long id) {
        podAreaAlarmShieldDao.deleteById(id);
    }

    @Override
    public List<PodAreaAlarmShield> getByAreaIds(List<Long> areaIdList, String orgCode, Long tenentId) {
        // A null or empty id list returns a new empty list without querying the DAO.
        if (CollectionUtils.isEmpty(areaIdList)) {
            return new ArrayList<>();
        }
        return podAreaAlarmShieldDao.findByAreaIdInAndOrgCodeAndTenentId(areaIdList,orgCode,tenentId);
    }

    @Override
    public List<PodAreaAlarmShield> findAll() {
        return podAreaAlarmShieldDao.findAll();
    }

    private Specification<PodAreaAlarmShield> queryAlarmShieldByAreaId(String areaName) {
        return new Specification<PodAreaAlarmShield>() {
            @Override
            @Nullable
            public Predicate toPredicate(Root<PodAreaAlarmShield> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder cb) {
                //关联On条件
                Join<PodAreaAlarmShield,PodArea> join = root.join("areas",JoinType.LEFT);
                List<Predicate> predicates = new ArrayList<>();
                if (StringUtil.notEmpty(areaName)) {
                    predicates.add(cb.like((Expression) join.get("areaName"), "%"+areaName+"%"));
                }
                Predicate[] pre = new Predicate[predicates.size()];
                return criteriaQuery.where(predicates.toArray(pre)).getRestriction();
            }
        };
    }

    /**
     * Runs the same checks as checkParam, preceded by an id check, so a request lacking an id
     * fails on id before any other field is examined.
     */
    private void checkEditParam(PodAlarmShieldEditRequestDTO requestDTO) {
        if (requestDTO.getId() == null) {
            throw new PodBizException(700012, "id不能为空");
        }
        if (requestDTO.getAreaId() == null) {
            throw new PodBizException(700012, "areaId不能为空");
        }
        if (StringUtil.isEmpty(requestDTO.getAlarmType())) {
            throw new PodBizException(700012, "alarmType不能为空");
        }
        if (!DateUtil.isDate(requestDTO.getStartDate())) {
            throw new PodBizException(700012, "startDate格式为yyyy-MM-dd");
        }
        if (!DateUtil.isDate(requestDTO.getEndDate())) {
            throw new PodBizException(700012, "endDate格式为yyyy-MM-dd");
        }
        if (!DateUtil.isTime(requestDTO.getStartTime())) {
            throw new PodBizException(700012, "startTime格式为HH:mm");
        }
        if (!DateUtil.isTime(requestDTO.getEndTime())) {
            throw new PodBizException(700012, "endTime格式为HH:mm");
        }
    }
}
