/*
 * Declares the HTTP contract for reviewing company applications. It lists and reads applications
 * and approves or declines them either one at a time or in a batch. Single actions identify the
 * application by a path id and take an optional reason. Batch actions take one request body and
 * return a per-batch result object.
 */
package com.calnelor.api.global.company;

import com.calnelor.api.common.Uri;
import com.calnelor.api.common.response.ResponseEntity;
import com.calnelor.api.model.CompanyApplyModel;
import com.calnelor.domain.company.CompanyDto;

import javax.validation.Valid;
import javax.validation.constraints.Min;

import org.springframework.cloud.openfeign.SpringQueryMap;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

public interface CompanyApplyApi {

    interface Path extends Uri {

        /**
         * Single approve and decline append an action segment after "{applicationId}". Their batch
         * forms put that same action word where the id would be, and they use PUT while info uses
         * GET, so the shared prefix does not collide.
         */
        String page = PATH_PREFIX + "/global" + API_VERSION + "/companies/applications";

        String info = PATH_PREFIX + "/global" + API_VERSION + "/companies/applications/{applicationId}";

        String approve = PATH_PREFIX + "/global" + API_VERSION + "/companies/applications/{applicationId}/approve";

        String decline = PATH_PREFIX + "/global" + API_VERSION + "/companies/applications/{applicationId}/decline";

        String batchApprove = PATH_PREFIX + "/global" + API_VERSION + "/companies/applications/approve";

        String batchDecline = PATH_PREFIX + "/global" + API_VERSION + "/companies/applications/decline";
    }

    @ResponseBody
    @RequestMapping(name = "公司分页列表", value = Path.page, method = RequestMethod.GET)
    <T extends CompanyDto> ResponseEntity<Page<T>> page(@SpringQueryMap CompanyApplyModel.Request.Query query,
                                                        Pageable pageable);

    @ResponseBody
    @RequestMapping(name = "公司信息", value = Path.info, method = RequestMethod.GET)
    <T extends CompanyDto> ResponseEntity<T> info(@PathVariable("applicationId") @Valid @Min(1) long applicationId);

    @ResponseBody
    @RequestMapping(name = "审核通过", value = Path.approve, method = RequestMethod.PUT)
    ResponseEntity<String> approve(@PathVariable("applicationId") @Valid @Min(1) long applicationId,
                                   @RequestParam(value = "reason", required = false) String reason);

    @ResponseBody
    @RequestMapping(name = "审核驳回", value = Path.decline, method = RequestMethod.PUT)
    ResponseEntity<String> decline(@PathVariable("applicationId") @Valid @Min(1) long applicationId,
                                   @RequestParam(value = "reason", required = false) String reason);

    @ResponseBody
    @RequestMapping(name = "批量审核通过", value = Path.batchApprove, method = RequestMethod.PUT)
    ResponseEntity<CompanyApplyModel.Response.ApplicationProcessResult> batchApprove(@RequestBody CompanyApplyModel.Request.ApplicationProcess request);

    @ResponseBody
    @RequestMapping(name = "批量审核通过", value = Path.batchDecline, method = RequestMethod.PUT)
    ResponseEntity<CompanyApplyModel.Response.ApplicationProcessResult> batchDecline(@RequestBody CompanyApplyModel.Request.ApplicationProcess request);

}
