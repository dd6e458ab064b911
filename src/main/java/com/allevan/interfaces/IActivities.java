package com.allevan.interfaces;

import com.allevan.entity.user.activity.ActivityResult;
import com.allevan.entity.user.activity.ActivityRockResult;

/**
 * Paging values p and max are passed as strings here, unlike the int paging used elsewhere.
 */
public interface IActivities {

	public ActivityResult GetActivities(String userid);

	public ActivityRockResult GetActivitiesList(String userid, String p,
			String type, String max);

	public ActivityRockResult GetActivityList(String userid, String p, String type,
			String max);

	public ActivityRockResult GetLotteryList(String userid, String p,
			String type, String max);
}
