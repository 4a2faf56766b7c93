package com.altetor.wwyt.pod.service;

import com.altetor.wwyt.pod.dto.PodLoginUserAuth;

/**
 * Returns a user's role permissions, looked up by cache key and user id.
 */
public interface PodRoleAuthService {

    /**
     * 得到角色权限信息
     *
     * @param key
     * @param userId
     * @return
     */
    PodLoginUserAuth getAuth(String key, Long userId);

}
