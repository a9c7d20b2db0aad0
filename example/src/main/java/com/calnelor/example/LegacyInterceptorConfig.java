/*
 * Registers four legacy interceptors with Spring MVC, each on one path prefix, so a request under
 * /app, /open, /mobile or /reset passes exactly one of them. Paths such as /legacy and
 * /tenant-user pass none of the four. Three are created here as beans. The reset interceptor is
 * injected instead, so it must be supplied as a bean from elsewhere or the context fails to start.
 */
package com.calnelor.example;

import com.calnelor.galaxy.security.legacy.xplatsecurity.Interceptor.AppApiSecurityInterceptor;
import com.calnelor.galaxy.security.legacy.xplatsecurity.Interceptor.AppOpenApiResetUserContextInterceptor;
import com.calnelor.galaxy.security.legacy.xplatsecurity.mobile.MobileAppApiSecurityInterceptor;
import com.calnelor.galaxy.security.legacy.xplatsecurity.openapi.OpenApiSecurityInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * The legacy access-token interceptors, each on paths of its own.
 */
@Configuration
public class LegacyInterceptorConfig implements WebMvcConfigurer {

    /**
     * Required injection: startup fails if no bean of this type exists.
     */
    @Autowired
    private AppOpenApiResetUserContextInterceptor resetUserContextInterceptor;

    @Bean
    public AppApiSecurityInterceptor appApiSecurityInterceptor() {
        return new AppApiSecurityInterceptor();
    }

    @Bean
    public OpenApiSecurityInterceptor openApiSecurityInterceptor() {
        return new OpenApiSecurityInterceptor();
    }

    @Bean
    public MobileAppApiSecurityInterceptor mobileAppApiSecurityInterceptor() {
        return new MobileAppApiSecurityInterceptor();
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // Calls to the @Bean methods go through the @Configuration proxy, so the registered
        // instances are the container's beans, not new objects.
        registry.addInterceptor(appApiSecurityInterceptor()).addPathPatterns("/app/**");
        registry.addInterceptor(openApiSecurityInterceptor()).addPathPatterns("/open/**");
        registry.addInterceptor(mobileAppApiSecurityInterceptor()).addPathPatterns("/mobile/**");
        registry.addInterceptor(resetUserContextInterceptor).addPathPatterns("/reset/**");
    }
}
