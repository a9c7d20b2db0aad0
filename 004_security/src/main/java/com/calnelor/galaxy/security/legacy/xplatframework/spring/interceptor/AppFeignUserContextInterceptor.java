/*
 * Feign interceptor for the front application. It reads the UserContext held for the current
 * thread and copies its session fields into a UserInfo. It then serialises that to JSON,
 * Base64-encodes the UTF-8 bytes and sends the result in the x-phoenix-userinfo header, the header
 * UserContextInterceptor decodes on the receiving side.
 */
package com.calnelor.galaxy.security.legacy.xplatframework.spring.interceptor;

import com.calnelor.galaxy.security.legacy.xplatframework.apimodel.UserInfo;
import com.calnelor.galaxy.security.legacy.xplatsecurity.domain.ContextHolder;
import com.calnelor.galaxy.security.legacy.xplatsecurity.domain.UserContext;
import com.calnelor.galaxy.security.legacy.xplatsecurity.domain.UserSessionInfo;
import com.calnelor.xplat.common.utils.JsonHelper;

import feign.RequestInterceptor;
import feign.RequestTemplate;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.Base64Utils;

/**
 * 当前应用的 Feign 传递 / 转化 上下文拦截器
 */
public class AppFeignUserContextInterceptor implements RequestInterceptor {

    private static final Logger logger = LoggerFactory.getLogger(AppFeignUserContextInterceptor.class);

    @Autowired
    private ContextHolder<UserContext> contextHolder;

    @Override
    public void apply(RequestTemplate requestTemplate) {
        UserContext userContext = contextHolder.get();
        UserInfo userInfo = new UserInfo();
        // With no context the call goes out without the header. With a context but no session
        // info, an empty UserInfo is still serialised and sent.
        if (userContext != null) {
            UserSessionInfo sessionInfo = userContext.getUserSessionInfo();
            if (sessionInfo != null) {
                userInfo.setGroupId(sessionInfo.getGroupId());
                userInfo.setGroupName(sessionInfo.getGroupName());
                userInfo.setGroupCode(sessionInfo.getGroupCode());
                userInfo.setMobile(sessionInfo.getMobile());
                userInfo.setUserName(sessionInfo.getSysUserName());
                userInfo.setUserId(sessionInfo.getSysUserId());
            }
        }else{
            return;
        }

        try {
            // If serialisation yields nothing, the empty string is encoded instead, so the header
            // is still set. Any exception here is only logged and the call proceeds without the
            // header.
            String value = Base64Utils.encodeToString(JsonHelper.writeObjectToJson(userInfo).orElse("").getBytes("UTF-8"));
            requestTemplate.header("x-phoenix-userinfo", value);
        } catch (Exception e) {
            logger.error("用户信息不支持utf-8");
        }
    }
}
