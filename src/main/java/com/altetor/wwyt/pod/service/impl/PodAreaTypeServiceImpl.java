/*
 * Saves, merges, deletes and pages area types. findByPage first recounts, for every type, the
 * areas that PodAreaDao reports under the type's name and saves that count, then reads the
 * requested page.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.common.util.UpdateTool;
import com.altetor.wwyt.pod.entity.PodAreaType;
import com.altetor.wwyt.pod.repository.PodAreaDao;
import com.altetor.wwyt.pod.repository.PodAreaTypeDao;
import com.altetor.wwyt.pod.service.PodAreaTypeService;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class PodAreaTypeServiceImpl implements PodAreaTypeService {

    @Autowired
    PodAreaDao podAreaDao;

    @Autowired
    PodAreaTypeDao podAreaTypeDao;

    @Override
    public void add(PodAreaType entity) throws Exception {
        podAreaTypeDao.save(entity);
    }

    @Override
    public void update(PodAreaType entity) throws Exception {
        Long id = entity.getId();
        // Fields the caller left null are filled from the stored row before the entity is saved.
        PodAreaType olderEntity = podAreaTypeDao.findById(id).get();
        //将旧的非空数据赋值给新数据
        UpdateTool.copyNullProperties(olderEntity, entity);
        if (olderEntity != null) {
            podAreaTypeDao.save(entity);
        }
    }

    @Override
    public Page<PodAreaType> findByPage(Pageable page) {
        List<PodAreaType> all = podAreaTypeDao.findAll();
        //每次更新区域数据类型中包含数量字段
        for (PodAreaType e:all ) {
            String areaTypeName = e.getAreaTypeName();
            Integer areaTypeNum = podAreaDao.findAreaTypeNum(areaTypeName);
            e.setAreaContainNum(areaTypeNum);
            podAreaTypeDao.save(e);
        }
        return podAreaTypeDao.findAll(page);
    }

    @Override
    public void delete(Long id) {
        podAreaTypeDao.deleteById(id);
    }

    @Override
    public PodAreaType findById(Long id) {
        return null;
    }
}
