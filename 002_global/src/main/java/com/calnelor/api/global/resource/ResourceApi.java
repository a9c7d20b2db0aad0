package com.calnelor.api.global.resource;

import com.calnelor.api.common.Uri;
import com.calnelor.api.common.response.ResponseEntity;
import com.calnelor.api.model.ResourceModel;
import com.calnelor.domain.resource.ResourceDto;
import com.calnelor.domain.validation.ValidationGroup;

import io.swagger.annotations.ApiParam;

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
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 资源码接口
 * @Description: 所有接口
 */
@SuppressWarnings("ALL")
public interface ResourceApi {

	/**
	 * 资源码分页列表
	 * @param query
	 * @param pageable
	 * @param <T>
	 * @return
	 */
	@RequestMapping(
		name = "资源码分页列表",
		method = RequestMethod.GET,
		value = ResourceApi.Path.page)
	@ResponseBody
	<T extends ResourceDto<T>> ResponseEntity<Page<T>> page(
		@SpringQueryMap ResourceModel.Request.Query query, Pageable pageable);

	/**
	 * 新增资源码
	 * @param request
	 * @param <T>
	 * @return
	 */
	@RequestMapping(
		name = "新增资源码",
		method = RequestMethod.POST,
		value = ResourceApi.Path.create)
	@ResponseBody
	<T extends ResourceDto<T>> ResponseEntity<T> create(
		@RequestBody @Validated(value={ValidationGroup.OnCreate.class}) ResourceModel.Request.Save request);

	/**
	 * 更新资源码
	 * @param id
	 * @param request
	 * @param <T>
	 * @return
	 */
	@RequestMapping(
		name = "更新资源码",
		method = RequestMethod.PUT,
		value = ResourceApi.Path.update)
	@ResponseBody
	<T extends ResourceDto<T>> ResponseEntity<T> update(
		@PathVariable(value = "id") @Valid @Min(value=1) long id,
		@RequestBody ResourceModel.Request.Save request);

	/**
	 * 资源码信息
	 * @param id
	 * @param <T>
	 * @return
	 */
	@RequestMapping(
		name = "资源码信息",
		method = RequestMethod.GET,
		value = ResourceApi.Path.info)
	@ResponseBody
	<T extends ResourceDto<T>> ResponseEntity<T> info(
		@PathVariable(value = "id") @Valid @Min(value = 1) long id);

	/**
	 * 删除资源码
	 * @param id
	 * @return
	 */
	@RequestMapping(
		name = "删除资源码",
		method = RequestMethod.DELETE,
		value = ResourceApi.Path.delete)
	@ResponseBody
	ResponseEntity<String> delete(
		@PathVariable(value = "id") @Valid @Min(value = 1) long id);

	/**
	 * 更新资源码状态
	 * @param id
	 * @param status
	 * @return
	 */
	@RequestMapping(
		name = "更新资源码状态",
		method = RequestMethod.PATCH,
		value = ResourceApi.Path.update_status)
	@ResponseBody
	ResponseEntity<String> updateStatus(
		@PathVariable(value = "id") @Valid @Min(value = 1) long id,
		@PathVariable(value = "status") @Valid @Range(min = 0, max = 1) int status);

	/**
	 * 在父资源码下添加资源码
	 * @param id
	 * @param model
	 * @param <T>
	 * @return
	 */
	@RequestMapping(
		name = "在父资源码下添加资源码",
		method = RequestMethod.POST,
		value = ResourceApi.Path.append)
	@ResponseBody
	<T extends ResourceDto<T>> ResponseEntity<T> append(
		@ApiParam(value = "id", required = true) @PathVariable(value = "id") long id,
		@ApiParam(value = "model", required = true) @RequestBody ResourceModel.Request.Save model);

	/**
	 * 批量绑定接口
	 * @param id
	 * @param apis
	 * @return
	 */
	@RequestMapping(
		name = "资源码批量绑定接口",
		method = RequestMethod.POST,
		value = ResourceApi.Path.bind_apis)
	@ResponseBody
	ResponseEntity<String> bindApis(
		@PathVariable(value = "id") @Valid @Min(value = 1) long id,
		@RequestBody ResourceModel.Request.BindApis apis);

	/**
	 * 路径
	 */
	interface Path extends Uri {

		/**
		 * 分页
		 */
		String page = PATH_PREFIX
			+ "/global" + API_VERSION + "/resources";

		/**
		 * 列表
		 */
		String list = PATH_PREFIX
				+ "/global" + API_VERSION + "/resources/list";

		/**
		 * 新增
		 */
		String create = PATH_PREFIX
			+ "/global" + API_VERSION + "/resources";

		/**
		 * 更新
		 */
		String update = PATH_PREFIX
			+ "/global" + API_VERSION + "/resources/{id}";

		/**
		 * 信息
		 */
		String info = PATH_PREFIX
			+ "/global" + API_VERSION + "/resources/{id}";

		/**
		 * 删除
		 */
		String delete = PATH_PREFIX
			+ "/global" + API_VERSION + "/resources/{id}";

		/**
		 * 添加子资源
		 */
		String append = PATH_PREFIX
			+ "/global" + API_VERSION + "/resources/{id}/append";

		/**
		 * 更新状态
		 */
		String update_status = PATH_PREFIX
			+ "/global" + API_VERSION + "/resources/{id}/status/{status}";

		/**
		 * 批量绑定接口
		 */
		String bind_apis = PATH_PREFIX
				+ "/global" + API_VERSION + "/resources/{id}/apis";
	}
}
