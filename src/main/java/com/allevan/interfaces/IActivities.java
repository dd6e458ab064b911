package com.allevan.interfaces;

import com.allevan.entity.user.activity.ActivityResult;
import com.allevan.entity.user.activity.ActivityRockResult;

/**
 * Paging values pageSize and pageIndex are passed as strings here, unlike the int paging used elsewhere.
 */
public interface IActivities {

	public ActivityResult GetActivities(String aID);

	public ActivityRockResult GetActivitiesList(String companyID, String pageSize,
			String pageIndex, String status);

	public ActivityRockResult GetActivityList(String companyID, String pageSize, String pageIndex,
			String status);

	public ActivityRockResult GetLotteryList(String companyID, String pageSize,
			String pageIndex, String status);
}
