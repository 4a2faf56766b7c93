/*
 * Returns every monitoring type from the repository, unfiltered and unpaged, inside a transaction.
 */
package com.altetor.wwyt.mh.service.impl;

import com.altetor.wwyt.mh.entity.MhMonitoringType;
import com.altetor.wwyt.mh.repository.MhMonitoringTypeDao;
import com.altetor.wwyt.mh.service.MhMonitoringTypeService;

import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class MhMonitoringTypeServiceImpl implements MhMonitoringTypeService {
    @Autowired
    private MhMonitoringTypeDao mhMonitoringTypeDao;

    @Override
    public List<MhMonitoringType> list() {
        // Returns every row the type repository's findAll yields, with no tenant filter applied
        // here.
        return mhMonitoringTypeDao.findAll();
    }
}
