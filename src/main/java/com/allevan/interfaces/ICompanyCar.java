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
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public GetComCarResult GetComCar(String userid,
                                     int pageIndex, int pageSize);

    /**
     * 通知用户车商获取授权
     *
     * @param companyID
     * @param pushID
     * @return
     */
    public UserResult RequestAuthorize(String companyID, String pushID);

    /**
     * 我的车源
     *
     * @param userID
     * @param carID
     * @return
     */
    public CarResult AddCarOwner(String userID, String carID);
	
	/**
     * 车商获取车辆列表
     */
    public GetComCarResult GetCompanyCarList(String companyID,String keyword,int pageIndex,int pageSize);
	
	/**
     * 用户关联
     */
    public UserResult SetUserRemark(int userID, int companyID,String remark);
	
	/**
	 * 车商获取车辆服务记录
	 */
	public  CarServerRecordResult GetCarServiceByCompany(
			String companyID, String carsid, String type, int pageIndex,
			int pageSize);
	
	/**
	 * 我的车源添加跟进服务
	 *
	 * @param companyID
	 * @param userID
	 * @param service
	 * @return
	 */
	public UserResult AddCarService(String companyID, String userID,
			String carID, String service);

	/**
	 * 添加车辆
	 * @param brandID
	 * @param seriesID
	 * @param modelsID
	 * @param area
	 * @param carCode
	 * @param buyDate
	 * @param mileage
	 */
	public CarResult AddCarInfo(String brandID, String seriesID,
								String modelsID, String area, String carCode, String buyDate,
								String useType, String mileage, String carSign, String engineCode,
								String yearCheckDate, String companyID, String ccID, String ccName,
								String pvareaID, String pvareaName, String brandModels, String remark,String carAreaLast);
	/**
	 * 服务记录
	 * @param cslID
	 */
	public CarServiceLogDetailResult GetServiceLogModel(int cslID);
	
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
	 * @param pageIndex
	 * @param pageSize
	 * @return
	 */
	public CarServiceLogDetailResult GetServiceLogTmpModel(int cslID,int pageIndex,int pageSize);
	/**
	 * 用车记录
	 * @param carId
	 * @param companyID
	 * @param pageIndex
	 * @param pageSize
	 */
	public CarServiceLogResult GetServiceLogList(int carId,String companyID,int pageIndex,int pageSize);
	
	/**
	 * 获取关注用户
	 **/
	public  AttentionResult GetAttentionUsers(String carID);
}
