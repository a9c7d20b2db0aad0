/*
 * Writes one info log line for each finished request that a controller method handled, unless that
 * method carries LoggerIgnore. After completion it gathers the mapping name, servlet path, HTTP
 * method and the current user's id from UserInfoHolder, then formats them into a single message.
 */
package com.calnelor.tenant.security.logger.web.interceptor;

import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.domain.IAuthorizedUser;
import com.calnelor.tenant.security.logger.annotation.LoggerIgnore;

import java.lang.reflect.Method;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.reflect.MethodUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.AsyncHandlerInterceptor;

public class RequestLoggerInterceptor implements AsyncHandlerInterceptor {
    private final static Logger logger = LoggerFactory.getLogger(RequestLoggerInterceptor.class);

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        // Handlers that are not HandlerMethod instances are passed over without any log line.
        if (handler instanceof HandlerMethod) {
            HandlerMethod handlerMethod = (HandlerMethod) handler;
            Method method = handlerMethod.getMethod();
            boolean ignore = false;
            try {
                // Only the handler's own method is checked; if the check throws, ignore stays
                // false and the request is still logged.
                ignore = method.isAnnotationPresent(LoggerIgnore.class);
            } catch (Exception ignored) {
            }
            if (ignore) {
                return;
            }
            // The two true flags also search superclass and interface methods, so a mapping
            // declared on an overridden method is found.
            RequestMapping requestMapping = MethodUtils.getAnnotation(method, RequestMapping.class, true, true);
            String actionName = null;
            if (requestMapping != null) {
                actionName = requestMapping.name();
            }
            String requestPath = request.getServletPath();
            String requestMethod = request.getMethod();
            // This fallback stays when UserInfoHolder holds no user for the current request.
            String operatorName = "unknown";
            IAuthorizedUser authorizedUser = UserInfoHolder.get();
            if (authorizedUser != null) {
                operatorName = String.valueOf(authorizedUser.getId());
            }
            // A null actionName prints as "null", e.g. "actionName = null, path = /a[GET],
            // operator = unknown".
            String message = String.format("actionName = %s, path = %s[%s], operator = %s", actionName, requestPath, requestMethod, operatorName);
            logger.info(message);
        }
    }
}
