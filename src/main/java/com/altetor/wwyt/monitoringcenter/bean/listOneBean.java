package com.altetor.wwyt.monitoringcenter.bean;

import lombok.Data;

/**
 * First list of a district card (CardListBean). No data is filled in yet.
 */
@Data
public class listOneBean {
}
