/*
 * Stores permit data on existing permit rows, which are updated in place and never created or
 * removed here. add writes the whole bean as JSON and marks the row present; delete clears it
 * again.
 */
package com.altetor.wwyt.bp.service.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.altetor.wwyt.bp.bean.BpPermitsBean;
import com.altetor.wwyt.bp.entity.BpPermits;
import com.altetor.wwyt.bp.repository.BpPermitsDao;
import com.altetor.wwyt.bp.service.BpPermitsService;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class BpPermitsServiceImpl implements BpPermitsService {
    @Autowired
    private BpPermitsDao dao;

    @Override
    public Page<BpPermits> page(Pageable page) {
        Page<BpPermits> all = dao.findAll(page);
        return all;
    }

    /**
     * Keeps the row: sets the presence flag to "N" and clears both dates and the stored JSON.
     */
    @Override
    public void delete(Long id) {
        BpPermits one = dao.getOne(id);
        one.setIsThere("N");
        one.setInitiatingDate(null);
        one.setTerminatesDate(null);
        one.setPermits(null);
        dao.save(one);
    }

    /**
     * The bean must carry the id of an existing row. Its full content is stored as a JSON string
     * alongside the validity dates.
     */
    @Override
    public void add(BpPermitsBean bpPermits) throws JsonProcessingException {
        BpPermits one = dao.getOne(bpPermits.getId());
        ObjectMapper mapper = new ObjectMapper();
        String s = mapper.writeValueAsString(bpPermits);
        System.out.println(s);
        one.setPermits(s);
        one.setIsThere("Y");
        one.setTerminatesDate(bpPermits.getValidityEnd());
        one.setInitiatingDate(bpPermits.getValidityBegin());
        dao.save(one);
    }
}
