package com.allevan.interfaces;

import com.allevan.entity.company.ActiveDetail;
import com.allevan.entity.company.LogisticsConfig;
import com.allevan.entity.company.LotteryList;
import com.allevan.entity.company.PrizeObj;
import com.allevan.entity.company.WinnerObj;
import com.allevan.entity.company.WinnersByItem;
import com.allevan.entity.user.UserResult;

/**
 * The user id is a string in Perfect, Prize and IsWinner but an int in GetLotteryList. Award ids
 * are strings except in RelatedAward, which takes an int.
 */
public interface ICompanyEvent {
	/**
	 * 完善用户信息
	 * 
	 * @param eid
	 * @param userid
	 * @param name
	 * @param phone
	 */
	public UserResult Perfect(int eid, String userid,
			String name, String phone, String address);

	/**
	 * 查询兑奖列表
	 * 
	 * @param eid
	 * @param userid
	 */
	public LotteryList GetLotteryList(int eid, int userid,
			int type, int status);

	/**
	 * 获取奖品
	 * 
	 * @param userid
	 * @param mobile
	 */
	public PrizeObj Prize(String userid, String name,
			String mobile);

	/**
	 * 兑奖
	 * 
	 * @param awardId
	 */
	public UserResult AcceptingAward(String awardId);

	/**
	 * 是否中奖
	 * 
	 * @param eid
	 * @param common
	 * @return
	 */
	public WinnerObj IsWinner(String userid, int eid, int common);

	/**
	 * 发货
	 * 
	 * @param common
	 * @param awardid
	 * @param key
	 * @param remark
	 */
	public UserResult Dispatch(int common, String awardid,
			String key, String remark);

	/**
	 * 已关联奖品
	 * 
	 * @param awardid
	 * @param pid
	 */
	public UserResult RelatedAward(int awardid, int pid);
	
	/**
	 * 获取中奖列表
	 * 
	 * @param itemId
	 * @return
	 */
	public WinnersByItem GetWinnersByItem(int itemId);
	
	/**
	 * 物流配置
	 * 
	 * @param companyId
	 * @return
	 */
	public LogisticsConfig GetLogisticsConfig(int companyId);
	
	/**
	 * 获取互动内容
	 * 
	 * @param evenId
	 * @return
	 */
	public ActiveDetail GetActiveDetail(int evenId);
}
