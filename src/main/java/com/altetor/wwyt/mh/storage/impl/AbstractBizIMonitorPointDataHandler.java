/*
 * Base for business handlers: once the default dispatcher is injected, the post-construct hook
 * adds this instance to its handler list, so subclasses only implement handle.
 */
package com.altetor.wwyt.mh.storage.impl;

import com.altetor.wwyt.mh.storage.IMonitorPointDataHandler;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

public abstract class AbstractBizIMonitorPointDataHandler implements IMonitorPointDataHandler {

    @Resource
    private DefaultIMonitorPointDataHandler defaultMonitorPointDataHandler;

    @PostConstruct
    public void register() {
        defaultMonitorPointDataHandler.registerHandler(this);
    }
}
