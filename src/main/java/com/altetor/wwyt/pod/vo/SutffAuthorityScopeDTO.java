/*
 * Pairs a choose code with a list of staff entries, with Lombok supplying accessors and value
 * equality.
 */
package com.altetor.wwyt.pod.vo;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@EqualsAndHashCode
@ToString
public class SutffAuthorityScopeDTO {
    private Integer choose;

    private List<PodStuffDTO> users;
}
