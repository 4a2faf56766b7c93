/*
 * Records already subscribed license ids in an in-memory HashSet per application instance;
 * JsActiveMqConnHandler checks it to skip repeats and adds ids after subscribing.
 */
package com.altetor.wwyt.pod.subscribe.handler;

import java.util.HashSet;
import java.util.Set;

import org.springframework.stereotype.Component;

@Component
public class JsActiveMqContainer {

    private Set<Long> podLicIdSet = new HashSet<>();

    public void add(Long podLicId) {
        podLicIdSet.add(podLicId);
    }

    public boolean contains(Long podLicId) {
        return podLicIdSet.contains(podLicId);
    }

}
