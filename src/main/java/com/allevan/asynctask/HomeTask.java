/*
 * Loads the home screen's data as a strict chain of background requests, each started from the
 * previous step's onPostExecute. The order is screen info, index products, notices, company list,
 * preferential offers, activities, lotteries and finally jobs. Every step stores its result on the
 * shared MyApplication even when that result is null, and the chain goes on regardless. The latest
 * instance of each step is held in a static field so stopHomeTask can cancel the chain from
 * anywhere. A cancelled AsyncTask does not run onPostExecute, so cancelling the step in flight
 * also stops every later step from starting.
 */
package com.allevan.asynctask;

import android.os.AsyncTask;
import android.util.Log;

import com.allevan.entity.ComInfo;
import com.allevan.entity.IndexProductResult;
import com.allevan.entity.JobInfo;
import com.allevan.entity.NewInfo;
import com.allevan.entity.ScreenInfo;
import com.allevan.entity.company.CompanyPreferentInfo2;
import com.allevan.entity.user.activity.ActivityRockResult;
import com.allevan.factory.ETFactory;
import com.allevan.utils.MyApplication;

/**
 * 首页load大数据task
 */
public class HomeTask {

	private MyApplication application;
	private static final String TAG = "HomeTask";
	/**
	 * These are static, so they outlive any HomeTask instance and are shared across instances;
	 * each new chain overwrites the previous references.
	 */
	private static ScreenTask screenTask;
	private static IndexProductTask indexProductTask;
	private static NoticeTask noticeTask;
	private static CompanyTask companyTask;
	private static ProductYouhuiTask productYouhuiTask;
	private static JobTask jobTask;
	private static ActivityTask activityTask;
	private static LotteryTask lotteryTask;

	/**
	 * Construction itself starts the chain, so creating a second HomeTask runs every request
	 * again.
	 */
	public HomeTask(String tagName, MyApplication app) {
		System.err.println("HomeTask到底是谁重复调用了 " + tagName);
		this.application = app;
		screenTask = new ScreenTask();
		screenTask.execute();
	}

	/**
	 * Calling cancel on a step that has already finished has no effect; the step that is still
	 * running is the one whose cancellation halts the chain.
	 */
	public static void stopHomeTask() {
		if (screenTask != null) {
			screenTask.cancel(true);
			System.out.println("HomeTask停止screenTask");
		}
		if (indexProductTask != null) {
			indexProductTask.cancel(true);
			System.out.println("HomeTask停止indexProductTask");
		}
		if (noticeTask != null) {
			noticeTask.cancel(true);
			System.out.println("HomeTask停止noticeTask");
		}
		if (companyTask != null) {
			companyTask.cancel(true);
			System.out.println("HomeTask停止companyTask");
		}
		if (productYouhuiTask != null) {
			productYouhuiTask.cancel(true);
			System.out.println("HomeTask停止productYouhuiTask");
		}
		if (jobTask != null) {
			jobTask.cancel(true);
			System.out.println("HomeTask停止jobTask");
		}
		if (activityTask != null) {
			activityTask.cancel(true);
			System.out.println("HomeTask停止activityTask");
		}

		if (lotteryTask != null) {
			lotteryTask.cancel(true);
			System.out.println("HomeTask停止lotteryTask");
		}

	}

	class ScreenTask extends AsyncTask<Void, Integer, ScreenInfo> {
		@Override
		protected ScreenInfo doInBackground(Void... params) {
			Log.i(TAG, "HomeTask爆内存检测 ScreenTask");
			// This clears the application's reload flag as soon as loading starts, and it runs on
			// the background thread.
			application.setReload(false);
			return ETFactory.Instance().CreateIndex().Screen();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(ScreenInfo result) {
			super.onPostExecute(result);
			// The next step is started before this result is stored; every step below follows the
			// same order.
			indexProductTask = new IndexProductTask();
			indexProductTask.execute();
			application.setScreenInfo(result);
		}

	}

	class IndexProductTask extends AsyncTask<Void, Integer, IndexProductResult> {

		@Override
		protected IndexProductResult doInBackground(Void... unuser) {
			Log.i(TAG, "HomeTask爆内存检测 IndexProductTask");
			return ETFactory.Instance().CreateIndex().GetIndexProduct();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(IndexProductResult result) {
			super.onPostExecute(result);

			noticeTask = new NoticeTask();
			noticeTask.execute();

			// An empty or missing product list is only logged; the result is still stored and the
			// chain continues.
			if (result == null || result.getGoodslist() == null
					|| result.getGoodslist().size() == 0) {
				Log.i(TAG, "HomeTask爆内存检测 IndexProductTask VIEW NULL");
			}
			application.setIndexProductResult(result);
		}

	}

	class NoticeTask extends AsyncTask<Void, Integer, NewInfo> {
		@Override
		protected NewInfo doInBackground(Void... params) {
			Log.i(TAG, "HomeTask爆内存检测 NoticeTask");
			return ETFactory.Instance().CreateIndex().TheNew();
		}

		@Override
		protected void onPostExecute(NewInfo result) {
			super.onPostExecute(result);

			companyTask = new CompanyTask();
			companyTask.execute();

			application.setNewInfo(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}

	class CompanyTask extends AsyncTask<Void, Integer, ComInfo> {

		@Override
		protected ComInfo doInBackground(Void... params) {
			Log.i(TAG, "HomeTask爆内存检测 CompanyTask");
			return ETFactory.Instance().CreateIndex().CompanyList();
		}

		@Override
		protected void onPostExecute(ComInfo result) {
			super.onPostExecute(result);

			productYouhuiTask = new ProductYouhuiTask();
			productYouhuiTask.execute();

			application.setComInfo(result); // 商家列表
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}

	class ProductYouhuiTask extends
			AsyncTask<Void, Integer, CompanyPreferentInfo2> {
		@Override
		protected CompanyPreferentInfo2 doInBackground(Void... params) {
			Log.i(TAG, "HomeTask爆内存检测 ProductYouhuiTask");
			return ETFactory.Instance().CreateIndex()
					.GetPreferentialByTopNumber(-1, 6, 1);
		}

		@Override
		protected void onPostExecute(CompanyPreferentInfo2 result) {
			super.onPostExecute(result);

			activityTask = new ActivityTask();
			activityTask.execute();

			application.setPreferentInfo(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}

	class ActivityTask extends AsyncTask<Void, Integer, ActivityRockResult> {
		@Override
		protected ActivityRockResult doInBackground(Void... params) {
			Log.i(TAG, "HomeTask爆内存检测 ActivityTask");
			return ETFactory.Instance().CreateActivities()
					.GetActivityList("", "6", "1", "1");
		}

		@Override
		protected void onPostExecute(ActivityRockResult result) {
			super.onPostExecute(result);

			lotteryTask = new LotteryTask();
			lotteryTask.execute();

			application.setActivityRockResult(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}

	class LotteryTask extends AsyncTask<Void, Integer, ActivityRockResult> {

		@Override
		protected ActivityRockResult doInBackground(Void... params) {
			Log.i(TAG, "HomeTask爆内存检测 LotteryTask");
			return ETFactory.Instance().CreateActivities()
					.GetLotteryList("", "6", "1", "1");
		}

		@Override
		protected void onPostExecute(ActivityRockResult result) {
			super.onPostExecute(result);

			// Lottery hands off to jobs, so jobs are loaded last even though they are declared
			// earlier in stopHomeTask.
			jobTask = new JobTask();
			jobTask.execute();

			application.setLotteryRockResult(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

	}

	class JobTask extends AsyncTask<Void, Integer, JobInfo> {
		@Override
		protected JobInfo doInBackground(Void... params) {
			Log.i(TAG, "HomeTask爆内存检测 JobTask");
			return ETFactory.Instance().CreateIndex().TheJoblist();
		}

		@Override
		protected void onPostExecute(JobInfo result) {
			super.onPostExecute(result);

			// This is the end of the chain, so nothing further is started.
			application.setJobInfo(result);
		}

	}
}
