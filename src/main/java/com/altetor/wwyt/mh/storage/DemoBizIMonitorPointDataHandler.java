/*
 * Business handler that joins the default dispatcher through its base class at startup; when given
 * a batch of monitor point data it only logs the whole list at info level.
 */
package com.altetor.wwyt.mh.storage;

import com.altetor.wwyt.mh.storage.impl.AbstractBizIMonitorPointDataHandler;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DemoBizIMonitorPointDataHandler extends AbstractBizIMonitorPointDataHandler {

    private static final Logger log = LoggerFactory.getLogger(DemoBizIMonitorPointDataHandler.class);

    @Override
    public void handle(List<MonitorPointData> list) {
        log.info("biz receive monitor point data {}", list.toString());
    }
}
