/*
 * Mutable holder of three values; Lombok generates the accessors, equals, hashCode, toString and
 * both constructors.
 */
package com.altetor.wwyt.util;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 三元组
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Triple<A, B, C> {

    private A first;

    private B second;

    private C third;

}
