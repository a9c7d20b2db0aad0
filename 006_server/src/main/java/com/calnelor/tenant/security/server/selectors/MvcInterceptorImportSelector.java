/*
 * Supplies the class names an importing configuration pulls in to turn on the user context: the
 * MVC interceptor configuration and UserContextInterceptor. The importing class's metadata is
 * ignored, so the same pair is returned every time, with one log line per call.
 */
package com.calnelor.tenant.security.server.selectors;

import com.calnelor.tenant.security.server.config.WebMvcInterceptorConfig;
import com.calnelor.tenant.security.server.interceptor.UserContextInterceptor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.ImportSelector;
import org.springframework.core.type.AnnotationMetadata;

/**
 * 依赖导入工具类
 */
public class MvcInterceptorImportSelector implements ImportSelector {

    private Logger logger = LoggerFactory.getLogger(MvcInterceptorImportSelector.class);

    @Override
    public String[] selectImports(AnnotationMetadata importingClassMetadata) {
        logger.info("--------启用用户下文--------");
        return new String[]{
                WebMvcInterceptorConfig.class.getName(),
                UserContextInterceptor.class.getName()};
    }
}
