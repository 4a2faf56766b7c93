/*
 * Builds a Spring Data query-by-example probe from the request's optional template name and type
 * and returns one page of matching PodPersonTemplate rows. Probe fields left null are ignored by
 * the matcher, so an empty request matches every row.
 */
package com.altetor.wwyt.api.services.servicev3.impl;

import com.google.common.base.Strings;
import com.altetor.wwyt.api.controllers.controllerv3.req.ApiV3AlarmTemplateReq;
import com.altetor.wwyt.api.services.servicev3.ApiV3AlarmTemplateService;
import com.altetor.wwyt.pod.entity.PodPersonTemplate;
import com.altetor.wwyt.pod.repository.PodPersonTemplateDao;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Example;
import org.springframework.data.domain.ExampleMatcher;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.stereotype.Service;

@Service
public class ApiV3AlarmTemplateServiceImpl implements ApiV3AlarmTemplateService {
    @Autowired
    private PodPersonTemplateDao td;

    @Override
    public Page<PodPersonTemplate> page(@Valid ApiV3AlarmTemplateReq req) {
        PodPersonTemplate t = new PodPersonTemplate();
        String templateName = req.getTemplateName();
        // matching() requires every set probe field to match, so a request with both name and type
        // applies both filters together.
        ExampleMatcher matcher = ExampleMatcher.matching();
        // An empty name is treated like null by Strings.isNullOrEmpty and adds no name filter.
        if (!Strings.isNullOrEmpty(templateName)) {
            t.setName(templateName);
            // Name matches as a substring, so templateName "gate" also finds "main gate".
            matcher = matcher.withMatcher("name", ExampleMatcher.GenericPropertyMatchers.contains());
        }
        Integer type = req.getType();
        if (type != null) {
            t.setType(type);
            matcher = matcher.withMatcher("type", ExampleMatcher.GenericPropertyMatchers.contains());
        }

        // PageRequest.of takes a zero-based page index, so page 0 is the first page; unlike the
        // alarm lists, no offset is computed, and a negative page or a size below 1 makes
        // PageRequest.of throw IllegalArgumentException.
        return td.findAll(Example.of(t, matcher), PageRequest.of(req.getPage(), req.getSize()));
    }
}
