/*
 * Boots the Spring application either as a standalone program through main or as a deployable
 * servlet application through configure. Both paths share configureApplication, so sources and
 * listeners are set in one place. Besides JPA auditing, transactions, AspectJ proxies, scheduling
 * and Swagger, it pulls in every classpath context*.xml file and extra JPA properties. The beans
 * declared here supply auditor ids, Querydsl support, a SHA-1 credentials digest, the multipart
 * limits and the delete checker that DataSafetyCheckAop consults before service deletes.
 */
package com.altetor.wwyt;

import cn.telvovik.common.datasafety.DataCheckConfig;
import cn.telvovik.common.datasafety.DataDeleteChecker;
import cn.telvovik.common.datasafety.DefaultDataDeleteChecker;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.altetor.wwyt.core.common.security.SHA1CredentialsDigest;
import com.altetor.wwyt.core.support.EntityAuditorAware;
import com.querydsl.jpa.impl.JPAQueryFactory;
import com.spring4all.swagger.EnableSwagger2Doc;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import javax.persistence.EntityManager;
import javax.servlet.MultipartConfigElement;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.context.event.ApplicationEnvironmentPreparedEvent;
import org.springframework.boot.web.servlet.MultipartConfigFactory;
import org.springframework.boot.web.servlet.ServletComponentScan;
import org.springframework.boot.web.servlet.support.SpringBootServletInitializer;
import org.springframework.context.ApplicationListener;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.context.annotation.ImportResource;
import org.springframework.context.annotation.PropertySource;
import org.springframework.data.domain.AuditorAware;
import org.springframework.data.jpa.repository.config.EnableJpaAuditing;
import org.springframework.data.querydsl.EntityPathResolver;
import org.springframework.data.querydsl.SimpleEntityPathResolver;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.transaction.annotation.EnableTransactionManagement;
import org.springframework.util.unit.DataSize;
import org.springframework.web.WebApplicationInitializer;

@PropertySource("classpath:spring.jpa.properties")
@ImportResource("classpath:context*.xml")
@ServletComponentScan
@EnableJpaAuditing
@EnableTransactionManagement
@EnableAspectJAutoProxy
@SpringBootApplication
@EnableScheduling
@EnableSwagger2Doc
public class Application extends SpringBootServletInitializer implements WebApplicationInitializer {

   /**
    * Called on the servlet container path when the application is deployed as a WAR, instead of
    * main.
    */
   protected SpringApplicationBuilder configure(SpringApplicationBuilder builder) {
      return configureApplication(builder);
   }

   public static void main(String[] args) throws Exception {
      configureApplication(new SpringApplicationBuilder()).run(args);
   }

   /**
    * Registers Application as the configuration source and attaches a listener for the
    * environment-prepared event, which fires before any bean is created.
    */
   private static SpringApplicationBuilder configureApplication(SpringApplicationBuilder builder) {
   	return builder.sources(Application.class).listeners(new ApplicationListener<ApplicationEnvironmentPreparedEvent>() {
			@Override
			public void onApplicationEvent(ApplicationEnvironmentPreparedEvent event) {
				event.getEnvironment();
			}
		});
   }
   
   @Bean
	public AuditorAware<Long> auditorProvider() {
		return new EntityAuditorAware();
	}

	/**
	 * Shared Querydsl query factory bound to the injected EntityManager, for code that builds
	 * typed JPA queries.
	 */
	@Bean
	public JPAQueryFactory jpaQueryFactory(EntityManager em) {
		return new JPAQueryFactory(em);
	}

	/**
	 * The explicit bean name lets other configuration refer to this digest by name.
	 */
	@Bean(value="credentialsDigest")
	public SHA1CredentialsDigest credentialsDigest() {
		return new SHA1CredentialsDigest();
	}

	@Bean
	public EntityPathResolver entityPathResolver() {
		// The suffix is appended to each entity's package, so Querydsl query types are looked up
		// in a dsl subpackage next to the entities.
		return new SimpleEntityPathResolver(".dsl");
	}

	@Bean
	public DataDeleteChecker<Long> dataDeleteChecker(EntityManager em) {
		DefaultDataDeleteChecker<Long> check = new DefaultDataDeleteChecker<Long>();
		// Rules come from data-delete-check.json on the classpath; if the file is missing, the
		// stream is null and the reader constructor throws a NullPointerException that is not
		// caught, so startup fails.
		InputStream stream = Application.class.getClassLoader().getResourceAsStream("data-delete-check.json");
		Gson gson = new Gson();
		List<DataCheckConfig> list;
		try {
			// Malformed JSON is only printed, which leaves the checker with no config set, yet the
			// bean is still returned.
			list = gson.fromJson(new InputStreamReader(stream, "utf-8"), new TypeToken<List<DataCheckConfig>>() {
			}.getType());
			check.setCheckConfig(list);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonIOException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		// The entity manager is set whether or not parsing succeeded.
		check.setEntityManager(em);
		
		return check;
	}

	@Bean
	public MultipartConfigElement multipartConfigElement() {  
		MultipartConfigFactory factory = new MultipartConfigFactory();
		factory.setMaxFileSize(DataSize.ofBytes(Integer.MIN_VALUE));
	    return factory.createMultipartConfig();
	}
}
