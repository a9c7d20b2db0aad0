/*
 * Request and response payloads for company extension entries, each holding a company id plus one
 * extension key/value pair, with the same fields on both sides. Every field carries the same JSON
 * view, so a Jackson serializer that activates View (or a subtype) writes all three fields. The
 * fields are protected, so subclasses can read and set them directly.
 */
package com.calnelor.api.model;

import com.fasterxml.jackson.annotation.JsonView;

import io.geewit.core.jackson.view.View;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

public interface CompanyExtensionModel {

    interface Request {

        /**
         * No validation annotations are present, so any of the three fields may arrive null when a
         * request leaves it out.
         */
        @ApiModel("公司扩展查询参数")
        class Query {
            @ApiModelProperty("公司id")
            @JsonView(View.class)
            protected Long companyId;
            @ApiModelProperty("扩展字段key")
            @JsonView(View.class)
            protected String extensionKey;
            @ApiModelProperty("扩展字段value")
            @JsonView(View.class)
            protected String extensionValue;

            public void setCompanyId(Long companyId) {
                this.companyId = companyId;
            }

            public void setExtensionKey(String extensionKey) {
                this.extensionKey = extensionKey;
            }

            public void setExtensionValue(String extensionValue) {
                this.extensionValue = extensionValue;
            }

            public Long getCompanyId() {
                return companyId;
            }

            public String getExtensionKey() {
                return extensionKey;
            }

            public String getExtensionValue() {
                return extensionValue;
            }
        }

    }

    /**
     * Response sits directly under CompanyExtensionModel rather than inside a nested Response
     * interface as Query does under Request. It mirrors Query field for field, so copying between
     * the two is a straight getter-to-setter transfer.
     */
    @ApiModel("公司扩展返回参数")
    class Response{

        @ApiModelProperty("公司id")
        @JsonView(View.class)
        protected Long companyId;
        @ApiModelProperty("扩展字段key")
        @JsonView(View.class)
        protected String extensionKey;
        @ApiModelProperty("扩展字段value")
        @JsonView(View.class)
        protected String extensionValue;

        public void setCompanyId(Long companyId) {
            this.companyId = companyId;
        }

        public void setExtensionKey(String extensionKey) {
            this.extensionKey = extensionKey;
        }

        public void setExtensionValue(String extensionValue) {
            this.extensionValue = extensionValue;
        }

        public Long getCompanyId() {
            return companyId;
        }

        public String getExtensionKey() {
            return extensionKey;
        }

        public String getExtensionValue() {
            return extensionValue;
        }
    }

}
