/*
 * Opens one ActiveMQ consumer per building id and hands each received text message to
 * JsSubscribeMsgDispatcher on a shared worker pool. subscribe is synchronized and records
 * successful building ids, so repeat calls for the same building return without opening another
 * connection. Messages flow from the broker to the consumer listener, then to an executor task,
 * then to the dispatcher, with Context adjusted before each dispatch and cleared after it. A
 * private helper builds a Spring JMS listener container factory with prefetch, redelivery and
 * thread settings for one building.
 */
package com.altetor.wwyt.pod.subscribe;

import com.google.common.collect.Sets;
import com.altetor.wwyt.config.ServerConfig;
import com.altetor.wwyt.core.support.Context;
import com.altetor.wwyt.devops.JsActiveMqDevOpsHandler;
import com.altetor.wwyt.pod.util.NamedThreadFactory;

import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.jms.Destination;
import javax.jms.MessageConsumer;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnection;
import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.ActiveMQPrefetchPolicy;
import org.apache.activemq.RedeliveryPolicy;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.jms.config.DefaultJmsListenerContainerFactory;
import org.springframework.jms.connection.CachingConnectionFactory;
import org.springframework.stereotype.Component;

@Component
public class JsOpenSubscriber implements ApplicationContextAware {
    private static final Logger log = LoggerFactory.getLogger(JsOpenSubscriber.class);

    @Autowired
    private JsSubscribeMsgDispatcher jsSubscribeMsgDispatcher;
    @Autowired
    private ServerConfig mqConfig;
    @Autowired
    private JsActiveMqDevOpsHandler jsActiveMqDevOpsHandler;

    /**
     * Read and written only inside the synchronized subscribe, which is what keeps this plain
     * HashSet consistent.
     */
    private Set<String> alreadySubscribedBuilds = Sets.newHashSet();
    private ApplicationContext applicationContext;
    /**
     * Shared by all buildings: 20 core threads, then up to 100 queued tasks, then up to 50
     * threads. Past that the rejection handler only logs, so the message is not processed even
     * though the listener has already returned under AUTO_ACKNOWLEDGE. Thread names use the id of
     * the thread that creates them.
     */
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(20, 50,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(100),
            r -> new Thread(r, "threadId-" + Thread.currentThread().getId()),
            (r, executor) ->
                    log.error("thread id {} " + "type {} to handle activemq message queue over limit", Thread.currentThread().getId(), "subscribe")
    );


    @Override
    public void setApplicationContext(ApplicationContext context)
            throws BeansException {
        // Only the root context, the one with no parent, is kept.
        if (context.getParent() == null) {
            this.applicationContext = context;
        }

    }

    /**
     * The building id is recorded only after the consumer is set up, so a failed attempt can be
     * retried; failures are logged and rethrown as RuntimeException.
     */
    public synchronized void subscribe(String username, String license,  String buildId) {
//		连续调用时，并发导致启动两个一模一样的连接订阅
        if (alreadySubscribedBuilds.contains(buildId)) {
            return;
        }
        try {
            ActiveMQConnectionFactory connectionFactory = new ActiveMQConnectionFactory(username, license,
                    mqConfig.getBrokerUrl());
            ActiveMQConnection connection = (ActiveMQConnection) connectionFactory
                    .createConnection();

//			连接线程池：默认最大允许启动的线程数
            connection.setMaxThreadPoolSize(50);

            connection.start();
            connection.setExceptionListener(e -> log.error("JMS EXCEPTION ", e));
            Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            // ActiveMQ virtual topic naming: this consumer queue receives its own copy of the
            // messages published to topic VirtualTopic.T-SUBS-<buildId>.
            String queueName = "Consumer.wwyt222.VirtualTopic.T-SUBS-" + buildId;
            Destination destination = session.createQueue(queueName);
            MessageConsumer consumer = session.createConsumer(destination);

            // The listener only submits a task, so the JMS delivery thread returns at once and
            // processing runs on pool threads.
            consumer.setMessageListener(message -> executor.submit(() -> {
                try {
                    // A non-text message fails this cast and is only logged by the catch below.
                    String text = ((TextMessage) message).getText();
                    if (log.isDebugEnabled()) {
                        log.debug("receive msg {}", text);
                    }
                    // Context is set for this dispatch and cleared in finally, because pool
                    // threads are reused across messages.
                    Context.setTenentIdOrgCodeIntercept(false);
                    try {
                        jsSubscribeMsgDispatcher.dispatch(text);
                    } finally {
                        Context.clearAll();
                    }

                } catch (Exception e) {
                    log.error("receive msg exception:", e);
                }
            }));
            alreadySubscribedBuilds.add(buildId);
            log.info("建筑{}连接订阅MQ成功.", buildId);
        } catch (Exception e) {
            log.error("MQ配置连接失败", e);
            throw new RuntimeException("开放平台MQ配置连接失败");
        }
    }

    /**
     * Builds a queue-mode container factory for one building: async send, prefetch 1000 with up to
     * 100000 pending, 3 redeliveries, 100 cached sessions, and 1 to 100 consumers on a pool whose
     * SynchronousQueue hands each task straight to a thread named subscribe-<buildId>.
     */
    private DefaultJmsListenerContainerFactory createJmsListenerContainerFactory(String buildId, String mqUsername, String mqPassword, String mqUrl) {

        CachingConnectionFactory connectionFactory = new CachingConnectionFactory();
        ActiveMQConnectionFactory af = new ActiveMQConnectionFactory(mqUsername, mqPassword, mqUrl);
        af.setUseAsyncSend(true);
        ActiveMQPrefetchPolicy prefetchPolicy = new ActiveMQPrefetchPolicy();
        prefetchPolicy.setQueuePrefetch(1000);
        prefetchPolicy.setMaximumPendingMessageLimit(100000);
        af.setPrefetchPolicy(prefetchPolicy);
        RedeliveryPolicy redeliveryPolicy = new RedeliveryPolicy();
        redeliveryPolicy.setMaximumRedeliveries(3);
        af.setRedeliveryPolicy(redeliveryPolicy);
        connectionFactory.setTargetConnectionFactory(af);
        connectionFactory.setSessionCacheSize(100);

        DefaultJmsListenerContainerFactory factory = new DefaultJmsListenerContainerFactory();
        factory.setPubSubDomain(false); //true: pub sub  false:queue的模式
        factory.setConnectionFactory(connectionFactory);
        factory.setConcurrency("1-100");
        factory.setTaskExecutor(new ThreadPoolExecutor(1, 100, 10, TimeUnit.MINUTES,
                new SynchronousQueue<>(), new NamedThreadFactory("subscribe-" + buildId)));
        return factory;
    }

}
