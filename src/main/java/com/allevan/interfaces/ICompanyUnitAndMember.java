package com.allevan.interfaces;

import com.allevan.adapter.company.UnitOrMemberInfo;
import com.allevan.entity.company.UnitOrMenberInfos;
import com.allevan.entity.company.UnitOrMenberTypes;

/**
 * GetCUList and GetCLList share one parameter order (companyID, keywords, culTypeID, Position, PageIndex, PageSize). The detail calls
 * take only the item id as a string.
 */
public interface ICompanyUnitAndMember {
	/**
	 * 获取商家联系人类型
	 * 
	 * @param companyID
	 * @param type
	 * @return
	 */
	public UnitOrMenberTypes GetCULType(String companyID,String type);
	
	/**
	 * 获取商家联系人筛选列表
	 * 
	 * @param companyID
	 * @param keywords
	 * @param culTypeID
	 * @param Position
	 * @param PageIndex
	 * @param PageSize
	 * @return
	 */
	public UnitOrMenberInfos GetCUList(String companyID,String keywords,String culTypeID,int Position,int PageIndex,int PageSize);
	
	
	/**
	 * 获取商家联系人信息
	 * 
	 * @param cuID
	 * @return
	 */
	public UnitOrMemberInfo GetCUDetail(String cuID);
	
	/**
	 * 获取商家维修单位或停车场筛选列表
	 * 
	 * @param companyID
	 * @param keywords
	 * @param culTypeID
	 * @param Position
	 * @param PageIndex
	 * @param PageSize
	 * @return
	 */
	public UnitOrMenberInfos GetCLList(String companyID,String keywords,String culTypeID,int Position,int PageIndex,int PageSize);

	/**
	 * 获取商家维修单位或停车场信息
	 * 
	 * @param clID
	 * @return
	 */
	public UnitOrMemberInfo GetCLDetail(String clID);
}
