/*
 * Handles system log records for one building. The paged query picks one of four repository
 * finders depending on which optional filters are given. The remaining methods save, delete or
 * fetch a single record by id.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.common.util.StringUtil;
import com.altetor.wwyt.pod.entity.PodSystemLogger;
import com.altetor.wwyt.pod.repository.PodSystemLoggerDao;
import com.altetor.wwyt.pod.service.PodSystemLoggerService;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class PodSystemLoggerServiceImpl implements PodSystemLoggerService {

    @Autowired
    private PodSystemLoggerDao systemLoggerDao;

    @Override
    public Page<PodSystemLogger> findByBuildIdPage(String buildId,String language,String operation, Pageable pageable) {

        // An empty language or operation filter is simply dropped. As the Spring Data finder names
        // show, language is a "Containing" (substring) match and operation is an exact match.
        if (StringUtil.notEmpty(language)) {
            if (StringUtil.notEmpty(operation)) {
                return systemLoggerDao.findByBuildIdAndLanguageContainingAndOperation(buildId,language,operation,pageable);
            } else {
                return systemLoggerDao.findByBuildIdAndLanguageContaining(buildId,language,pageable);
            }
        } else {
            if (StringUtil.notEmpty(operation)) {
                return systemLoggerDao.findByBuildIdAndOperation(buildId,operation,pageable);
            } else {
                return systemLoggerDao.findByBuildId(buildId,pageable);
            }
        }

    }

    @Override
    public void saveOne(PodSystemLogger systemLogger) {
        systemLoggerDao.save(systemLogger);

    }

    @Override
    public void deleteOne(Long id) {
        systemLoggerDao.deleteById(id);

    }

    @Override
    public PodSystemLogger findById(Long id) {

        // `Optional.get()` throws `NoSuchElementException` when no record has this id, instead of
        // returning null.
        return systemLoggerDao.findById(id).get();
    }

}
