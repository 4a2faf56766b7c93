/*
 * Declares no fields, so it binds no request data.
 */
package com.altetor.wwyt.pod.controller.param;

import lombok.Data;

@Data
public class PodRoleStuffAuthParam {

}
