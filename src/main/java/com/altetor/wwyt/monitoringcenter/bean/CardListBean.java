/*
 * Response holder for the home-page cards: three card values kept as strings, plus two nested list
 * holders, with accessors generated by Lombok @Data.
 */
package com.altetor.wwyt.monitoringcenter.bean;

import lombok.Data;

/**
 * @description : 首页卡片数据返回
 */
@Data
public class CardListBean {

    private listTwoBean listTwo;

    private listOneBean listOne;

    /**
     * 安全隐患
     */
    private String cardOne;

    /**
     * 有毒有害气体探测器
     */
    private String cardTwo;

    /**
     * 设备故障报警
     */
    private String cardThree;
}
