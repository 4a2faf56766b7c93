/*
 * Lombok bean of sn lists for stuff, contractors and included departments, plus a visitor flag.
 */
package com.altetor.wwyt.pod.vo;

import java.util.List;
import lombok.Data;

@Data
public class PodStuffAuthSnBean {

    private List<String> stuffSn;

    private List<String> contractorSn;

    private List<String> departIncludeSn;

    /**
     * A primitive boolean, so it defaults to false and Lombok names its getter isContainVisitor.
     */
    private boolean containVisitor;


}
