/*
 * Request naming one view style entry and its new value; Bean Validation rejects null or empty
 * strings for either field.
 */
package com.altetor.wwyt.modular.rbscreen.model;

import java.io.Serializable;

import javax.validation.constraints.NotEmpty;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class RbscreenAreaStyleUpdateReqDTO implements Serializable {
	@NotEmpty
	private String styleName;

	@NotEmpty
	private String styleValue;

}
