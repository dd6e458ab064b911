package com.allevan.interfaces;

import com.allevan.entity.user.UserResult;
import com.allevan.entity.user.car.CarInfoListResult;
import com.allevan.entity.user.car.CarInfoModelResult;
import com.allevan.entity.user.car.CarInsureListResult;
import com.allevan.entity.user.car.CarInsureModelResult;
import com.allevan.entity.user.car.InsureTypeListResult;
import com.allevan.entity.user.car.MaintainInfoResult;
import com.allevan.entity.user.car.MaintainListResult;
import com.allevan.entity.user.car.NoticeInfoResult;
import com.allevan.entity.user.car.NoticeListResult;
import com.allevan.entity.user.car.PlateNumberResult;
import com.allevan.entity.user.car.UserListResult;
import com.allevan.entity.user.car.VehicleTypeListResult;

/**
 * 用车
 */
public interface ICarts {

	/**
	 * 车主获取绑定的车辆的列表
	 */
	public CarInfoListResult GetCarInfoList(String userId, String token,
	                                        String keyword, int page, int row);

	/**
	 * 添加车辆
	 */
	public UserResult AddCarInfo(String userId, String token, String licensed,
	                             String vehicle, String model, String vin, String engineNo,
	                             String color, String registerDate, String distance, String remark,
	                             String headImg);

	/**
	 * 编辑车辆
	 */
	public UserResult UpdateCarInfo(String userId, String token,
	                                String carId, String licensed, String vehicle, String model, String vin,
	                                String engineNo, String color, String registerDate, String distance,
	                                int linkType);

	/**
	 * 获取车牌号
	 */
	public PlateNumberResult GetPlateNumber(String userId, String token);

	/**
	 * 删除车辆
	 */
	public UserResult DelCarInfo(String userId, String token, int carId);

	/**
	 * 获取车辆信息
	 */
	public CarInfoModelResult GetCarInfoModel(String userId, String token,
	                                          int carId);

	/**
	 * 车辆品牌列表
	 */
	public VehicleTypeListResult GetVehicleTypeList();

	/**
	 * 保险列表
	 */
	public InsureTypeListResult GetInsureTypeList();

	/**
	 * 车辆保险列表
	 */
	public CarInsureListResult GetCarInsureList(String userId, String token,
	                                            String keyword, int page, int row);

	/**
	 * 添加车辆保险
	 */
	public UserResult AddCarInsure(String userId, String token, int carId,
	                               String company, String policyNo, String beginDate,
	                               String endDate, String insurePrice);

	/**
	 * 获取车辆保险信息
	 */
	public CarInsureModelResult GetCarInsureModel(String userId, String token,
	                                              int insureId);

	/**
	 * 删除车辆保险
	 */
	public UserResult DelCarInsure(String userId, String token, int insureId);

	/**
	 * 获取车辆提醒信息
	 */
	public NoticeListResult NoticeList(String userId, String token,
	                                   int carId, String resName, String atTime, int isUser, int page,
	                                   int row);

	/**
	 * 编辑车辆保险
	 */
	public UserResult UpdateCarInsure(String userId, String token,
	                                  int insureId, String company, String policyNo, String beginDate,
	                                  String endDate, String insurePrice, int linkType);

	/**
	 * 添加车辆提醒
	 */
	public UserResult AddNotice(String userId, String token, int carId,
	                            String resName, String atTime, int isUser);

	/**
	 * 获取车辆提醒信息
	 */
	public NoticeInfoResult GetNoticeInfo(String userId, String token,
	                                      int noticeId);

	/**
	 * 编辑车辆提醒
	 */
	public UserResult UpdateNotice(String userId, String token,
	                               int noticeId, String resName, String atTime, int isUser, int linkType);


	/**
	 * 关闭车辆提醒
	 */
	public UserResult CloseNotice(String userId, String token, int noticeId);

	/**
	 * 删除车辆提醒
	 */
	public UserResult DelNotice(String userId, String token, int noticeId);

	/**
	 * 保养记录列表
	 */
	public MaintainListResult GetMaintainList(String userId, String token,
	                                          String planId, String upKeepInfo, String beginTime, String endTime,
	                                          String page);

	/**
	 * 删除保养记录
	 */
	public UserResult DelMaintain(String userId, String token,
	                              String recordId);

	/**
	 * 编辑保养记录
	 */
	public UserResult EditMaintain(String userId, String token,
	                               String recordId, String maintenance, String upkeepTime,
	                               String odometer, String account, String unitname, String name,
	                               String phone, String addr, String remark, String odometerUrl);

	/**
	 * 保养记录信息
	 */
	public MaintainInfoResult GetMaintainInfo(String userId, String token,
	                                          String recordId);

	/**
	 * 用户列表
	 */
	public UserListResult UserList(String userId, String token);
}
