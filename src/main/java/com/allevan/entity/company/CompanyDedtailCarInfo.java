/*
 * Flat holder of seventeen String fields with a getter and setter for each, and no logic beyond
 * storing and returning the values. Dates, mileage and flag-like fields are all kept as text, so
 * no parsing, range check or comparison happens here, and each field is null until its setter
 * runs. Callers that derive anything, such as how close yearcheckdate is, must parse these values
 * themselves.
 */
package com.allevan.entity.company;

public class CompanyDedtailCarInfo {
	private String carcode;
	private String carimg;
	private String carmodel;
	/**
	 * isservice is a String flag, so compare it with equals against the expected text and allow
	 * for null.
	 */
	private String isservice;
	private String attentioncode;
	/**
	 * authorize is text as well, not a boolean, and is not cross-checked against any other field.
	 */
	private String authorize;
	private String brandmodels;
	/**
	 * buydate and yearcheckdate are Strings, so ordering them with compareTo works only when both
	 * use one fixed-width format.
	 */
	private String buydate;
	private String carsign;
	private String enginecode;
	/**
	 * mileage is text, and "900" compares greater than "1000" as Strings, so parse it before
	 * comparing.
	 */
	private String mileage;
	private String mobile;
	private String remark;
	private String username;
	private String usetype;
	private String yearcheckdate;
	/**
	 * yearcheckdatewarn is stored independently of yearcheckdate, and setting one never updates
	 * the other.
	 */
	private String yearcheckdatewarn;
	public String getCarcode() {
		return carcode;
	}
	public void setCarcode(String carcode) {
		this.carcode = carcode;
	}
	public String getCarimg() {
		return carimg;
	}
	public void setCarimg(String carimg) {
		this.carimg = carimg;
	}
	public String getCarmodel() {
		return carmodel;
	}
	public void setCarmodel(String carmodel) {
		this.carmodel = carmodel;
	}
	public String getIsservice() {
		return isservice;
	}
	public void setIsservice(String isservice) {
		this.isservice = isservice;
	}
	public String getAttentioncode() {
		return attentioncode;
	}
	public void setAttentioncode(String attentioncode) {
		this.attentioncode = attentioncode;
	}
	public String getAuthorize() {
		return authorize;
	}
	public void setAuthorize(String authorize) {
		this.authorize = authorize;
	}
	public String getBrandmodels() {
		return brandmodels;
	}
	public void setBrandmodels(String brandmodels) {
		this.brandmodels = brandmodels;
	}
	public String getBuydate() {
		return buydate;
	}
	public void setBuydate(String buydate) {
		this.buydate = buydate;
	}
	public String getCarsign() {
		return carsign;
	}
	public void setCarsign(String carsign) {
		this.carsign = carsign;
	}
	public String getEnginecode() {
		return enginecode;
	}
	public void setEnginecode(String enginecode) {
		this.enginecode = enginecode;
	}
	public String getMileage() {
		return mileage;
	}
	public void setMileage(String mileage) {
		this.mileage = mileage;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getUsetype() {
		return usetype;
	}
	public void setUsetype(String usetype) {
		this.usetype = usetype;
	}
	public String getYearcheckdate() {
		return yearcheckdate;
	}
	public void setYearcheckdate(String yearcheckdate) {
		this.yearcheckdate = yearcheckdate;
	}
	public String getYearcheckdatewarn() {
		return yearcheckdatewarn;
	}
	public void setYearcheckdatewarn(String yearcheckdatewarn) {
		this.yearcheckdatewarn = yearcheckdatewarn;
	}
}
