/*
 * Declares a Spring-managed service bean that holds no fields or methods.
 */
package com.altetor.wwyt.modular.range.api.impl;

import org.springframework.stereotype.Service;

@Service
public class RangeApiServiceImpl {
}
