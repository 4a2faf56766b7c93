/*
 * Declares disappearance handling per build, serial and tenant: a check, storing a future with a
 * long time, deleting that future, and setting an offline future.
 */
package com.altetor.wwyt.pod.service;

public interface PodLocationDisappearService {
    void checkLocationDisappear(String buildId, String sn, Long tenentId);

    void addExecDisappearFuture2Redis(String buildId, String sn, Long tenentId, long time);

    void deleteDisapperFuture(String buildId, String sn, Long tenentId);

    void setLabelOffLineFuture(String buildId, String sn, Long tenentId);
}
