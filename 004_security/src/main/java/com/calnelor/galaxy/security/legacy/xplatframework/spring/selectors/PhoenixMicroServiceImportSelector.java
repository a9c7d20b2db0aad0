/*
 * ImportSelector behind EnableUserContext. It registers the MVC config, the inbound
 * UserContextInterceptor that config injects, and MicroServiceFeignInterceptor. The UserInfoHolder
 * both interceptors autowire is not in this list and must be present as a bean by other means.
 */
package com.calnelor.galaxy.security.legacy.xplatframework.spring.selectors;

import com.calnelor.galaxy.security.legacy.xplatframework.spring.config.PhoenixInterceptorConfig;
import com.calnelor.galaxy.security.legacy.xplatframework.spring.interceptor.MicroServiceFeignInterceptor;
import com.calnelor.galaxy.security.legacy.xplatframework.spring.interceptor.UserContextInterceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.ImportSelector;
import org.springframework.core.type.AnnotationMetadata;

public class PhoenixMicroServiceImportSelector implements ImportSelector {
    private Logger logger = LoggerFactory.getLogger(PhoenixMicroServiceImportSelector.class);

    @Override
    public String[] selectImports(AnnotationMetadata importingClassMetadata) {
        logger.info("--------启用用户下文--------");
        return new String[]{
                PhoenixInterceptorConfig.class.getName(),
                UserContextInterceptor.class.getName(),
                MicroServiceFeignInterceptor.class.getName()
        };
    }
}
