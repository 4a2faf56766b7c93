/*
 * Declares only a serialVersionUID, so it carries no query fields.
 */
package com.altetor.wwyt.pod.controller.param;

import lombok.Data;

import java.io.Serializable;

@Data
public class PodSingleCardQueryParam implements Serializable {

    private static final long serialVersionUID = 1L;

}
