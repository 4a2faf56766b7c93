/*
 * Pairs one single-card entity with one risk-rail entity so both travel as one serializable value.
 */
package com.altetor.wwyt.pod.dto;

import com.altetor.wwyt.pod.entity.PodRiskRail;
import com.altetor.wwyt.pod.entity.PodSingleCard;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

/**
 * Equality, hash code and string form are built from both held entities, so they rely on those
 * classes' own equals and toString.
 */
@EqualsAndHashCode
@ToString
public class PodSingleCardDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 产品自取
     */
    @Getter
    @Setter
    private PodSingleCard podSingleCard;
    /**
     * 风险轨
     */
    @Getter
    @Setter
    private PodRiskRail podRiskRail;


    public PodSingleCardDto() {
    }

    /**
     * Stores both references as given, with no null checks.
     */
    public PodSingleCardDto(PodSingleCard podSingleCard, PodRiskRail podRiskRail) {
        this.podSingleCard = podSingleCard;
        this.podRiskRail = podRiskRail;
    }
}
