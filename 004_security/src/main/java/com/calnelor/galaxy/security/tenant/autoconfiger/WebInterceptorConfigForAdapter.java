/*
 * Spring configuration that adds a TenantAdapter interceptor, built with the injected
 * ContextService, to the MVC interceptor chain. It loads only when UserInfoHolder is on the
 * classpath and is processed after WebMvcInterceptorConfig.
 */
package com.calnelor.galaxy.security.tenant.autoconfiger;

import com.calnelor.galaxy.security.tenant.adapater.TenantAdapter;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.server.config.WebMvcInterceptorConfig;
import com.calnelor.xplat.galaxy.framework.context.ContextService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * @Description : 添加Tenant-Adpater适配器
 **/
@Configuration
@ConditionalOnClass(UserInfoHolder.class)
@Order(Ordered.LOWEST_PRECEDENCE)
@AutoConfigureAfter(WebMvcInterceptorConfig.class)
public class WebInterceptorConfigForAdapter implements WebMvcConfigurer {
    private static final Logger logger = LoggerFactory.getLogger(WebInterceptorConfigForAdapter.class);
    @Autowired
    ContextService contextService;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        logger.info("registry interceptor:TenantAdapterInterceptor");
        // Lowest precedence makes this interceptor's preHandle run after interceptors with smaller
        // order values, and its afterCompletion run before theirs. A new adapter instance is
        // created each time Spring calls this method.
        registry.addInterceptor(new TenantAdapter(contextService)).order(Ordered.LOWEST_PRECEDENCE);
    }
    
}
