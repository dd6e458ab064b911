package com.allevan.interfaces;

import com.allevan.entity.company.ActiveDetail;
import com.allevan.entity.company.LogisticsConfig;
import com.allevan.entity.company.LotteryList;
import com.allevan.entity.company.PrizeObj;
import com.allevan.entity.company.WinnerObj;
import com.allevan.entity.company.WinnersByItem;
import com.allevan.entity.user.UserResult;

/**
 * The user id is a string in Prize but an int in IsWinner, GetLotteryList and RelatedAward. Award
 * ids are ints except in AcceptingAward, which takes a string.
 */
public interface ICompanyEvent {
	/**
	 * 完善用户信息
	 * 
	 * @param awardID
	 * @param name
	 * @param phone
	 * @param address
	 */
	public UserResult Perfect(int awardID, String name,
			String phone, String address, String zipcode);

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
	 * @param aID
	 * @param userID
	 */
	public PrizeObj Prize(String aID, String devToken,
			String userID);

	/**
	 * 兑奖
	 * 
	 * @param awardId
	 */
	public UserResult AcceptingAward(String awardId);

	/**
	 * 是否中奖
	 * 
	 * @param userID
	 * @param aID
	 * @return
	 */
	public WinnerObj IsWinner(String devToken, int userID, int aID);

	/**
	 * 发货
	 * 
	 * @param awardID
	 * @param logisticsName
	 * @param logisticsCode
	 * @param logisticsNum
	 */
	public UserResult Dispatch(int awardID, String logisticsName,
			String logisticsCode, String logisticsNum);

	/**
	 * 已关联奖品
	 * 
	 * @param awardid
	 * @param userID
	 */
	public UserResult RelatedAward(int awardid, int userID);
	
	/**
	 * 获取中奖列表
	 * 
	 * @param cID
	 * @return
	 */
	public WinnersByItem GetWinnersByItem(int cID);
	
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
	 * @param aID
	 * @return
	 */
	public ActiveDetail GetActiveDetail(int aID);
}
