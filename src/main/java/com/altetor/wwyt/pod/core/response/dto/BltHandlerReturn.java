/*
 * Serializable type with no fields or methods of its own, so every instance carries no data.
 */
package com.altetor.wwyt.pod.core.response.dto;

import java.io.Serializable;

public class BltHandlerReturn implements Serializable {
    private static final long serialVersionUID = 1L;
}
