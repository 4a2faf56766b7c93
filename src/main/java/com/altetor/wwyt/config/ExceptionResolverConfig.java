package com.altetor.wwyt.config;

import cn.telvovik.common.springmvc.validate.ValidationExceptionResolver;

import java.util.List;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.HandlerExceptionResolver;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Registers ValidationExceptionResolver among MVC's exception resolvers right after the
 * {@code @ExceptionHandler} methods (WebExceptionHandler), so a business exception gets the code its
 * handler gives and everything else the resolver's JSON body, ahead of Spring's default handling
 * (which would answer a bad API request body with a bare 400).
 */
@Configuration
public class ExceptionResolverConfig implements WebMvcConfigurer {

    @Override
    public void extendHandlerExceptionResolvers(List<HandlerExceptionResolver> resolvers) {
        // Spring passes in its default resolvers with the @ExceptionHandler one first, so index 1
        // puts this resolver before the @ResponseStatus resolver and the default one.
        resolvers.add(1, new ValidationExceptionResolver());
    }
}
