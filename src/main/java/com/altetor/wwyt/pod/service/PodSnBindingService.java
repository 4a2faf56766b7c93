package com.altetor.wwyt.pod.service;

/**
 * Keeps the Redis mapping from labels and sn values to employees; a binding is undone by employee
 * id alone.
 */
public interface PodSnBindingService {
    /**
     * 员工绑定标签、sn保存到Redis
     * o_pod_employee表和o_pod_curtain_cards_monitor表的情况下
     *
     * @param employeeId
     * @param cardKind   1: 人员 2：门禁卡   3: 车辆    4、重点设备卡
     * @param sn
     */
    void employeeBindLabel(Long employeeId, String cardKind, String sn);

    /**
     * 人员解绑之后，去Redis中删除该标签、sn映射
     *
     * @param employeeId
     */
    void employeeUnbindLabel(Long employeeId);

}
