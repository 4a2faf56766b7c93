/*
 * Declares saving, clearing and reading a per-serial value, with the speed returned as a String.
 */
package com.altetor.wwyt.pod.service;

public interface PodCarSpeedService {
    void save(String sn, double lat);

    void clear(String sn);

    String getSpeed(String sn);
}
