/*
 * Fetches a supplier's product list, one product's detail and the category list from a remote web
 * service, then parses each JSON reply with Gson. Each method builds a map of named arguments and
 * calls a different service method through the shared MobileNetService singleton, always with the
 * same namespace and endpoint. It returns null when the reply is empty or is the literal
 * anyType{}.
 */
package com.allevan.dal;

import com.allevan.entity.vender.VenderProduct;
import com.allevan.entity.vender.VenderProductDetail;
import com.allevan.entity.vender.VenderType;
import com.allevan.interfaces.IVenderService;
import com.allevan.service.MobileNetService;
import com.allevan.utils.StringUtils;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 供应商数据接口
 *
 */
public class VenderDao implements IVenderService {

	/**
	 * 获取产品列表.
	 * 
	 * @param type 商品分类id.
	 * @param PageIndex 页码.
	 * @param PageSize 每页显示记录数.
	 * @return VenderProduct 产品列表，无数据时为null.
	 */
	public VenderProduct getProductList(int type, int PageIndex, int PageSize) {
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("type", type);
		maps.put("PageIndex", PageIndex);
		maps.put("PageSize", PageSize);
		// GetWebService returns the reply synchronously as a String, so the caller waits until the
		// remote call has finished.
		String result = MobileNetService.getInstance().GetWebService(
				"getcommoditylist", "http://shop.example/",
				"http://collectapi.shop.example/collect.asmx", maps);
		VenderProduct product = null;
		// An empty reply or the literal anyType{} counts as no data and leaves product null. Any
		// other text goes to Gson, so a reply that is not valid JSON surfaces as a Gson parse
		// exception instead of null.
		if (!StringUtils.isEmpty(result) && !result.equals("anyType{}")) {
			System.out.println("getProductList=" + result);
			product = new Gson().fromJson(result, VenderProduct.class);
		}
		return product;
	}

	/**
	 * 获取产品明细.
	 * 
	 * @param id 产品id.
	 * @return VenderProductDetail 供应商产品信息.
	 */
	public VenderProductDetail getProductDetail(String id) {
		HashMap<String, Object> maps = new HashMap<String, Object>();
		maps.put("id", id);
		String result = MobileNetService.getInstance().GetWebService(
				"getcommoditydetail", "http://shop.example/",
				"http://collectapi.shop.example/collect.asmx", maps);
		VenderProductDetail detail = null;
		if (!StringUtils.isEmpty(result) && !result.equals("anyType{}")) {
			System.out.println("getProductDetail=" + result);
			// The detail reply is parsed the same way as the list, straight into
			// VenderProductDetail with no extra check.
			detail = new Gson().fromJson(result, VenderProductDetail.class);
		}
		return detail;
	}

	/**
	 * 商品分类列表.
	 * 
	 * @return VenderType 商品分类信息.
	 */
	public VenderType getTypeList() {
		HashMap<String, Object> maps = new HashMap<String, Object>();
		// The category list takes no arguments, so an empty map is passed instead of null.
		String result = MobileNetService.getInstance().GetWebService(
				"getClassifylist", "http://shop.example/",
				"http://collectapi.shop.example/collect.asmx", maps);
		VenderType type = null;
		if (!StringUtils.isEmpty(result) && !result.equals("anyType{}")) {
			System.out.println("getTypeList=" + result);
			type = new Gson().fromJson(result, VenderType.class);
		}
		return type;
	}
}
