package com.allevan.interfaces;

import com.allevan.entity.CarVersionResult;
import com.allevan.entity.Current;
import com.allevan.entity.RecordDetailResult;
import com.allevan.entity.company.ReviewVisitInfo;
import com.allevan.entity.user.CommonResult;
import com.allevan.entity.user.UserResult;
import com.allevan.entity.user.car.AreaShortResult;
import com.allevan.entity.user.car.CarInfoResult;
import com.allevan.entity.user.car.CarServerRecordResult;
import com.allevan.entity.user.car.CarServiceProcessResult;
import com.allevan.entity.user.car.ReviewTopResult;
import com.allevan.enums.CarConfigEnum;

/**
 * Ids are mixed: strings in most calls, ints in AddReviewNew, GetReviewVisit and the service-log
 * queries. GetMyCarList returns nothing to its caller. AddReview passes content and score as
 * strings, while AddReviewNew uses ints for ids and score.
 */
public interface ICarControl {

    /**
     * 获取车品牌列表
     * @param cc
     * @return
     */
	public CarVersionResult GetVersion(CarConfigEnum cc);

	/**
	 *
	 * 检查激活码
	 * @param code
	 * @param userid
	 * @return
	 */
	public  UserResult CheckCarCode(String code, String userid);

	/**
	 * 获取我的车辆列表
	 *
	 * @param userid
	 */
	public  void GetMyCarList(String userid);

	/**
	 * 车主获取绑定的车辆
	 *
	 * @param userId
	 * @return
	 */
	public  CarInfoResult GetCarInfoList(String userId);

	/**
	 *
	 * @param userid
	 * @param recordID
	 * @param page
	 * @return
	 */
	public  CarServerRecordResult GetCarServiceByUser(String userid,
																String recordID, int page, int maxCount);


	/**
	 * 获取车辆地区
	 *
	 * @return
	 */
	public String GetCarArea();

	/**
	 * get short area
	 * @return
	 */
	public AreaShortResult GetCarArea_Last();

	/**
	 * 获取服务流程
	 * @return
	 */
	public String GetServices();

	/**
	 * 检查用户是否对当前车商是否有关注
	 *
	 * @param uid
	 * @return
	 */
	public  Current HasAttentionOrNot(String uid);

	/**
	 * 添加关注
	 *
	 * @param userid
	 * @param companyId
	 * @return
	 */
	public  Current Attention(String userid, String companyId);

	/**
	 * 取消关注
	 *
	 * @param userid
	 * @param companyId
	 * @return
	 */
	public  Current CancelAttention(String userid, String companyId);

	/**
	 *
	 * @param carid
	 * @param userid
	 * @param content
	 * @param score
	 * @return
	 */
	public  UserResult AddReview(String carid, String userid,
			String content, String score);


	/**
	 * 服务评价2.0
	 * @param userId
	 * @param serviceRecordId
	 * @param remark
	 * @param score
	 * @return
	 */
	public  UserResult AddReviewNew(int userId, int serviceRecordId,
									String remark, int score);


    /**
     * 获取评价附加信息
     * @param userId
     * @return
     */
	public  ReviewTopResult GetReviewTopCon(String userId);

	/**
	 * 获取回访信息
	 *
	 * @param cid
	 * @return
	 */
	public ReviewVisitInfo GetReviewVisit(int cid);

	/**
	 *
	 * @param visitID
	 * @param content
	 * @return
	 */
	public UserResult AddReviewVisit(int visitID, String content);

	/**
	 * 查询服务流程
	 *
	 * @return
	 */
	public CarServiceProcessResult GetCarServiceProcessLog(int cid);

	/**
	 * 查询是否是服务状态
	 *
	 * @param cid
	 * @return
	 */
	public CommonResult GetServiceLogIsService(int cid);

	/**
	 * 评价回复
	 * @param cid
	 * @param content
	 */
	public UserResult AnswerForAuthor(String cid, String content);

	/**
	 * 获取车型信息
	 * @param cid
	 * @return
	 */
	public RecordDetailResult GetServiceModel(String cid);

}
