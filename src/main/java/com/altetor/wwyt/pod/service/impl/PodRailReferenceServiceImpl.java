/*
 * Declares a Spring service whose class-level @Transactional would wrap its methods in
 * transactions. It holds only a logger and defines no methods.
 */
package com.altetor.wwyt.pod.service.impl;

import com.altetor.wwyt.pod.service.PodRailReferenceService;

import javax.transaction.Transactional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class PodRailReferenceServiceImpl implements PodRailReferenceService {
    private static final Logger log = LoggerFactory.getLogger(PodRailReferenceServiceImpl.class);


}
