package com.altetor.wwyt.pod.subscribe.bean;

import com.altetor.wwyt.pod.entity.PodJobManage;
import java.util.List;
import lombok.Data;

/**
 * 本地缓存的危险作业
 */
@Data
public class PodJobLocalCacheBean {

    /**
     * 缓存时的危险作业版本号
     */
    private long version;

    /**
     * 危险作业
     */
    private List<PodJobManage> jobs;
}
