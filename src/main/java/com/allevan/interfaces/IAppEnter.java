package com.allevan.interfaces;

import com.allevan.entity.AgreeInfoResult;
import com.allevan.entity.AppImgResult;
import com.allevan.entity.ThirdInfoResult;
import com.allevan.entity.VersionInfoResult;
import com.allevan.entity.user.UserAgreeResult;
import com.allevan.entity.user.UserResult;

/**
 * GetAppVersion and GetAppVersion2 take identical arguments and return the same type. AddFeedback
 * takes an int user id where most interfaces take strings.
 */
public interface IAppEnter {
	public AppImgResult GetAppEnterImg();

	public AgreeInfoResult GetUseAgree(int type);

	public VersionInfoResult GetAppVersion(int type, String version);

	public VersionInfoResult GetAppVersion2(int type, String version);

	public UserAgreeResult CheckAgreement(String version);

	public ThirdInfoResult GetThirdList();

	public UserResult AddFeedback(int userid, String content);

	/**
	 * 下载统计
	 * 
	 * @param type
	 * @return
	 */
	public UserResult GetDown(int type);
}
