package com.altetor.wwyt.monitoringcenter.bean;

import lombok.Data;

/**
 * Control list of a district (管控清单). No data is filled in yet.
 */
@Data
public class ControlListBean {
}
