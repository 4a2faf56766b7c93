/*
 * Manages video device records. list and getByid turn entities into beans: they resolve the
 * evaluation field to a risk district name and attach the area's rail coordinates through
 * setRailInfo. add and update copy bean fields onto entities. getAreaIdList and getAll read every
 * record through the repository.
 */
package com.altetor.wwyt.bp.service.impl;

import com.google.common.base.Strings;
import com.altetor.wwyt.bp.bean.BpSystemVideoAddBean;
import com.altetor.wwyt.bp.entity.BpSystemVideo;
import com.altetor.wwyt.bp.repository.BpSystemVideoDao;
import com.altetor.wwyt.bp.service.BpSystemVideoService;
import com.altetor.wwyt.core.common.util.PageDataUtils;
import com.altetor.wwyt.core.service.BizCodeGeneratorFacade;
import com.altetor.wwyt.pod.dto.RailLonLatDTO;
import com.altetor.wwyt.pod.entity.PodArea;
import com.altetor.wwyt.pod.service.PodAreaService;
import com.altetor.wwyt.pod.service.PodCoordService;
import com.altetor.wwyt.risk.entity.RiskDistrict;
import com.altetor.wwyt.risk.repository.RiskDistrictDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class BpSystemVideoServiceImpl implements BpSystemVideoService {

    @Autowired
    private BpSystemVideoDao dao;

    @Autowired
    private RiskDistrictDao riskDistrictDao;

    @Autowired
    private BizCodeGeneratorFacade bizCodeGeneratorFacade;

    @Autowired
    private PodCoordService podCoordService;

    @Autowired
    private PodAreaService podAreaService;


    /**
     * Read-only transaction; each entity on the page is mapped to a bean, and the page metadata is
     * kept by PageDataUtils.
     */
    @Transactional(readOnly = true)
    @Override
    public Page<BpSystemVideoAddBean> list(Pageable p) {
        Page<BpSystemVideo> all = dao.findAll(p);
        return PageDataUtils.convertPageData(all, (bpSystemVideo) -> {
            BpSystemVideoAddBean bean = new BpSystemVideoAddBean();
            bean.setId(bpSystemVideo.getId());
            bean.setDateFormat("yyyy-MM-dd");
            bean.setTimeFormat("mm:HH:dd");
            bean.setBrand(bpSystemVideo.getBrand());
            bean.setName(bpSystemVideo.getName());
            bean.setRegion(bpSystemVideo.getRegion());
            bean.setRealTimeSite(bpSystemVideo.getRealTimeSite());
            bean.setHistorySite(bpSystemVideo.getHistorySite());

            // The evaluation field holds a district id as text. Long.valueOf throws
            // NumberFormatException for non-numeric text such as "abc".
            if (bpSystemVideo.getEvaluation() != null
                    && !Strings.isNullOrEmpty(bpSystemVideo.getEvaluation())) {
                Optional<RiskDistrict> byId = riskDistrictDao.findById(Long.valueOf(bpSystemVideo.getEvaluation()));
                // When no district has that id, neither evaluationName nor evaluationId is set, so
                // the bean shows no evaluation at all.
                byId.ifPresent(one -> {
                    bean.setEvaluationName(one.getName());
                    bean.setEvaluationId(bpSystemVideo.getEvaluation());
                });
            }
            bean.setAreaId(bpSystemVideo.getAreaId());
            setRailInfo(bean);
            return bean;
        });
    }

    @Override
    public void add(BpSystemVideoAddBean bpSystemVideo) {
        BpSystemVideo entity = new BpSystemVideo();
        // New records start with delete flag "0". Empty or null date and time formats fall back to
        // fixed defaults, so a stored record always has both.
        entity.setDeleteFlag("0");
        if (StringUtils.isEmpty(bpSystemVideo.getDateFormat())) {
            entity.setDateFormat("yyyy-MM-dd");
        } else {
            entity.setDateFormat(bpSystemVideo.getDateFormat());
        }
        if (StringUtils.isEmpty(bpSystemVideo.getTimeFormat())) {
            entity.setTimeFormat("mm:HH:dd");
        } else {
            entity.setTimeFormat(bpSystemVideo.getTimeFormat());
        }
        entity.setBrand(bpSystemVideo.getBrand());
        entity.setName(bpSystemVideo.getName());
        entity.setRegion(bpSystemVideo.getRegion());
        entity.setRealTimeSite(bpSystemVideo.getRealTimeSite());
        entity.setHistorySite(bpSystemVideo.getHistorySite());
        entity.setEvaluation(bpSystemVideo.getEvaluationId());
        entity.setAccount(bpSystemVideo.getAccount());
        entity.setChannelNo(bpSystemVideo.getChannelNo());
        entity.setDeviceType(bpSystemVideo.getDeviceType());
        entity.setIp(bpSystemVideo.getIp());
        entity.setPassword(bpSystemVideo.getPassword());
        entity.setPort(bpSystemVideo.getPort());
        entity.setAreaId(bpSystemVideo.getAreaId());
        dao.save(entity);
    }

    @Override
    public void update(BpSystemVideoAddBean bpSystemVideo) {
        BpSystemVideo one = dao.getOne(bpSystemVideo.getId());
        one.setBrand(bpSystemVideo.getBrand());
        one.setDateFormat(bpSystemVideo.getDateFormat());
        one.setTimeFormat(bpSystemVideo.getTimeFormat());
        one.setEvaluation(bpSystemVideo.getEvaluationId());
        one.setHistorySite(bpSystemVideo.getHistorySite());
        one.setName(bpSystemVideo.getName());
        one.setRealTimeSite(bpSystemVideo.getRealTimeSite());
        one.setRegion(bpSystemVideo.getRegion());
        one.setAccount(bpSystemVideo.getAccount());
        one.setChannelNo(bpSystemVideo.getChannelNo());
        one.setDeviceType(bpSystemVideo.getDeviceType());
        one.setIp(bpSystemVideo.getIp());
        one.setPassword(bpSystemVideo.getPassword());
        one.setPort(bpSystemVideo.getPort());
        one.setAreaId(bpSystemVideo.getAreaId());
        dao.save(one);
    }

    @Override
    public void delete(Long id) {
        dao.deleteById(id);
    }

    @Override
    public BpSystemVideoAddBean getByid(Long id) {
        // Same mapping as list, but the stored date and time formats are returned, along with the
        // connection fields account, channel, device type, ip, password and port.
        BpSystemVideo bpSystemVideo = dao.getOne(id);
        BpSystemVideoAddBean bean = new BpSystemVideoAddBean();
        bean.setId(bpSystemVideo.getId());
        bean.setDateFormat(bpSystemVideo.getDateFormat());
        bean.setTimeFormat(bpSystemVideo.getTimeFormat());
        bean.setBrand(bpSystemVideo.getBrand());
        bean.setName(bpSystemVideo.getName());
        bean.setRegion(bpSystemVideo.getRegion());
        bean.setRealTimeSite(bpSystemVideo.getRealTimeSite());
        bean.setHistorySite(bpSystemVideo.getHistorySite());
        if (bpSystemVideo.getEvaluation() != null
                && !Strings.isNullOrEmpty(bpSystemVideo.getEvaluation())) {
            Optional<RiskDistrict> byId = riskDistrictDao.findById(Long.valueOf(bpSystemVideo.getEvaluation()));
            byId.ifPresent(one -> {
                bean.setEvaluationName(one.getName());
                bean.setEvaluationId(bpSystemVideo.getEvaluation());
            });
        }

        bean.setAccount(bpSystemVideo.getAccount());
        bean.setChannelNo(bpSystemVideo.getChannelNo());
        bean.setDeviceType(bpSystemVideo.getDeviceType());
        bean.setIp(bpSystemVideo.getIp());
        bean.setPassword(bpSystemVideo.getPassword());
        bean.setPort(bpSystemVideo.getPort());
        bean.setAreaId(bpSystemVideo.getAreaId());
        setRailInfo(bean);
        return bean;
    }

    /**
     * Leaves rails null when there is no area id, sets an empty list when the area is not found,
     * and otherwise loads the rails by the area's building id and the area id and sets the area
     * name.
     */
    private void setRailInfo(BpSystemVideoAddBean bean) {
        if (bean.getAreaId() == null) {
            return;
        }
        PodArea podArea = podAreaService.findById(bean.getAreaId());
        if (podArea != null) {
            List<RailLonLatDTO> lonLatDTOS = podAreaService.queryLngLatRailsByAreaId(podArea.getBuildId(), bean.getAreaId());
            bean.setRails(lonLatDTOS);
            bean.setAreaName(podArea.getAreaName());
        } else {
            bean.setRails(new ArrayList<RailLonLatDTO>());
        }
    }

    @Override
    public List<Long> getAreaIdList(String orgCode, Long tenantId) {
        List<BpSystemVideo> all = dao.findAll();
        // Records without an area are dropped. Duplicates stay, so two cameras in area 5 yield [5,
        // 5].
        List<Long> areaIds = all.stream().filter(p -> p.getAreaId() != null).map(p -> p.getAreaId()).collect(Collectors.toList());
        return areaIds;
    }

    @Override
    public List<BpSystemVideo> getAll(String orgCode, Long tenantId) {
        List<BpSystemVideo> all = dao.findAll();
        return all;
    }
}
