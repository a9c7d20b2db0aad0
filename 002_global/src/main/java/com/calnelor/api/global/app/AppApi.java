/*
 * Declares the HTTP contract for managing apps. Each method carries Spring MVC mapping
 * annotations, and the page query uses OpenFeign's @SpringQueryMap, so one interface can serve as
 * a controller contract and a Feign client. Each URL in Path is built from the PATH_PREFIX and
 * API_VERSION constants inherited from Uri, with "/global" between them. Create and update bind
 * different request models (Create and Save), and both are marked @Valid.
 */
package com.calnelor.api.global.app;

import com.calnelor.api.common.Uri;
import com.calnelor.api.common.response.ResponseEntity;
import com.calnelor.api.model.AppModel;
import com.calnelor.domain.app.AppDto;

import javax.validation.Valid;
import javax.validation.constraints.Min;

import org.hibernate.validator.constraints.Range;
import org.springframework.cloud.openfeign.SpringQueryMap;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

public interface AppApi {

    interface Path extends Uri {

        /**
         * page and create resolve to the same URL and are told apart only by GET versus POST.
         * Likewise, update, info and delete share "/apps/{appId}" and are separated by PUT, GET
         * and DELETE, so changing one of these strings without its twins splits an endpoint pair.
         */
        String page = PATH_PREFIX + "/global" + API_VERSION + "/apps";

        String list = PATH_PREFIX + "/global" + API_VERSION + "/apps/list";

        String create = PATH_PREFIX + "/global" + API_VERSION + "/apps";

        String update = PATH_PREFIX + "/global" + API_VERSION + "/apps/{appId}";

        String update_status = PATH_PREFIX + "/global" + API_VERSION + "/apps/{appId}/status/{status}";

        String info = PATH_PREFIX + "/global" + API_VERSION + "/apps/{appId}";

        String delete = PATH_PREFIX + "/global" + API_VERSION + "/apps/{appId}";

    }

    @ResponseBody
    @RequestMapping(name = "应用分页列表", value = Path.page, method = RequestMethod.GET)
    <T extends AppDto> ResponseEntity<Page<T>> page(@SpringQueryMap AppModel.Request.Query query, Pageable pageable);

    @ResponseBody
    @RequestMapping(name = "新增应用", value = Path.create, method = RequestMethod.POST)
    <T extends AppDto> ResponseEntity<T> create(@RequestBody @Valid AppModel.Request.Create request);

    @ResponseBody
    @RequestMapping(name = "更新应用", value = Path.update, method = RequestMethod.PUT)
    <T extends AppDto> ResponseEntity<T> update(@PathVariable("appId") @Valid @Min (1) long appId,
                                                @RequestBody @Valid AppModel.Request.Save request);

    @ResponseBody
    @RequestMapping(name = "更新应用状态", value = Path.update_status, method = RequestMethod.PATCH)
    ResponseEntity<String> updateStatus(@PathVariable("appId") @Valid @Min (1) long appId,
                                               @PathVariable("status") @Valid @Range(max = 1) int status);

    @ResponseBody
    @RequestMapping(name = "根据id获取应用信息", value = Path.info, method = RequestMethod.GET)
    <T extends AppDto> ResponseEntity<T> info(@PathVariable("appId") @Valid @Min (1) long appId);

    @ResponseBody
    @RequestMapping(name = "删除应用", value = Path.delete, method = RequestMethod.DELETE)
    ResponseEntity<String> delete(@PathVariable("appId") @Valid @Min (1) long appId);

}
