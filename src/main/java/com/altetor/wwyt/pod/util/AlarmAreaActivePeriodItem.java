package com.altetor.wwyt.pod.util;

import lombok.Data;

/**
 * 报警生效时段配置项, e.g. {"weekdays":"0,1,2","times":"08:00:00-18:00:00"} (0 = Sunday)
 */
@Data
public class AlarmAreaActivePeriodItem {

    /**
     * 生效的星期, comma separated digits 0..6
     */
    private String weekdays;

    /**
     * 生效时段 HH:mm:ss-HH:mm:ss
     */
    private String times;
}
