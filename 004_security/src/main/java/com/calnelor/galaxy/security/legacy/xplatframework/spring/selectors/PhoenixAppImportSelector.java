/*
 * ImportSelector behind EnablePassUserInfoToMicroService. When a configuration class carries that
 * annotation, Spring registers AppFeignUserContextInterceptor as a bean, making it available as a
 * Feign RequestInterceptor; the annotation metadata is not consulted.
 */
package com.calnelor.galaxy.security.legacy.xplatframework.spring.selectors;

import com.calnelor.galaxy.security.legacy.xplatframework.spring.interceptor.AppFeignUserContextInterceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.ImportSelector;
import org.springframework.core.type.AnnotationMetadata;

public class PhoenixAppImportSelector implements ImportSelector {
    private Logger logger = LoggerFactory.getLogger(PhoenixAppImportSelector.class);

    @Override
    public String[] selectImports(AnnotationMetadata importingClassMetadata) {
        logger.info("--------启用发送上下文--------");
        return new String[]{
                AppFeignUserContextInterceptor.class.getName()
        };
    }
}
