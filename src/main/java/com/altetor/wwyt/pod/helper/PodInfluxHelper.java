/*
 * Spring component holding an InfluxDB client injected through @Resource by the field name
 * podInfluxDB, plus a logger; it declares no methods.
 */
package com.altetor.wwyt.pod.helper;

import javax.annotation.Resource;

import org.influxdb.InfluxDB;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class PodInfluxHelper {
    private static final Logger log = LoggerFactory.getLogger(PodInfluxHelper.class);
    @Resource
    private InfluxDB podInfluxDB;
}
