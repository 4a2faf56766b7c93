/*
 * Lombok data holder for one authority record, holding an id, a role id, and separate department,
 * stuff, contractor and visitor scopes.
 */
package com.altetor.wwyt.pod.vo;

import com.altetor.wwyt.pod.dto.PodSutffAuthorityScopeBean;
import lombok.Data;

@Data
public class PodStuffAuthDTO {

    private String id;

    private PodSutffAuthorityScopeBean departScope;

    private SutffAuthorityScopeDTO stuffScope;

    private SutffAuthorityScopeDTO contractorScope;

    /**
     * Unlike the other scopes, visitorScope is a plain Integer and stays null until set.
     */
    private Integer visitorScope;

    private Long roleId;



}
