/*
 * Builds the application's RedissonClient bean, which connects to a single Redis server. The host,
 * port and optional password come from redis.properties. Pool sizes, timeouts, codec and thread
 * settings are fixed in code.
 */
package com.altetor.wwyt.config;

import java.util.concurrent.atomic.AtomicInteger;

import org.redisson.Redisson;
import org.redisson.api.RedissonClient;
import org.redisson.client.codec.StringCodec;
import org.redisson.config.Config;
import org.redisson.config.SingleServerConfig;
import org.redisson.config.TransportMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;

/**
 * Redis config
 *
 **/
@Configuration
@PropertySource(value = "classpath:redis.properties", encoding = "UTF-8")
public class RedissonConfig {

    private final static Logger log = LoggerFactory.getLogger(RedissonConfig.class);

    @Value("${redis.pool.maxActive}")
    private Integer maxTotal;

    @Value("${redis.pool.maxIdle}")
    private Integer maxIdle;

    @Value("${redis.pool.maxWait}")
    private Integer maxWaitMillis;

    @Value("${redis.pool.testOnBorrow}")
    private Boolean testOnBorrow;

    @Value("${redis.hostname}")
    private String hostName;

    @Value("${redis.port}")
    private Integer port;

    @Value("${redis.password}")
    private String password;

    private AtomicInteger redissonExecutorThread = new AtomicInteger();

    @Bean("redissonClient")
    public RedissonClient redissonClient() {
        log.info("========= init redisson client ========= {} {}", hostName, port);
        Config config = new Config();

        String redisAddr = "redis://" + hostName + ":" + port;
        SingleServerConfig singleServerConfig=config.useSingleServer();
        // A blank or whitespace-only password leaves authentication off, so an empty property
        // value is accepted.
        if (password != null && password.trim().length()>0) {
        	singleServerConfig.setPassword(password);
        }

        singleServerConfig.setAddress(redisAddr);
        // Allows up to 200 command connections and keeps at least 20 of them idle. Connecting
        // times out after 10 s, and idle connections are closed after 600 s.
        singleServerConfig.setConnectionPoolSize(200);
        singleServerConfig.setConnectionMinimumIdleSize(20);
        singleServerConfig.setConnectTimeout(10000);
        singleServerConfig.setIdleConnectionTimeout(600000);

        // Allows up to 50 pub/sub connections, keeps at least 1 idle and carries up to 5
        // subscriptions on each connection.
        singleServerConfig.setSubscriptionConnectionPoolSize(50);
        singleServerConfig.setSubscriptionConnectionMinimumIdleSize(1);
        singleServerConfig.setSubscriptionsPerConnection(5);
        singleServerConfig.setConnectionMinimumIdleSize(20);
        // StringCodec stores keys and values as plain strings, which matches the String casts that
        // RedisClient makes on read.
        config.setCodec(new StringCodec());
        config.setTransportMode(TransportMode.NIO);
        // A single Netty thread serves all connection I/O for this client.
        config.setNettyThreads(1);
        // A lock taken without an explicit lease time is held for 2000 ms, and the watchdog renews
        // it while its holder keeps running.
        config.setLockWatchdogTimeout(2000);

        return Redisson.create(config);
    }

}
