/*
 * Feign interceptor for a service that calls further services. It takes the UserInfo that
 * UserContextInterceptor put in UserInfoHolder for this thread and re-sends it, as Base64 of its
 * UTF-8 JSON, in the same x-phoenix-userinfo header, so the user travels down a chain of calls.
 */
package com.calnelor.galaxy.security.legacy.xplatframework.spring.interceptor;

import com.calnelor.galaxy.security.legacy.xplatframework.apimodel.UserInfo;
import com.calnelor.galaxy.security.legacy.xplatframework.spring.domain.UserInfoHolder;
import com.calnelor.xplat.common.utils.JsonHelper;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Base64Utils;

/**
 * 微服务的 Feign 传递 / 转化 上下文拦截器
 *
 */
public class MicroServiceFeignInterceptor implements RequestInterceptor {
    private static final Logger logger = LoggerFactory.getLogger(MicroServiceFeignInterceptor.class);

    @Autowired
    private UserInfoHolder<UserInfo> userInfoHolder;

    @Override
    public void apply(RequestTemplate requestTemplate) {
        UserInfo userInfo = userInfoHolder.get();
        // Calls made off a request thread, or for a request that carried no header, find no value
        // and go out without the header after a warning.
        if (userInfo != null) {
            try {
                String value = Base64Utils.encodeToString(JsonHelper.writeObjectToJson(userInfo).orElse("").getBytes("UTF-8"));
                logger.debug("当前微服务上下文信息为:{}",JsonHelper.writeObjectToJson(userInfo));
                requestTemplate.header("x-phoenix-userinfo", value);
            } catch (Exception e) {
                logger.error("用户信息不支持utf-8");
            }
        } else {
            logger.warn("微服务当前没有上下文信息！");
        }
    }
}
