/*
 * Holds integer x and y coordinates with a building id, none of them validated.
 */
package com.altetor.wwyt.pod.controller.param;

import lombok.Data;

@Data
public class PointParam {

    private Integer x;

    private Integer y;

    private String buildId;

}
