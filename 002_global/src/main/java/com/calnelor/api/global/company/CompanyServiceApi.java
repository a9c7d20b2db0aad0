/*
 * Declares the HTTP contract that links companies to resource sets and service packages. It also
 * reads a company's package detail, changes package status, unbinds a package and requests an
 * export. Most URLs sit under "/global", but bind_company_package places a tenant id path variable
 * in that position instead.
 */
package com.calnelor.api.global.company;

import com.calnelor.api.common.Uri;
import com.calnelor.api.common.response.ResponseEntity;
import com.calnelor.api.model.CompanyModel;
import com.calnelor.api.model.CompanyPackageModel;
import com.calnelor.api.model.CompnayResourceSetModel;

import java.util.List;

import javax.validation.Valid;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

public interface CompanyServiceApi {

    interface Path extends Uri {

        String bind_company_resourceSet = PATH_PREFIX + "/global" + API_VERSION + "/companies/resource-set";

        /**
         * This path differs from bind_tenant_company_package only in the segment after
         * PATH_PREFIX, where "{tenantId}" replaces "/global". That turns the tenant into a path
         * variable, which bindPackages reads.
         */
        String bind_company_package = PATH_PREFIX + "/{tenantId}" + API_VERSION + "/companies/packages";

        /**
         * bind_tenant_company_package and delete_company_package are the same string and are
         * separated only by POST versus DELETE.
         */
        String bind_tenant_company_package = PATH_PREFIX + "/global" + API_VERSION + "/companies/packages";

        String company_package_info = PATH_PREFIX + "/global" + API_VERSION + "/companies/packages/info";

        String change_company_package_status = PATH_PREFIX + "/global" + API_VERSION + "/companies/packages/status";

        String batch_import = PATH_PREFIX + "/global" + API_VERSION + "/companies/packages/import";

        String delete_company_package = PATH_PREFIX + "/global" + API_VERSION + "/companies/packages";

        String export = PATH_PREFIX + "/global" + API_VERSION + "/companies/packages/export";

    }

    @ResponseBody
    @RequestMapping(name = "公司绑定功能集合", value = Path.bind_company_resourceSet, method = RequestMethod.POST)
    ResponseEntity<String> bindCompanyResourceSet(@RequestBody List<CompnayResourceSetModel.Request.CompanyPackageBind> bindings);

    @ResponseBody
    @RequestMapping(name = "公司绑定服务包", value = Path.bind_company_package, method = RequestMethod.POST)
    ResponseEntity<String> bindPackages(@PathVariable("tenantId") Long tenantId,
                                        @RequestBody @Valid CompanyModel.Request.BindTaxNumAndPackage request);

    @ResponseBody
    @RequestMapping(name = "公司绑定服务包", value = Path.bind_tenant_company_package, method = RequestMethod.POST)
    ResponseEntity<String> bindCompanyPackages(@RequestBody @Valid CompanyModel.Request.BindCompanyPackages request);

    @ResponseBody
    @RequestMapping(name = "获取公司服务包详情", value = Path.company_package_info, method = RequestMethod.GET)
    ResponseEntity<CompanyModel.Request.CompanyPackageDetail> info(@RequestParam("tenantId") long tenantId,
                                                                   @RequestParam("companyId") long companyId);

    @ResponseBody
    @RequestMapping(name = "修改公司服务包状态", value = Path.change_company_package_status, method = RequestMethod.PUT)
    ResponseEntity<String> changeStatus(@RequestBody @Valid CompanyModel.Request.ChangePackageStatus request);

    @ResponseBody
    @RequestMapping(name = "解绑公司服务包", value = Path.delete_company_package, method = RequestMethod.DELETE)
    ResponseEntity<String> delete(@RequestParam("id") long id);

    @ResponseBody
    @RequestMapping(name = "导出公司服务包exce", value = Path.export, method = RequestMethod.POST)
    ResponseEntity<String> export(@RequestBody CompanyPackageModel.Request.CompanyPackageExport request);
}
