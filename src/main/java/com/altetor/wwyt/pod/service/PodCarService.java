/*
 * Declares car lookups by serial, or by beacon serial within a build and tenant.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.dto.PodCarDTO;

public interface PodCarService {
    PodCarDTO searchBySn(String sn);

    PodCarDTO searchByBeaconSn(String uuid, String buildid, Long tenentId);
}
