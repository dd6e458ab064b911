package com.allevan.dal;

import com.alibaba.fastjson.JSON;
import com.allevan.entity.company.AttentionResult;
import com.allevan.entity.company.CarResult;
import com.allevan.entity.company.GetCarInfoModelResult;
import com.allevan.entity.company.GetComCarResult;
import com.allevan.entity.user.UserResult;
import com.allevan.entity.user.car.CarServerRecordResult;
import com.allevan.entity.user.car.CarServiceLogDetailResult;
import com.allevan.entity.user.car.CarServiceLogResult;
import com.allevan.interfaces.ICompanyCar;
import com.allevan.service.MobileNetService;
import com.allevan.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A car dealer's cars, their owners and services. Each method makes one SOAP call of its own
 * name; an empty or anyType{} reply gives null.
 */
public class CompanyCarDao implements ICompanyCar {
	private static final String CARS_URL = "http://api.vendor.example/Cars/Cars.asmx";
	private static final String ATTENTION_URL = "http://api.vendor.example/Cars/CarAttention.asmx";
	private static final String SERVICE_URL = "http://api.vendor.example/Cars/CarService.asmx";
	private static final String PARAM_URL = "http://api.vendor.example/Cars/SystemParam.asmx";
	private static final String SERVICE_LOG_URL = "http://api.vendor.example/v1.21/CarServiceLog.asmx";

	/** Nothing to give back: the owner's cars come through GetCarInfoModel and GetComCar. */
	@Override
	public void GetCarByUser(String userid) {
	}

	@Override
	public GetCarInfoModelResult GetCarInfoModel(String userID, String carID) {
		return call("GetCarInfoModel", CARS_URL, GetCarInfoModelResult.class, "userID", userID, "carID", carID);
	}

	@Override
	public GetComCarResult GetCarSearch(String carNum) {
		return call("GetCarSearch", CARS_URL, GetComCarResult.class, "carNum", carNum);
	}

	@Override
	public GetComCarResult GetComCar(String userID, int pageIndex, int pageSize) {
		return call("GetComCar", CARS_URL, GetComCarResult.class, "userID", userID, "pageIndex", pageIndex,
				"pageSize", pageSize);
	}

	/** Asks the owner (through the push pushID) to let the dealer companyID see the car. */
	@Override
	public UserResult RequestAuthorize(String companyID, String pushID) {
		return call("RequestAuthorize", CARS_URL, UserResult.class, "companyID", companyID, "pushID", pushID);
	}

	/** Makes the user userID owner of the dealer's car carID. */
	@Override
	public CarResult AddCarOwner(String userID, String carID) {
		return call("AddCarOwner", CARS_URL, CarResult.class, "userID", userID, "carID", carID);
	}

	/** The dealer's cars, those matching keyword (plate or owner) when it is given. */
	@Override
	public GetComCarResult GetCompanyCarList(String companyID, String keyword, int pageIndex, int pageSize) {
		return call("GetCompanyCarList", CARS_URL, GetComCarResult.class, "companyID", companyID, "keyword", keyword,
				"pageIndex", pageIndex, "pageSize", pageSize);
	}

	/** The dealer's note (the owner's real name) on the user userID. */
	@Override
	public UserResult SetUserRemark(int userID, int companyID, String remark) {
		return call("SetUserRemark", CARS_URL, UserResult.class, "userID", userID, "companyID", companyID,
				"remark", remark);
	}

	@Override
	public CarServerRecordResult GetCarServiceByCompany(String companyID, String carsid, String type, int pageindex,
			int pagesize) {
		return call("GetCarServiceByCompany", SERVICE_URL, CarServerRecordResult.class, "companyID", companyID,
				"carsid", carsid, "type", type, "pageindex", pageindex, "pagesize", pagesize);
	}

	/** Registers the dealer's service (JSON of the service entity) for user userID's car carID. */
	@Override
	public UserResult AddCarService(String companyID, String userID, String carID, String service) {
		return call("AddCarService", SERVICE_URL, UserResult.class, "companyID", companyID, "userID", userID,
				"carID", carID, "service", service);
	}

	@Override
	public CarResult AddCarInfo(String brandID, String seriesID, String modelsID, String area, String carCode,
			String buyDate, String useType, String mileage, String carSign, String engineCode, String yearCheckDate,
			String companyID, String ccID, String ccName, String pvareaID, String pvareaName, String brandModels,
			String remark, String carAreaLast) {
		return call("AddCarInfo", CARS_URL, CarResult.class, "brandID", brandID, "seriesID", seriesID, "modelsID",
				modelsID, "area", area, "carCode", carCode, "buyDate", buyDate, "useType", useType, "mileage", mileage,
				"carSign", carSign, "engineCode", engineCode, "yearCheckDate", yearCheckDate, "companyID", companyID,
				"ccID", ccID, "ccName", ccName, "pvareaID", pvareaID, "pvareaName", pvareaName, "brandModels",
				brandModels, "remark", remark, "carAreaLast", carAreaLast);
	}

	@Override
	public CarServiceLogDetailResult GetServiceLogModel(int cslID) {
		return call("GetServiceLogModel", SERVICE_LOG_URL, CarServiceLogDetailResult.class, "cslID", cslID);
	}

	/** The car models below parentID ("0" for the brands), as JSON. */
	@Override
	public String GetCarModelsByParentID(String parentID) {
		return call("GetCarModelsByParentID", PARAM_URL, String.class, "parentID", parentID);
	}

	@Override
	public String GetCarModels() {
		return call("GetCarModels", PARAM_URL, String.class);
	}

	/** The record cslID still in service, its service items paged. */
	@Override
	public CarServiceLogDetailResult GetServiceLogTmpModel(int cslID, int pageIndex, int pageSize) {
		return call("GetServiceLogTmpModel", SERVICE_LOG_URL, CarServiceLogDetailResult.class, "cslID", cslID,
				"pageIndex", pageIndex, "pageSize", pageSize);
	}

	/** Service records of the car, at the dealer companyID ("0" for all). */
	@Override
	public CarServiceLogResult GetServiceLogList(int carID, String companyID, int pageIndex, int pageSize) {
		return call("GetServiceLogList", SERVICE_LOG_URL, CarServiceLogResult.class, "carID", carID, "companyID",
				companyID, "pageIndex", pageIndex, "pageSize", pageSize);
	}

	/** The users who follow the car. */
	@Override
	public AttentionResult GetAttentionUsers(String carID) {
		return call("GetAttentionUsers", ATTENTION_URL, AttentionResult.class, "carID", carID);
	}

	@SuppressWarnings("unchecked")
	private static <T> T call(String method, String url, Class<T> clazz, Object... params) {
		Map<String, Object> maps = new HashMap<String, Object>();
		for (int i = 0; i + 1 < params.length; i += 2) {
			maps.put((String) params[i], params[i + 1]);
		}
		String result = MobileNetService.getInstance().GetWebService(method, "http://vendor.example/", url, maps);
		if (StringUtils.isEmpty(result) || result.equals("anyType{}")) {
			return null;
		}
		System.out.println(method + "=" + result);
		return clazz == String.class ? (T) result : JSON.parseObject(result, clazz);
	}
}
