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
	public CarInfoListResult GetCarInfoList(String userName, String passWord,
	                                        String plateNumber, int pageIndex, int pageSize);

	/**
	 * 添加车辆
	 */
	public UserResult AddCarInfo(String userName, String passWord, String plateNumber,
	                             String vehicleType, String address, String brandModel, String useType,
	                             String engineNumber, String identNumber, String registerDate, String certificateDate,
	                             String endYearDate);

	/**
	 * 编辑车辆
	 */
	public UserResult UpdateCarInfo(String userName, String passWord,
	                                String vehicleType, String address, String brandModel, String useType, String engineNumber,
	                                String identNumber, String registerDate, String certificateDate, String endYearDate,
	                                int id);

	/**
	 * 获取车牌号
	 */
	public PlateNumberResult GetPlateNumber(String userName, String passWord);

	/**
	 * 删除车辆
	 */
	public UserResult DelCarInfo(String userName, String passWord, int id);

	/**
	 * 获取车辆信息
	 */
	public CarInfoModelResult GetCarInfoModel(String userName, String passWord,
	                                          int id);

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
	public CarInsureListResult GetCarInsureList(String userName, String passWord,
	                                            String plateNumber, int pageIndex, int pageSize);

	/**
	 * 添加车辆保险
	 */
	public UserResult AddCarInsure(String userName, String passWord, int carId,
	                               String insureName, String insureTypes, String otherInsure,
	                               String endInsureDate, String IsTips);

	/**
	 * 获取车辆保险信息
	 */
	public CarInsureModelResult GetCarInsureModel(String userName, String passWord,
	                                              int id);

	/**
	 * 删除车辆保险
	 */
	public UserResult DelCarInsure(String userName, String passWord, int id);

	/**
	 * 获取车辆提醒信息
	 */
	public NoticeListResult NoticeList(String userName, String passWord,
	                                   int projectType, String noticeDate, String endNoticeDate, int status, int pageIndex,
	                                   int pageSize);

	/**
	 * 编辑车辆保险
	 */
	public UserResult UpdateCarInsure(String userName, String passWord,
	                                  int carId, String insureName, String insureTypes, String otherInsure,
	                                  String endInsureDate, String IsTips, int id);

	/**
	 * 添加车辆提醒
	 */
	public UserResult AddNotice(String userName, String passWord, int beforeNotice,
	                            String noticeDate, String title, int companyId);

	/**
	 * 获取车辆提醒信息
	 */
	public NoticeInfoResult GetNoticeInfo(String userName, String passWord,
	                                      int id);

	/**
	 * 编辑车辆提醒
	 */
	public UserResult UpdateNotice(String userName, String passWord,
	                               int beforeNotice, String noticeDate, String title, int companyId, int id);


	/**
	 * 关闭车辆提醒
	 */
	public UserResult CloseNotice(String userName, String passWord, int id);

	/**
	 * 删除车辆提醒
	 */
	public UserResult DelNotice(String userName, String passWord, int id);

	/**
	 * 保养记录列表
	 */
	public MaintainListResult GetMaintainList(String userName, String passWord,
	                                          String title, String plateNumber, String dateTime, String pageIndex,
	                                          String pageSize);

	/**
	 * 删除保养记录
	 */
	public UserResult DelMaintain(String userName, String passWord,
	                              String id);

	/**
	 * 编辑保养记录
	 */
	public UserResult EditMaintain(String userName, String passWord,
	                               String id, String title, String proposal,
	                               String productId, String plateNumber, String mileage, String dateTime,
	                               String day, String companyId, String name, String isTips);

	/**
	 * 保养记录信息
	 */
	public MaintainInfoResult GetMaintainInfo(String userName, String passWord,
	                                          String id);

	/**
	 * 用户列表
	 */
	public UserListResult UserList(String userName, String passWord);
}
