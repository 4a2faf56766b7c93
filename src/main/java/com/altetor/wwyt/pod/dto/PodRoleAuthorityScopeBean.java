/*
 * An empty class with a public no-argument constructor and no state.
 */
package com.altetor.wwyt.pod.dto;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public class PodRoleAuthorityScopeBean {

}
