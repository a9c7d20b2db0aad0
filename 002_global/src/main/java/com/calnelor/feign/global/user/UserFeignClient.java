package com.calnelor.feign.global.user;

import com.calnelor.api.common.FeignClientConstants;
import com.calnelor.api.global.user.UserApi;

import org.springframework.cloud.openfeign.FeignClient;

/**
 * 全局用户服务客户端.
 */
@FeignClient(name = "globalUserFeignClient", url = FeignClientConstants.GLOBAL_SERVICE_NAME)
public interface UserFeignClient extends UserApi {
}
