/*
 * Declares the HTTP contract for companies: paged search, single lookup, create, update, status
 * change and a paged view of company service packages. Create and update bind the same Save model
 * but validate it under different groups (OnCreate and OnUpdate), so one class can carry different
 * rules for each operation. URLs come from the Path constants, built on PATH_PREFIX and
 * API_VERSION from Uri. Paging methods pair a @SpringQueryMap query object, read from request
 * parameters, with a Pageable.
 */
package com.calnelor.api.global.company;

import com.calnelor.api.common.Uri;
import com.calnelor.api.common.response.ResponseEntity;
import com.calnelor.api.model.CompanyModel;
import com.calnelor.domain.company.CompanyDto;
import com.calnelor.domain.company.CompanyPackage;
import com.calnelor.domain.validation.ValidationGroup;

import javax.validation.Valid;
import javax.validation.constraints.Min;

import org.hibernate.validator.constraints.Range;
import org.springframework.cloud.openfeign.SpringQueryMap;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

public interface CompanyApi {

    interface Path extends Uri {

        /**
         * page and create share "/companies" and differ only by GET versus POST. update, info and
         * delete share "/companies/{companyId}" and differ by PUT, GET and DELETE.
         */
        String page = PATH_PREFIX + "/global" + API_VERSION + "/companies";

        String list = PATH_PREFIX + "/global" + API_VERSION + "/companies/list";

        String create = PATH_PREFIX + "/global" + API_VERSION + "/companies";

        String update = PATH_PREFIX + "/global" + API_VERSION + "/companies/{companyId}";

        String update_status = PATH_PREFIX + "/global" + API_VERSION + "/companies/{companyId}/status/{status}";

        String info = PATH_PREFIX + "/global" + API_VERSION + "/companies/{companyId}";

        String delete = PATH_PREFIX + "/global" + API_VERSION + "/companies/{companyId}";

        /**
         * A GET on ".../companies/packages" also fits "/companies/{companyId}". Spring MVC prefers
         * the literal segment over the variable, so the request reaches packages rather than info.
         */
        String page_packages = PATH_PREFIX + "/global" + API_VERSION + "/companies/packages";

        String batch_import = PATH_PREFIX + "/global" + API_VERSION + "/companies/import";

        String batch_import_configuration = PATH_PREFIX + "/global" + API_VERSION + "/companies/configuration/import";

        String fix_companies = PATH_PREFIX + "/global" + API_VERSION + "/companies/fix";
    }

    @ResponseBody
    @RequestMapping(name = "公司分页列表", value = Path.page, method = RequestMethod.GET)
    <T extends CompanyDto> ResponseEntity<Page<T>> page(@SpringQueryMap CompanyModel.Request.Query query,
                                                        Pageable pageable);

    @ResponseBody
    @RequestMapping(name = "公司信息", value = Path.info, method = RequestMethod.GET)
    <T extends CompanyDto> ResponseEntity<T> info(@PathVariable("companyId") @Valid @Min(1) long companyId,
                                                  @RequestParam(value = "withExtendParams", required = false) String withExtendParams);

    @ResponseBody
    @RequestMapping(name = "创建公司", value = Path.create, method = RequestMethod.POST)
    <T extends CompanyDto> ResponseEntity<T> create(@RequestBody @Validated(ValidationGroup.OnCreate.class)
                                                               CompanyModel.Request.Save request);

    @ResponseBody
    @RequestMapping(name = "更新公司", value = Path.update, method = RequestMethod.PUT)
    <T extends CompanyDto> ResponseEntity<T> update(@PathVariable("companyId") @Valid @Min (1) long companyId,
                                                    @RequestBody @Validated(ValidationGroup.OnUpdate.class)
                                                               CompanyModel.Request.Save request);
    @ResponseBody
    @RequestMapping(name = "更新公司状态", value = Path.update_status, method = RequestMethod.PATCH)
    ResponseEntity<String> updateStatus(@PathVariable("companyId") @Valid @Min (1) long companyId,
                                        @PathVariable("status") @Valid @Range(max = 1) int status);

    @ResponseBody
    @RequestMapping(name = "公司服务包分页查询", value = Path.page_packages, method = RequestMethod.GET)
    ResponseEntity<Page<CompanyPackage>> packages(@SpringQueryMap CompanyModel.Request.CompanyPackageQuery query,
                                                  Pageable pageable);
}
