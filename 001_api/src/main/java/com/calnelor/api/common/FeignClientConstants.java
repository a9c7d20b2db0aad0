/*
 * Holds Spring property placeholders that resolve to the base addresses of remote services. When a
 * property is unset, each one falls back to the default after its colon.
 */
package com.calnelor.api.common;

/**
 * feign constants.
 */
@SuppressWarnings({"checkstyle:LineLength"})
public interface FeignClientConstants {
    String GLOBAL_SERVICE_NAME = "${xforce.tenant.service.tenant_service_global:http://localhost:8080}";
    String TENANT_SERVICE_NAME = "${xforce.tenant.service.tenant_service_tenant:http://localhost:8080}";
    String GATEWAY_SERVICE_NAME = "${xforce.tenant.service.gateway_service_tenant:https://paas.gateway.example}";
    String MESSAGE_SERVICE_NAME = "${xforce.tenant.service.message:http://localhost:8080}";
}
