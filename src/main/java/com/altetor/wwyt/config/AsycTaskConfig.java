/*
 * Activates the settings inherited from DefaultAsycTaskConfig as a Spring configuration and adds
 * nothing of its own.
 */
package com.altetor.wwyt.config;

import com.altetor.wwyt.common.config.DefaultAsycTaskConfig;

import org.springframework.context.annotation.Configuration;

@Configuration
public class AsycTaskConfig extends DefaultAsycTaskConfig {
}
