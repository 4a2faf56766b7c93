/*
 * Stores, deletes and lists PodThrowScreen records through PodThrowScreenDao. Each new record gets
 * its creation time stamped before it is saved. Deletion is by id, and listing returns whatever
 * the DAO's findAll yields, with no filter or sort added here.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.pod.entity.PodThrowScreen;
import com.altetor.wwyt.pod.repository.PodThrowScreenDao;
import com.altetor.wwyt.pod.service.PodThrowScreenService;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PodThrowScreenServiceImpl implements PodThrowScreenService {
    @Autowired
    private PodThrowScreenDao podThrowScreenDao;

    @Override
    public void add(PodThrowScreen podThrowScreen) throws Exception {
        // The server clock sets the creation time here and overwrites any value the caller sent.
        podThrowScreen.setCreateTime(LocalDateTime.now());

        podThrowScreenDao.save(podThrowScreen);
    }

    @Override
    public void delete(Long id) {
        podThrowScreenDao.deleteById(id);
    }

    @Override
    public List<PodThrowScreen> findAll() {
        List<PodThrowScreen> all = podThrowScreenDao.findAll();
        return all;
    }
}
