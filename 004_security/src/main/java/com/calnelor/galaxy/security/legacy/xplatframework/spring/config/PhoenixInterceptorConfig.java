/*
 * Registers UserContextInterceptor with Spring MVC with no path patterns, so it runs for every
 * handler. The interceptor is injected rather than created here, so it must already be a bean;
 * PhoenixMicroServiceImportSelector arranges this by importing both classes together.
 */
package com.calnelor.galaxy.security.legacy.xplatframework.spring.config;

import com.calnelor.galaxy.security.legacy.xplatframework.spring.interceptor.UserContextInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

public class PhoenixInterceptorConfig implements WebMvcConfigurer {

    @Autowired
    private UserContextInterceptor userContextInterceptor;


    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(userContextInterceptor);
    }
}
