package com.altetor.wwyt.pod.bean;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 标签绑定信息缓存: label sn -> binding, valid while version equals the label info version.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class BindLabelContainer {

    /**
     * Compared with the label info version; any mismatch makes data stale.
     */
    private long version;

    /**
     * Keyed by label sn.
     */
    private Map<String, BindLabelBean> data;
}
