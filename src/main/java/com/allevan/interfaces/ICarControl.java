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
 * queries. GetMyCarList returns nothing to its caller. AddReview passes Content and Level as
 * strings, while AddReviewNew uses ints for ids and Level.
 */
public interface ICarControl {

    /**
     * 获取车品牌列表
     * @param type
     * @return
     */
	public CarVersionResult GetVersion(CarConfigEnum type);

	/**
	 *
	 * 检查激活码
	 * @param CarAreaID
	 * @param CarCode
	 * @return
	 */
	public  UserResult CheckCarCode(String CarAreaID, String CarCode);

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
	 * @param carsid
	 * @param type
	 * @param pageindex
	 * @return
	 */
	public  CarServerRecordResult GetCarServiceByUser(String carsid,
																String type, int pageindex, int pagesize);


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
	 * @param userID
	 * @return
	 */
	public  Current HasAttentionOrNot(String userID);

	/**
	 * 添加关注
	 *
	 * @param userid
	 * @param code
	 * @return
	 */
	public  Current Attention(String userid, String code);

	/**
	 * 取消关注
	 *
	 * @param userid
	 * @param carID
	 * @return
	 */
	public  Current CancelAttention(String userid, String carID);

	/**
	 *
	 * @param CarServiceID
	 * @param Level
	 * @param content
	 * @param UserID
	 * @return
	 */
	public  UserResult AddReview(String CarServiceID, String Level,
			String content, String UserID);


	/**
	 * 服务评价2.0
	 * @param CarServiceLogID
	 * @param Level
	 * @param Content
	 * @param UserID
	 * @return
	 */
	public  UserResult AddReviewNew(int CarServiceLogID, int Level,
									String Content, int UserID);


    /**
     * 获取评价附加信息
     * @param messID
     * @return
     */
	public  ReviewTopResult GetReviewTopCon(String messID);

	/**
	 * 获取回访信息
	 *
	 * @param crid
	 * @return
	 */
	public ReviewVisitInfo GetReviewVisit(int crid);

	/**
	 *
	 * @param crid
	 * @param content
	 * @return
	 */
	public UserResult AddReviewVisit(int crid, String content);

	/**
	 * 查询服务流程
	 *
	 * @return
	 */
	public CarServiceProcessResult GetCarServiceProcessLog(int cslID);

	/**
	 * 查询是否是服务状态
	 *
	 * @param cslID
	 * @return
	 */
	public CommonResult GetServiceLogIsService(int cslID);

	/**
	 * 评价回复
	 * @param messID
	 * @param authorize
	 */
	public UserResult AnswerForAuthor(String messID, String authorize);

	/**
	 * 获取车型信息
	 * @param servID
	 * @return
	 */
	public RecordDetailResult GetServiceModel(String servID);

}
