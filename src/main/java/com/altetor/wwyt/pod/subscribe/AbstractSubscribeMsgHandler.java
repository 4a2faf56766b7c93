/*
 * Base for subscription handlers that registers each concrete subclass with SubscribeMsgRegister
 * at startup, keyed by its ChemicalSubscribeType value, which the dispatcher later uses for
 * lookup. Spring calls setApplicationContext before the @PostConstruct init, so the stored context
 * is ready when init fetches the register.
 */
package com.altetor.wwyt.pod.subscribe;

import com.altetor.wwyt.pod.core.util.StringUtils;
import com.altetor.wwyt.pod.subscribe.handler.SubscribeMsgRegister;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public abstract class AbstractSubscribeMsgHandler implements SubscribeMsgHandler, ApplicationContextAware {
	private static final Logger log = LoggerFactory.getLogger(AbstractSubscribeMsgHandler.class);
	private ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext context) throws BeansException {
		// Only the root context, the one with no parent, is kept.
		if (context.getParent() == null) {
			this.applicationContext = context;
		}
	}

	@PostConstruct
	public void init() {
		// getClass() gives the runtime subclass, so the annotation is read from the concrete
		// handler; a missing annotation or empty value fails bean creation.
		ChemicalSubscribeType chemicalSubscribeTypeAnnotation = this.getClass().getAnnotation(ChemicalSubscribeType.class);
		if (chemicalSubscribeTypeAnnotation == null) {
			throw new RuntimeException("ChemicalSubscribeType annotation 不存在");
		}
		String subscribeType = chemicalSubscribeTypeAnnotation.value();
		if (StringUtils.isEmpty(subscribeType)) {
			throw new RuntimeException("ChemicalSubscribeType annotation value 不能为空");
		}
		SubscribeMsgRegister register = applicationContext.getBean(SubscribeMsgRegister.class);
		register.register(subscribeType, this);
	}

}
