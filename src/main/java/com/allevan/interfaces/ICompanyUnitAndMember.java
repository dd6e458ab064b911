package com.allevan.interfaces;

import com.allevan.adapter.company.UnitOrMemberInfo;
import com.allevan.entity.company.UnitOrMenberInfos;
import com.allevan.entity.company.UnitOrMenberTypes;

/**
 * GetCUList and GetCLList share one parameter order (w, cid, tid, p, r, type). The detail calls
 * take only the item id as a string.
 */
public interface ICompanyUnitAndMember {
	/**
	 * 获取商家联系人类型
	 * 
	 * @param w
	 * @param cid
	 * @return
	 */
	public UnitOrMenberTypes GetCULType(String w,String cid);
	
	/**
	 * 获取商家联系人筛选列表
	 * 
	 * @param w
	 * @param cid
	 * @param tid
	 * @param p
	 * @param r
	 * @param type
	 * @return
	 */
	public UnitOrMenberInfos GetCUList(String w,String cid,String tid,int p,int r,int type);
	
	
	/**
	 * 获取商家联系人信息
	 * 
	 * @param iid
	 * @return
	 */
	public UnitOrMemberInfo GetCUDetail(String iid);
	
	/**
	 * 获取商家维修单位或停车场筛选列表
	 * 
	 * @param w
	 * @param cid
	 * @param tid
	 * @param p
	 * @param r
	 * @param type
	 * @return
	 */
	public UnitOrMenberInfos GetCLList(String w,String cid,String tid,int p,int r,int type);

	/**
	 * 获取商家维修单位或停车场信息
	 * 
	 * @param iid
	 * @return
	 */
	public UnitOrMemberInfo GetCLDetail(String iid);
}
