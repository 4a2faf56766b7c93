/*
 * Registers a MethodValidationPostProcessor bean so that Spring checks Bean Validation constraints
 * on method parameters and return values of validated beans.
 */
package com.altetor.wwyt.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.validation.beanvalidation.MethodValidationPostProcessor;

@Configuration
public class AppConfig {
	@Bean
	public MethodValidationPostProcessor methodValidationPostProcessor() {
		return new MethodValidationPostProcessor();
	}
}
