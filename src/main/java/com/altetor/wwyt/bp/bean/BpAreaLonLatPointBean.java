/*
 * Holds a floor number string with a list of PodLonLatPointBean points.
 */
package com.altetor.wwyt.bp.bean;

import com.altetor.wwyt.pod.bean.PodLonLatPointBean;
import lombok.Data;

import java.util.List;

@Data
public class BpAreaLonLatPointBean {
    private String floorNo;
    private List<PodLonLatPointBean> points;
}
