package com.allevan.interfaces;

import com.allevan.entity.vender.VenderProduct;
import com.allevan.entity.vender.VenderProductDetail;
import com.allevan.entity.vender.VenderType;

/**
 * 第三方商家产品Service
 * 
 */
public interface IVenderService {
	//获取二级分类下面的产品列表
	VenderProduct getProductList(int type, int PageIndex,int pageSize);
	//获取产品详情
	VenderProductDetail getProductDetail(String id);
	//获取二级分类列表
	VenderType getTypeList();
}
