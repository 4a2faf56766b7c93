package com.altetor.wwyt.pod.bean;

/**
 * < E Sop 危险路径 作业任务信息 bean >
 */
public class PodDangerJobBean {
}
