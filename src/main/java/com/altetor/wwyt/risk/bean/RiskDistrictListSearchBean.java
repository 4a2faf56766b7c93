/*
 * Carries a single search term for listing risk districts; Lombok generates accessors.
 */
package com.altetor.wwyt.risk.bean;

import lombok.Data;

@Data
public class RiskDistrictListSearchBean {

	private String nameOrCode;
	
}
