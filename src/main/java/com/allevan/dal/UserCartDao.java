/*
 * Wraps remote web-service operations for vehicle reminders, maintenance records, vehicle details
 * and insurance policies behind the ICarts interface. Every method follows one path. It copies its
 * arguments into a HashMap under the parameter names the remote operation expects. It hands the
 * operation name, a namespace, one of four endpoint addresses and that map to the MobileNetService
 * singleton's GetWebService, then turns the returned text into a result object with fastjson. An
 * empty reply or the literal text anyType{} becomes null, so callers must check for null before
 * reading the result. The class holds no fields, and each call sends the user name and password
 * again, so no call depends on an earlier one.
 */
package com.allevan.dal;

import com.alibaba.fastjson.JSON;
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
import com.allevan.interfaces.ICarts;
import com.allevan.service.MobileNetService;
import com.allevan.utils.StringUtils;

import java.util.HashMap;

/**
 * Has no fields, so an instance carries nothing between calls; the only object every method shares
 * is the one returned by MobileNetService.getInstance().
 */
public class UserCartDao implements ICarts {

	/**
	 * Creates a reminder through the AddNotice operation on the SystemNotice endpoint. The int
	 * arguments are autoboxed into the Object-valued map, so BeforeNotice and CompanyID go in as
	 * Integer values, while NoticeDate is passed through as whatever text the caller formatted.
	 */
	@Override
	public UserResult AddNotice(String userName, String passWord,
			int beforeNotice, String noticeDate, String title, int companyId) {
		// Keys are case-sensitive strings handed on as written; renaming one, for example Password
		// to password, changes the parameter name GetWebService receives. HashMap keeps no
		// insertion order, so the order of the put calls does not affect the map itself.
		HashMap<String,Object> maps = new HashMap<String,Object>();
		maps.put("UserName", userName);
		maps.put("Password",passWord);
		maps.put("BeforeNotice", beforeNotice);
		maps.put("NoticeDate", noticeDate);
		maps.put("Title", title);
		maps.put("CompanyID", companyId);

		// The operation name must match the remote method exactly, and the endpoint address
		// decides which of the four services receives the call; the namespace string is the same
		// in every method.
		String result =  MobileNetService.getInstance().GetWebService("AddNotice","http://service.example/", "http://interface.service.example/User/Car/SystemNotice.asmx", maps);
		// The || short-circuits, so equals runs only after isEmpty has returned false. An empty
		// reply and the literal text anyType{} are both treated as no data and reported as null
		// without parsing; for example a reply of anyType{} returns null before JSON.parseObject
		// is reached.
		if(StringUtils.isEmpty(result)||result.equals("anyType{}"))
		{
			return null;
		}
		// Writes the raw reply to standard output on every non-empty call; the Chinese prefix only
		// labels the log line.
		System.out.println("添加提醒="+result);
		// fastjson maps the JSON fields onto UserResult by property name; malformed text makes
		// parseObject throw, and nothing here catches it, so the exception reaches the caller.
		return JSON.parseObject(result, UserResult.class);
	}

	/**
	 * Sends the same fields as AddNotice plus ID, which picks the reminder to change. For example
	 * UpdateNotice(u, p, 3, d, t, 7, 12) builds seven entries, including BeforeNotice=3,
	 * CompanyID=7 and ID=12.
	 */
	@Override
	public UserResult UpdateNotice(String userName, String passWord,
			int beforeNotice, String noticeDate, String title, int companyId,
			int id) {
		HashMap<String,Object> maps = new HashMap<String,Object>();
		maps.put("UserName", userName);
		maps.put("Password",passWord);
		maps.put("BeforeNotice", beforeNotice);
		maps.put("NoticeDate", noticeDate);
		maps.put("Title", title);
		maps.put("CompanyID", companyId);
		maps.put("ID", id);

		String result =  MobileNetService.getInstance().GetWebService("UpdateNotice","http://service.example/", "http://interface.service.example/User/Car/SystemNotice.asmx", maps);
		if(StringUtils.isEmpty(result)||result.equals("anyType{}"))
		{
			return null;
		}
		System.out.println("修改提醒="+result);
		return JSON.parseObject(result, UserResult.class);
	}

	/**
	 * Fetches one page of reminders filtered by ProjectType, a date range from NoticeDate to
	 * EndNoticeDate, and Status. PageIndex and PageSize are forwarded unchecked, so zero or
	 * negative values reach the service as given.
	 */
	@Override
	public NoticeListResult NoticeList(String userName, String passWord,
			int projectType, String noticeDate, String endNoticeDate,int status,
			int pageIndex, int pageSize) {
		HashMap<String,Object> maps = new HashMap<String,Object>();
		maps.put("UserName", userName);
		maps.put("Password",passWord);
		maps.put("ProjectType", projectType);
		maps.put("NoticeDate", noticeDate);
		maps.put("EndNoticeDate", endNoticeDate);
		maps.put("Status", status);
		maps.put("PageIndex", pageIndex);
		maps.put("PageSize", pageSize);
		

		String result =  MobileNetService.getInstance().GetWebService("NoticeList","http://service.example/", "http://interface.service.example/User/Car/SystemNotice.asmx", maps);
		if(StringUtils.isEmpty(result)||result.equals("anyType{}"))
		{
			return null;
		}
		System.out.println("获取完整的操作列表="+result);
		return JSON.parseObject(result, NoticeListResult.class);
	}

	/**
	 * Deletes a reminder by ID; the reply is parsed into UserResult, the result type shared by all
	 * the add, update, delete and close calls in this class.
	 */
	@Override
	public UserResult DelNotice(String userName, String passWord, int id) {
		HashMap<String,Object> maps = new HashMap<String,Object>();
		maps.put("UserName", userName);
		maps.put("Password",passWord);
		maps.put("ID", id);

		String result =  MobileNetService.getInstance().GetWebService("DelNotice","http://service.example/", "http://interface.service.example/User/Car/SystemNotice.asmx", maps);
		if(StringUtils.isEmpty(result)||result.equals("anyType{}"))
		{
			return null;
		}
		System.out.println("删除智能提醒="+result);
		return JSON.parseObject(result, UserResult.class);
	}

	/**
	 * Takes the same three parameters as DelNotice and differs only in the operation name
	 * CloseNotice, so swapping the two strings would delete a reminder instead of closing it.
	 */
	@Override
	public UserResult CloseNotice(String userName, String passWord, int id) {
		HashMap<String,Object> maps = new HashMap<String,Object>();
		maps.put("UserName", userName);
		maps.put("Password",passWord);
		maps.put("ID", id);

		String result =  MobileNetService.getInstance().GetWebService("CloseNotice","http://service.example/", "http://interface.service.example/User/Car/SystemNotice.asmx", maps);
		if(StringUtils.isEmpty(result)||result.equals("anyType{}"))
		{
			return null;
		}
		System.out.println("关闭提醒="+result);
		return JSON.parseObject(result, UserResult.class);
	}

	/**
	 * Sends only the credentials to the SystemNotice endpoint and parses the reply into
	 * UserListResult.
	 */
	@Override
	public UserListResult UserList(String userName, String passWord) {
		HashMap<String,Object> maps = new HashMap<String,Object>();
		maps.put("UserName", userName);
		maps.put("Password",passWord);

		String result =  MobileNetService.getInstance().GetWebService("UserList","http://service.example/", "http://interface.service.example/User/Car/SystemNotice.asmx", maps);
		if(StringUtils.isEmpty(result)||result.equals("anyType{}"))
		{
			return null;
		}
		System.out.println("用户列表="+result);
		return JSON.parseObject(result, UserListResult.class);
	}

	/**
	 * Looks up a single reminder by ID and parses it into NoticeInfoResult; an empty or anyType{}
	 * reply yields null, indistinguishable here from any other empty reply.
	 */
	@Override
	public NoticeInfoResult GetNoticeInfo(String userName, String passWord,
			int id) {
		HashMap<String,Object> maps = new HashMap<String,Object>();
		maps.put("UserName", userName);
		maps.put("Password",passWord);
		maps.put("ID",id);

		String result =  MobileNetService.getInstance().GetWebService("GetNoticeInfo","http://service.example/", "http://interface.service.example/User/Car/SystemNotice.asmx", maps);
		if(StringUtils.isEmpty(result)||result.equals("anyType{}"))
		{
			return null;
		}
		System.out.println("获取提醒信息="+result);
		return JSON.parseObject(result, NoticeInfoResult.class);
	}

	//保养
	@Override
	public UserResult DelMaintain(String userName, String passWord, String id) {
		// Maintenance operations take their ID, and in the list call their paging values, as
		// String rather than int, so the caller must format numbers itself; how a String "5"
		// differs from an Integer 5 once serialised is left to GetWebService.
		HashMap<String,Object> maps = new HashMap<String,Object>();
		maps.put("UserName", userName);
		maps.put("Password",passWord);
		maps.put("ID", id);

		String result =  MobileNetService.getInstance().GetWebService("DelMaintain","http://service.example/", "http://interface.service.example/User/Car/Maintain.asmx", maps);
		if(StringUtils.isEmpty(result)||result.equals("anyType{}"))
		{
			return null;
		}
		System.out.println("删除养护记录="+result);
		return JSON.parseObject(result, UserResult.class);
	}

	/**
	 * Both creates and updates a maintenance record through the single EditMaintain operation; the
	 * log label on the reply states that an id of 0 adds a record and a real id edits one. IsTips
	 * is passed as text here, as in the insurance calls.
	 */
	@Override
	public UserResult EditMaintain(String userName, String passWord,
			String id, String title, String proposal, String productId,
			String plateNumber, String mileage, String dateTime, String day,
			String companyId, String name,String isTips) {
		HashMap<String,Object> maps = new HashMap<String,Object>();
		maps.put("UserName", userName);
		maps.put("Password",passWord);
		maps.put("ID", id);
		// Several keys here are lower-case (title, proposal, platenumber, mileage, name) while
		// GetMaintainList sends Title and PlateNumber. Each method's spelling is used exactly as
		// written, so aligning them would change the parameter names handed to GetWebService.
		maps.put("title", title);
		maps.put("proposal", proposal);
		maps.put("ProductID", productId);
		maps.put("platenumber", plateNumber);
		maps.put("mileage", mileage);
		// The key DateTimes and the argument dateTime differ by a trailing s, and day goes under
		// Day; the Java argument names do not dictate the keys.
		maps.put("DateTimes", dateTime);
		maps.put("Day", day);
		maps.put("CompanyID", companyId);
		maps.put("name", name);
		maps.put("IsTips", isTips);

		String result =  MobileNetService.getInstance().GetWebService("EditMaintain","http://service.example/", "http://interface.service.example/User/Car/Maintain.asmx", maps);
		if(StringUtils.isEmpty(result)||result.equals("anyType{}"))
		{
			return null;
		}
		System.out.println("编辑养护记录[添加记录时id=0，修改记录时传入id]="+result);
		return JSON.parseObject(result, UserResult.class);
	}

	@Override
	public MaintainInfoResult GetMaintainInfo(String userName,
			String passWord, String id) {
		HashMap<String,Object> maps = new HashMap<String,Object>();
		maps.put("UserName", userName);
		maps.put("Password",passWord);
		maps.put("ID", id);

		String result =  MobileNetService.getInstance().GetWebService("GetMaintainInfo","http://service.example/", "http://interface.service.example/User/Car/Maintain.asmx", maps);
		if(StringUtils.isEmpty(result)||result.equals("anyType{}"))
		{
			return null;
		}
		System.out.println("获取养护信息="+result);
		return JSON.parseObject(result, MaintainInfoResult.class);
	}

	/**
	 * Filters maintenance records by Title, PlateNumber and DateTimes and returns one page. All
	 * filters and paging values are Strings forwarded without parsing, so text such as "abc" for
	 * PageIndex is not rejected here.
	 */
	@Override
	public MaintainListResult GetMaintainList(String userName,
			String passWord, String title, String plateNumber,
			String dateTime, String pageIndex, String pageSize) {
		HashMap<String,Object> maps = new HashMap<String,Object>();
		maps.put("UserName", userName);
		maps.put("Password",passWord);
		maps.put("Title", title);
		maps.put("PlateNumber", plateNumber);
		maps.put("DateTimes", dateTime);
		maps.put("PageIndex", pageIndex);
		maps.put("PageSize", pageSize);

		String result =  MobileNetService.getInstance().GetWebService("GetMaintainList","http://service.example/", "http://interface.service.example/User/Car/Maintain.asmx", maps);
		if(StringUtils.isEmpty(result)||result.equals("anyType{}"))
		{
			return null;
		}
		System.out.println("养护列表="+result);
		return JSON.parseObject(result, MaintainListResult.class);
	}

	/**
	 * Registers a vehicle; every argument is a String, including the three dates, so date formats
	 * are whatever the caller supplies. The log label on the reply states that UseType is 0 for
	 * non-operating and 1 for operating vehicles.
	 */
	@Override
	public UserResult AddCarInfo(String userName, String passWord,
			String plateNumber, String vehicleType, String address,
			String brandModel, String useType, String engineNumber,
			String identNumber, String registerDate, String certificateDate,
			String endYearDate) {
		HashMap<String,Object> maps = new HashMap<String,Object>();
		maps.put("UserName", userName);
		maps.put("Password",passWord);
		maps.put("PlateNumber", plateNumber);
		maps.put("VehicleType", vehicleType);
		maps.put("Address", address);
		maps.put("BrandModel", brandModel);
		maps.put("UseType", useType);
		maps.put("EngineNumber", engineNumber);
		maps.put("IdentNumber", identNumber);
		maps.put("RegisterDate", registerDate);
		maps.put("CertificateDate", certificateDate);
		maps.put("EndYearDate", endYearDate);

		String result =  MobileNetService.getInstance().GetWebService("AddCarInfo","http://service.example/", "http://interface.service.example/User/Car/CarInfo.asmx", maps);
		if(StringUtils.isEmpty(result)||result.equals("anyType{}"))
		{
			return null;
		}
		System.out.println("添加车辆信息 [UseType:使用性质（0：非营运，1：营运）]="+result);
		return JSON.parseObject(result, UserResult.class);
	}

	/**
	 * Deletes a vehicle by ID on the CarInfo endpoint; unlike DelMaintain the ID here is an int,
	 * so the map holds an Integer.
	 */
	@Override
	public UserResult DelCarInfo(String userName, String passWord, int id) {
		HashMap<String,Object> maps = new HashMap<String,Object>();
		maps.put("UserName", userName);
		maps.put("Password",passWord);
		maps.put("ID", id);

		String result =  MobileNetService.getInstance().GetWebService("DelCarInfo","http://service.example/", "http://interface.service.example/User/Car/CarInfo.asmx", maps);
		if(StringUtils.isEmpty(result)||result.equals("anyType{}"))
		{
			return null;
		}
		System.out.println("删除车辆信息="+result);
		return JSON.parseObject(result, UserResult.class);
	}

	/**
	 * Returns one page of vehicles filtered by PlateNumber, with the int paging values boxed into
	 * the map.
	 */
	@Override
	public CarInfoListResult GetCarInfoList(String userName, String passWord,
			String plateNumber, int pageIndex, int pageSize) {
		HashMap<String,Object> maps = new HashMap<String,Object>();
		maps.put("UserName", userName);
		maps.put("Password",passWord);
		maps.put("PlateNumber", plateNumber);
		maps.put("PageIndex", pageIndex);
		maps.put("PageSize", pageSize);

		String result =  MobileNetService.getInstance().GetWebService("GetCarInfoList","http://service.example/", "http://interface.service.example/User/Car/CarInfo.asmx", maps);
		if(StringUtils.isEmpty(result)||result.equals("anyType{}"))
		{
			return null;
		}
		System.out.println("车辆信息列表="+result);
		return JSON.parseObject(result, CarInfoListResult.class);
	}

	/**
	 * Fetches a single vehicle record by ID and parses it into CarInfoModelResult.
	 */
	@Override
	public CarInfoModelResult GetCarInfoModel(String userName,
			String passWord, int id) {
		HashMap<String,Object> maps = new HashMap<String,Object>();
		maps.put("UserName", userName);
		maps.put("Password",passWord);
		maps.put("ID", id);

		String result =  MobileNetService.getInstance().GetWebService("GetCarInfoModel","http://service.example/", "http://interface.service.example/User/Car/CarInfo.asmx", maps);
		if(StringUtils.isEmpty(result)||result.equals("anyType{}"))
		{
			return null;
		}
		System.out.println("车辆信息Model="+result);
		return JSON.parseObject(result, CarInfoModelResult.class);
	}

	/**
	 * Sends only the credentials and parses the reply into PlateNumberResult.
	 */
	@Override
	public PlateNumberResult GetPlateNumber(String userName, String passWord) {
		HashMap<String,Object> maps = new HashMap<String,Object>();
		maps.put("UserName", userName);
		maps.put("Password",passWord);

		String result =  MobileNetService.getInstance().GetWebService("GetPlateNumber","http://service.example/", "http://interface.service.example/User/Car/CarInfo.asmx", maps);
		if(StringUtils.isEmpty(result)||result.equals("anyType{}"))
		{
			return null;
		}
		System.out.println("获取车牌号码="+result);
		return JSON.parseObject(result, PlateNumberResult.class);
	}

	/**
	 * Calls GetVehicleTypeList with an empty map, so not even credentials are sent; the map is
	 * still created because GetWebService takes a parameter map on every call.
	 */
	@Override
	public VehicleTypeListResult GetVehicleTypeList() {
		HashMap<String,Object> maps = new HashMap<String,Object>();

		String result =  MobileNetService.getInstance().GetWebService("GetVehicleTypeList","http://service.example/", "http://interface.service.example/User/Car/CarInfo.asmx", maps);
		if(StringUtils.isEmpty(result)||result.equals("anyType{}"))
		{
			return null;
		}
		System.out.println("获取车辆类型列表="+result);
		return JSON.parseObject(result, VehicleTypeListResult.class);
	}

	/**
	 * Updates a vehicle by ID with the same fields as AddCarInfo except PlateNumber, which is
	 * neither a parameter nor a map entry, so the plate number is not sent with an update.
	 */
	@Override
	public UserResult UpdateCarInfo(String userName, String passWord,
			String vehicleType, String address, String brandModel,
			String useType, String engineNumber, String identNumber,
			String registerDate, String certificateDate, String endYearDate,
			int id) {
		HashMap<String,Object> maps = new HashMap<String,Object>();
		maps.put("UserName", userName);
		maps.put("Password",passWord);
		maps.put("VehicleType", vehicleType);
		maps.put("Address", address);
		maps.put("BrandModel", brandModel);
		maps.put("UseType", useType);
		maps.put("EngineNumber", engineNumber);
		maps.put("IdentNumber", identNumber);
		maps.put("RegisterDate", registerDate);
		maps.put("CertificateDate", certificateDate);
		maps.put("EndYearDate", endYearDate);
		maps.put("ID", id);

		String result =  MobileNetService.getInstance().GetWebService("UpdateCarInfo","http://service.example/", "http://interface.service.example/User/Car/CarInfo.asmx", maps);
		if(StringUtils.isEmpty(result)||result.equals("anyType{}"))
		{
			return null;
		}
		System.out.println("添加车辆信息 [UseType:使用性质（0：非营运，1：营运）]="+result);
		return JSON.parseObject(result, UserResult.class);
	}

	/**
	 * Adds an insurance record for the vehicle given by carId, sent under CarID. InsureTypes
	 * carries the selected insurance items as one string; the log label in UpdateCarInsure
	 * describes it as ids joined by commas, such as 1,4,7.
	 */
	@Override
	public UserResult AddCarInsure(String userName, String passWord, int carId,
			String insureName, String insureTypes, String otherInsure,
			String endInsureDate,String IsTips) {
		HashMap<String,Object> maps = new HashMap<String,Object>();
		maps.put("UserName", userName);
		maps.put("Password",passWord);
		maps.put("CarID", carId);
		maps.put("InsureName", insureName);
		maps.put("InsureTypes", insureTypes);
		maps.put("OtherInsure", otherInsure);
		maps.put("EndInsureDate", endInsureDate);
		maps.put("IsTips", IsTips);

		// Insurance calls go to the CarInsure endpoint; the operation name and this address must
		// both change together if the method is pointed at another service.
		String result =  MobileNetService.getInstance().GetWebService("AddCarInsure","http://service.example/", "http://interface.service.example/User/Car/CarInsure.asmx", maps);
		if(StringUtils.isEmpty(result)||result.equals("anyType{}"))
		{
			return null;
		}
		System.out.println("添加车辆信息 [UseType:使用性质（0：非营运，1：营运）]="+result);
		return JSON.parseObject(result, UserResult.class);
	}

	/**
	 * Deletes an insurance record by int ID on the CarInsure endpoint.
	 */
	@Override
	public UserResult DelCarInsure(String userName, String passWord, int id) {
		HashMap<String,Object> maps = new HashMap<String,Object>();
		maps.put("UserName", userName);
		maps.put("Password",passWord);
		maps.put("ID", id);

		String result =  MobileNetService.getInstance().GetWebService("DelCarInsure","http://service.example/", "http://interface.service.example/User/Car/CarInsure.asmx", maps);
		if(StringUtils.isEmpty(result)||result.equals("anyType{}"))
		{
			return null;
		}
		System.out.println("删除保险信息="+result);
		return JSON.parseObject(result, UserResult.class);
	}

	/**
	 * Lists one page of insurance records filtered by PlateNumber, built like GetCarInfoList but
	 * sent to the CarInsure endpoint and parsed into CarInsureListResult.
	 */
	@Override
	public CarInsureListResult GetCarInsureList(String userName,
			String passWord, String plateNumber, int pageIndex, int pageSize) {
		HashMap<String,Object> maps = new HashMap<String,Object>();
		maps.put("UserName", userName);
		maps.put("Password",passWord);
		maps.put("PlateNumber", plateNumber);
		maps.put("PageIndex", pageIndex);
		maps.put("PageSize", pageSize);

		String result =  MobileNetService.getInstance().GetWebService("GetCarInsureList","http://service.example/", "http://interface.service.example/User/Car/CarInsure.asmx", maps);
		if(StringUtils.isEmpty(result)||result.equals("anyType{}"))
		{
			return null;
		}
		System.out.println("车辆保险列表="+result);
		return JSON.parseObject(result, CarInsureListResult.class);
	}

	/**
	 * Fetches one insurance record by ID into CarInsureModelResult.
	 */
	@Override
	public CarInsureModelResult GetCarInsureModel(String userName,
			String passWord, int id) {
		HashMap<String,Object> maps = new HashMap<String,Object>();
		maps.put("UserName", userName);
		maps.put("Password",passWord);
		maps.put("ID", id);

		String result =  MobileNetService.getInstance().GetWebService("GetCarInsureModel","http://service.example/", "http://interface.service.example/User/Car/CarInsure.asmx", maps);
		if(StringUtils.isEmpty(result)||result.equals("anyType{}"))
		{
			return null;
		}
		System.out.println("车辆保险Model="+result);
		return JSON.parseObject(result, CarInsureModelResult.class);
	}

	/**
	 * Like GetVehicleTypeList, sends an empty map with no credentials; the reply is parsed into
	 * InsureTypeListResult.
	 */
	@Override
	public InsureTypeListResult GetInsureTypeList() {
		HashMap<String,Object> maps = new HashMap<String,Object>();

		String result =  MobileNetService.getInstance().GetWebService("GetInsureTypeList","http://service.example/", "http://interface.service.example/User/Car/CarInsure.asmx", maps);
		if(StringUtils.isEmpty(result)||result.equals("anyType{}"))
		{
			return null;
		}
		System.out.println("获取保险项目类型列表="+result);
		return JSON.parseObject(result, InsureTypeListResult.class);
	}

	/**
	 * Sends the same seven fields as AddCarInsure plus ID, which selects the record. For example
	 * UpdateCarInsure(u, p, 2, n, "1,3", o, d, "1", 9) sends CarID=2, InsureTypes=1,3, IsTips=1
	 * and ID=9.
	 */
	@Override
	public UserResult UpdateCarInsure(String userName, String passWord,
			int carId, String insureName, String insureTypes,
			String otherInsure, String endInsureDate,String IsTips, int id) {
		HashMap<String,Object> maps = new HashMap<String,Object>();
		maps.put("UserName", userName);
		maps.put("Password",passWord);
		maps.put("CarID", carId);
		maps.put("InsureName", insureName);
		maps.put("InsureTypes", insureTypes);
		maps.put("OtherInsure", otherInsure);
		maps.put("EndInsureDate", endInsureDate);
		maps.put("IsTips", IsTips);
		maps.put("ID", id);

		String result =  MobileNetService.getInstance().GetWebService("UpdateCarInsure","http://service.example/", "http://interface.service.example/User/Car/CarInsure.asmx", maps);
		if(StringUtils.isEmpty(result)||result.equals("anyType{}"))
		{
			return null;
		}
		// The log label here documents InsureTypes as insurance item IDs joined by commas, in the
		// form id,id,id.
		System.out.println("修改保险信息 [InsureTypes:保险项目的ID，多个项目ID用‘,’隔开，格式为：id,id,id]="+result);
		return JSON.parseObject(result, UserResult.class);
	}

}
