/*
 * Serializable bean holding a logged-in user's account type, the area ids they oversee and a
 * linked staff record; Lombok generates its accessors.
 */
package com.altetor.wwyt.pod.dto;

import com.altetor.wwyt.pod.bean.PodStuffCacheBean;
import com.altetor.wwyt.pod.enums.PodLoginAccountEnum;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class PodLoginUserAuth implements Serializable{

    /** 登录账号类型 */
    private PodLoginAccountEnum accountType;

    /** 用户管辖的区域ids*/
    private List<String> openAreaIds;

    /*源用户关联的普通用户账号*/

    private PodStuffCacheBean stuffBean;
}
