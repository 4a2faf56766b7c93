/*
 * Declares one lookup that returns a PodLocationLabelDTO for a serial.
 */
package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.dto.PodLocationLabelDTO;

public interface PodLocationLabelService {

    PodLocationLabelDTO getSN(String sn);
}
