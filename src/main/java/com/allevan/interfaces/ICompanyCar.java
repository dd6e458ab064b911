package com.allevan.interfaces;

import com.allevan.entity.company.AttentionResult;
import com.allevan.entity.company.CarResult;
import com.allevan.entity.company.GetCarInfoModelResult;
import com.allevan.entity.company.GetComCarResult;
import com.allevan.entity.user.UserResult;
import com.allevan.entity.user.car.CarServerRecordResult;
import com.allevan.entity.user.car.CarServiceLogDetailResult;
import com.allevan.entity.user.car.CarServiceLogResult;

/**
 * 车主信息
 *
 */
public interface ICompanyCar {

    /**
     * 按UserId 获取车主信息
     *
     * @param userid
     */
    public void GetCarByUser(String userid);

    /**
     * 按car id获取车主信息
     *
     * @param carId
     * @return
     */
    public GetCarInfoModelResult GetCarInfoModel(String userId,String carId);

    /**
     * 查找车辆(carNum)
     *
     * @param carNum
     * @return
     */
    public GetComCarResult GetCarSearch(String carNum);

    /**
     * 获取车辆列表
     *
     * @param p
     * @param r
     * @return
     */
    public GetComCarResult GetComCar(String userid,
                                     int p, int r);

    /**
     * 通知用户车商获取授权
     *
     * @param cid
     * @param oid
     * @return
     */
    public UserResult RequestAuthorize(String cid, String oid);

    /**
     * 我的车源
     *
     * @param cid
     * @param carNum
     * @return
     */
    public CarResult AddCarOwner(String cid, String carNum);
	
	/**
     * 车商获取车辆列表
     */
    public GetComCarResult GetCompanyCarList(String userName,String phone,int page,int max);
	
	/**
     * 用户关联
     */
    public UserResult SetUserRemark(int companyid, int userid,String realName);
	
	/**
	 * 车商获取车辆服务记录
	 */
	public  CarServerRecordResult GetCarServiceByCompany(
			String uid, String carName, String carNum, int pageIndex,
			int pageSize);
	
	/**
	 * 我的车源添加跟进服务
	 *
	 * @param userid
	 * @param remark
	 * @param phone
	 * @return
	 */
	public UserResult AddCarService(String userid, String remark,
			String missDateString, String phone);

	/**
	 * 添加车辆
	 * @param userid
	 * @param token
	 * @param carnum
	 * @param years
	 * @param vehicle
	 * @param vehicles
	 * @param carVin
	 */
	public CarResult AddCarInfo(String userid, String token,
								String carnum, String years, String vehicle, String vehicles,
								String startTime, String carVin, String cardNo, String color,
								String royaltime, String userName, String phone, String address,
								String remarks, String url1, String url11, String url2,String url3);
	/**
	 * 服务记录
	 * @param serviceId
	 */
	public CarServiceLogDetailResult GetServiceLogModel(int serviceId);
	
	/**
	 * 获取子车型(json)
	 *
	 * @return
	 */
	public String GetCarModelsByParentID(String parentId);

	/**
	 * 获取品牌
	 *
	 * @return
	 */
	public String GetCarModels();
	
	/**
	 * 获取本店服务流程
	 * @param companyId
	 * @param carId
	 * @return
	 */
	public CarServiceLogDetailResult GetServiceLogTmpModel(int serviceId,int companyId,int carId);
	/**
	 * 用车记录
	 * @param carId
	 * @param drugTime
	 * @param pageIndex
	 * @param pageSize
	 */
	public CarServiceLogResult GetServiceLogList(int carId,String drugTime,int pageIndex,int pageSize);
	
	/**
	 * 获取关注用户
	 **/
	public  AttentionResult GetAttentionUsers(String cid);
}
