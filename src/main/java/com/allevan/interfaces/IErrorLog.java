package com.allevan.interfaces;

import com.allevan.entity.user.UserResult;

/**
 * ErrorActivity passes user id, a "yyyy-MM-dd HH:mm:ss" time, crash text, source and device id, in
 * that order. It treats a ret of "0" as accepted.
 */
public interface IErrorLog {

	/**
	 * app错误日志
	 * 
	 * @param userID
	 * @param createDate
	 * @param content
	 * @param Type
	 * @return
	 */
	public UserResult AddErrorLog(String userID, String createDate,
			String content, String Type,String Device);

}
