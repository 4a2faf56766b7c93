/*
 * Reports before a user update whether an SN is bound and the group's user count; Lombok exposes
 * isBinded as isBinded() and setBinded().
 */
package com.altetor.wwyt.pod.dto;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper=false)
public class UserUpdateCheckDto {

    /***
     * 用户是否绑定有对应的SN
     */
    private boolean isBinded;
    /***
     * 用户所在组的人数，用于提示用户是否删除，及是否继续执行
     */
    private Integer groupUserNum;

}
