/*
 * Stores and queries alarm bell entities through PodAlarmBellDao: adding, paging by build id,
 * finding by SN, updating and deleting. Each public method runs in a transaction from the
 * class-level javax.transaction @Transactional, and update is the only method with logic of its
 * own.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.common.util.UpdateTool;
import com.altetor.wwyt.core.common.ajax.ResultBean;
import com.altetor.wwyt.pod.entity.PodAlarmBell;
import com.altetor.wwyt.pod.repository.PodAlarmBellDao;
import com.altetor.wwyt.pod.service.PodAlarmBellService;

import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class PodAlarmBellServiceImpl implements PodAlarmBellService {

    @Autowired
    PodAlarmBellDao podAlarmBellDao;
    @Override
    public void add(PodAlarmBell entity) throws Exception {
        podAlarmBellDao.save(entity);
    }

    @Override
    public Page<PodAlarmBell> findByPage(String buildId, Pageable pageable) {
        return podAlarmBellDao.findByBuildId(buildId, pageable);
    }

    @Override
    public PodAlarmBell findBySn(String sn) {
        return podAlarmBellDao.findBySn(sn);
    }

    /**
     * Returns null when no bell has the entity's id. When the SN is unchanged, or is changed to
     * one that no bell has, it passes the stored and incoming entities to
     * UpdateTool.copyNullProperties, saves the incoming one and returns success. A changed SN that
     * already belongs to a bell returns failure code 101, with the SN shown in upper case.
     */
    @Override
    public ResultBean update(PodAlarmBell entity) throws Exception {

        Long id = entity.getId();
        Optional<PodAlarmBell> byId = podAlarmBellDao.findById(id);


        if (byId.isPresent()){

            PodAlarmBell olderEntity = byId.get();

            String oldSn = olderEntity.getSn();

            String newSn = entity.getSn();

            // The comparison is case-sensitive, so a change in letter case alone goes through the
            // SN lookup branch.
            if(oldSn.equals(newSn)){
            	UpdateTool.copyNullProperties(olderEntity, entity);
                podAlarmBellDao.save(entity);
                return ResultBean.success("修改成功");
            }else {
                PodAlarmBell bySn = podAlarmBellDao.findBySn(newSn);
                if(bySn != null){
                    return ResultBean.fail(101, "SN编号[" +newSn.toUpperCase()+ "]已存在");
                }else {
                    UpdateTool.copyNullProperties(olderEntity, entity);
                    podAlarmBellDao.save(entity);
                    return ResultBean.success("修改成功");
                }
            }
        }
        return null;
    }

    @Override
    public void delete(Long id) {
        podAlarmBellDao.deleteById(id);
    }

}
