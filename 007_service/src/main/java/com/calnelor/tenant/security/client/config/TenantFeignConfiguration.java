/*
 * Turns on the Feign UserFeignClient and builds AuthorizedService from it. Spring passes the
 * generated client into the bean method as its argument.
 */
package com.calnelor.tenant.security.client.config;

import com.calnelor.feign.global.user.UserFeignClient;
import com.calnelor.tenant.security.server.service.AuthorizedService;

import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 全局租户服务客户端, 及用户扩展信息服务
 */
@Configuration
@EnableFeignClients(clients = UserFeignClient.class)
public class TenantFeignConfiguration {

    @Bean
    public AuthorizedService authorizedService(UserFeignClient userFeignClient) {
        return new AuthorizedService(userFeignClient);
    }
}
