/*
 * Spring-managed interceptor that inherits every HandlerInterceptorAdapter callback unchanged, so
 * it lets each request pass; it declares only a logger.
 */
package com.calnelor.galaxy.security.legacy.xplatsecurity.Interceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

@Component
public class ApiSecurityInterceptor extends HandlerInterceptorAdapter {

    public static final Logger logger = LoggerFactory.getLogger(ApiSecurityInterceptor.class);

}
