/*
 * Read-only view exposing an id, a type string and a creation time.
 */
package com.altetor.wwyt.risk.bean;

import java.util.Date;

public interface RiskPointEvaluationHistoryId {
    Long getId();

    String getType();

    Date getCreateTime();
}
