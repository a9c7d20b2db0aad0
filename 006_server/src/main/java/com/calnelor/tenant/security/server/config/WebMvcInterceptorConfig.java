/*
 * Registers Spring MVC request interceptors when the starter's interceptor property is true or
 * absent, and is ordered after the tenant Feign configuration. Spring hands in the application
 * context before addInterceptors runs. That context is passed to each UserContextInterceptor and
 * is also read for the logger flag. The user-context interceptor is always registered first, and
 * the request logger is appended after it only when its own property is true, so it runs second.
 */
package com.calnelor.tenant.security.server.config;

import com.calnelor.tenant.security.client.config.TenantFeignConfiguration;
import com.calnelor.tenant.security.logger.web.interceptor.RequestLoggerInterceptor;
import com.calnelor.tenant.security.server.interceptor.UserContextInterceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
@AutoConfigureAfter(TenantFeignConfiguration.class)
@ConditionalOnExpression("${xforce.tenant.security.starter.interceptors.enable:true}")
public class WebMvcInterceptorConfig implements WebMvcConfigurer, ApplicationContextAware {
    private static final Logger logger = LoggerFactory.getLogger(WebMvcInterceptorConfig.class);
    /**
     * Set by setApplicationContext; both interceptor factory methods and addInterceptors
     * dereference it, so they rely on that callback having run first.
     */
    private ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        logger.info("starter UserContextInterceptor loading");
        this.applicationContext = applicationContext;
    }

    public WebMvcInterceptorConfig() {
        logger.info("starter WebMvcInterceptorConfig initialized");
    }

    /**
     * Creates a fresh instance on each call and passes in the context it will use for property
     * reads and the AuthorizedService lookup on every request.
     */
    private UserContextInterceptor userContextInterceptor() {
        logger.info("starter init bean:UserContextInterceptor");
        return new UserContextInterceptor(this.applicationContext);
    }

    /**
     * Also returns a new instance per call; addInterceptors calls it at most once.
     */
    public RequestLoggerInterceptor requestLoggerInterceptor() {
        logger.info("starter init bean:RequestLoggerInterceptor");
        return new RequestLoggerInterceptor();
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        logger.info("starter registry interceptor:UserContextInterceptor");
        registry.addInterceptor(this.userContextInterceptor());
        // Defaults to false, so the request logger is opt-in and a missing property leaves the
        // user-context interceptor as the only one added here.
        Boolean loggerEnable = this.applicationContext.getEnvironment().getProperty("xforce.tenant.security.adapter.interceptors.logger.enable", Boolean.class, false);
        if (loggerEnable) {
            logger.info("starter registry interceptor:RequestLoggerInterceptor");
            registry.addInterceptor(this.requestLoggerInterceptor());
        }
    }
}
