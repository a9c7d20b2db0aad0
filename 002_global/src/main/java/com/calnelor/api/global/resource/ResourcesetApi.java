/*
 * Declares the HTTP contract for global resource set endpoints: paged search, create, update,
 * status change, detail and delete, each bound by a Spring MVC mapping to a route in the nested
 * Path interface. Query objects marked with OpenFeign's @SpringQueryMap are spread into query
 * parameters, and Spring Data fills the Pageable from page, size and sort. Create and update take
 * different body types and check different validation groups, OnCreate on Create and OnUpdate on
 * Save. Each id must be at least 1 and status 0 or 1, e.g. PATCH .../resourcesets/3/status/0.
 */
package com.calnelor.api.global.resource;

import com.calnelor.api.common.Uri;
import com.calnelor.api.common.response.ResponseEntity;
import com.calnelor.api.model.ResourcesetModel;
import com.calnelor.domain.resource.ResourcesetDto;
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
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 功能集接口
 */
public interface ResourcesetApi {

	/**
	 * 功能集分页列表
	 * @param query
	 * @param pageable
	 * @param <T>
	 * @return
	 */
	@RequestMapping(
		name = "功能集分页列表",
		method = RequestMethod.GET,
		value = ResourcesetApi.Path.page)
	@ResponseBody
	<T extends ResourcesetDto> ResponseEntity<Page<T>> page(
		@SpringQueryMap ResourcesetModel.Request.Query query,
		Pageable pageable);

	/**
	 * 新增功能集
	 * @param create
	 * @param <T>
	 * @return
	 */
	@RequestMapping(
		name = "新增功能集",
		method = RequestMethod.POST,
		value = ResourcesetApi.Path.create)
	@ResponseBody
	<T extends ResourcesetDto> ResponseEntity<T> create(
		@RequestBody @Validated(value = {ValidationGroup.OnCreate.class})
			ResourcesetModel.Request.Create create);

	/**
	 * 更新功能集
	 * @param id
	 * @param save
	 * @param <T>
	 * @return
	 */
	@RequestMapping(
		name = "更新功能集",
		method = RequestMethod.PUT,
		value = ResourcesetApi.Path.update)
	@ResponseBody
	<T extends ResourcesetDto> ResponseEntity<T> update(
		@PathVariable(value = "id") @Valid @Min(value = 1) long id,
		@RequestBody @Validated(value = {ValidationGroup.OnUpdate.class})
			ResourcesetModel.Request.Save save);

	/**
	 * 修改功能集状态
	 * @param id
	 * @param status
	 * @return
	 */
	@RequestMapping(
		name = "修改功能集状态",
		method = RequestMethod.PATCH,
		value = ResourcesetApi.Path.update_status)
	@ResponseBody
	ResponseEntity<String> updateStatus(
		@PathVariable(value = "id") @Valid @Min(value = 1) long id,
		@PathVariable(value = "status") @Valid @Range(min = 0, max = 1) int status);

	/**
	 * 获取功能集详情
	 * @param id
	 * @param <T>
	 * @return
	 */
	@RequestMapping(
		name = "获取功能集详情",
		method = RequestMethod.GET,
		value = ResourcesetApi.Path.info)
	@ResponseBody
	<T extends ResourcesetDto> ResponseEntity<T> info(
		@PathVariable(value = "id") @Valid @Min(value = 1) long id);

	/**
	 * 删除功能集
	 * @param id
	 * @return
	 */
	@RequestMapping(
		name = "删除功能集",
		method = RequestMethod.DELETE,
		value = ResourcesetApi.Path.delete)
	@ResponseBody
	ResponseEntity<String> delete(
		@PathVariable(value = "id") @Valid @Min(value = 1) long id);

	interface Path extends Uri {

		/**
		 * 分页列表
		 */
		String page = PATH_PREFIX
			+ "/global" + API_VERSION + "/resourcesets";

		/**
		 * 列表
		 */
		String list = PATH_PREFIX
				+ "/global" + API_VERSION + "/resourcesets/list";

		/**
		 * 新增
		 */
		String create = PATH_PREFIX
			+ "/global" + API_VERSION + "/resourcesets";

		/**
		 * 更新
		 */
		String update = PATH_PREFIX
			+ "/global" + API_VERSION + "/resourcesets/{id}";

		/**
		 * 更新状态
		 */
		String update_status = PATH_PREFIX
			+ "/global" + API_VERSION + "/resourcesets/{id}/status/{status}";

		/**
		 * 信息
		 */
		String info = PATH_PREFIX
			+ "/global" + API_VERSION + "/resourcesets/{id}";

		/**
		 * 删除
		 */
		String delete = PATH_PREFIX
			+ "/global" + API_VERSION + "/resourcesets/{id}";
	}
}
