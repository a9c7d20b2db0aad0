/*
 * Request and response shapes for tenant extension key/value pairs, each holding a tenant id, a
 * key and a value. Every field is documented for Swagger and tagged with the View Jackson view,
 * and Lombok generates the getters and setters.
 */
package com.calnelor.api.model;

import com.fasterxml.jackson.annotation.JsonView;

import io.geewit.core.jackson.view.View;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Getter;
import lombok.Setter;

public interface TenantExtensionModel {

    interface Request {
        /**
         * Fields are protected, so subclasses can read them directly. No validation constraint is
         * declared, so any of the three may be null.
         */
        @ApiModel("租户扩展查询参数")
        @Getter
        @Setter
        class Query{

            @ApiModelProperty("租户id")
            @JsonView(View.class)
            protected Long tenantId;

            @ApiModelProperty("扩展字段key")
            @JsonView(View.class)
            protected String extensionKey;

            @ApiModelProperty("扩展字段value")
            @JsonView(View.class)
            protected String extensionValue;
        }
    }

    @ApiModel("租户扩展返回参数")
    @Getter
    @Setter
    class Response {

        @ApiModelProperty("租户id")
        @JsonView(View.class)
        protected Long tenantId;

        @ApiModelProperty("扩展字段key")
        @JsonView(View.class)
        protected String extensionKey;

        @ApiModelProperty("扩展字段value")
        @JsonView(View.class)
        protected String extensionValue;
    }
}
