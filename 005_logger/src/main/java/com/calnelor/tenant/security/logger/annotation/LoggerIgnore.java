package com.calnelor.tenant.security.logger.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标记不记录请求日志的方法
 *
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface LoggerIgnore {
}
