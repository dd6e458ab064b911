/*
 * Holds the data of one car as plain strings that callers fill through setters and read back
 * through getters. No setter checks or converts anything, so values such as dates and mileage keep
 * whatever text form the caller supplies. The class is Serializable, so an instance can travel
 * whole wherever Java serialization is used.
 */
package com.allevan.entity;

import java.io.Serializable;

public class AddCarInfo implements Serializable {
	/**
	 * Unlike every other field, this one has no initializer, so getCarArea_last returns null until
	 * setCarArea_last is called.
	 */
	private String CarArea_last;

	/**
	 * The fields from here down start as empty strings, so their getters return "" rather than
	 * null on a fresh object; a setter can still store null over that default.
	 */
	private String BrandID = "";
	private String SeriesID = "";
	private String ModelsID = "";
	private String Area = "";
	private String CarCode = "";
	/**
	 * Dates are kept as text, and nothing here parses or checks their format; YearCheckDate is
	 * handled the same way.
	 */
	private String BuyDate = "";
	private String UseType = "";
	/**
	 * Mileage is also a string, so any numeric use has to parse it outside this class.
	 */
	private String Mileage = "";
	private String CarSign = "";
	private String EngineCode = "";
	private String YearCheckDate = "";
	private String CompanyID = "";
	private String CCID = "";
	private String CCName = "";
	private String PvareaID = "";
	private String PvareaName = "";
	private String BrandModels = "";
	/**
	 * Remark is free text and, like the other fields, is stored and returned untouched.
	 */
	private String Remark = "";

	public String getCarArea_last() {
		return CarArea_last;
	}

	/**
	 * The setter assigns straight to the field, and no this. prefix is needed because the
	 * parameter name differs from the field name only in case.
	 */
	public void setCarArea_last(String carArea_last) {
		CarArea_last = carArea_last;
	}

	public String getBrandID() {
		return BrandID;
	}

	public void setBrandID(String brandID) {
		BrandID = brandID;
	}

	public String getSeriesID() {
		return SeriesID;
	}

	public void setSeriesID(String seriesID) {
		SeriesID = seriesID;
	}

	public String getModelsID() {
		return ModelsID;
	}

	public void setModelsID(String modelsID) {
		ModelsID = modelsID;
	}

	public String getArea() {
		return Area;
	}

	public void setArea(String area) {
		Area = area;
	}

	public String getCarCode() {
		return CarCode;
	}

	public void setCarCode(String carCode) {
		CarCode = carCode;
	}

	public String getBuyDate() {
		return BuyDate;
	}

	public void setBuyDate(String buyDate) {
		BuyDate = buyDate;
	}

	public String getUseType() {
		return UseType;
	}

	public void setUseType(String useType) {
		UseType = useType;
	}

	public String getMileage() {
		return Mileage;
	}

	public void setMileage(String mileage) {
		Mileage = mileage;
	}

	public String getCarSign() {
		return CarSign;
	}

	public void setCarSign(String carSign) {
		CarSign = carSign;
	}

	public String getEngineCode() {
		return EngineCode;
	}

	public void setEngineCode(String engineCode) {
		EngineCode = engineCode;
	}

	public String getYearCheckDate() {
		return YearCheckDate;
	}

	public void setYearCheckDate(String yearCheckDate) {
		YearCheckDate = yearCheckDate;
	}

	public String getCompanyID() {
		return CompanyID;
	}

	public void setCompanyID(String companyID) {
		CompanyID = companyID;
	}

	public String getCCID() {
		return CCID;
	}

	public void setCCID(String cCID) {
		CCID = cCID;
	}

	public String getCCName() {
		return CCName;
	}

	public void setCCName(String cCName) {
		CCName = cCName;
	}

	public String getPvareaID() {
		return PvareaID;
	}

	public void setPvareaID(String pvareaID) {
		PvareaID = pvareaID;
	}

	public String getPvareaName() {
		return PvareaName;
	}

	public void setPvareaName(String pvareaName) {
		PvareaName = pvareaName;
	}

	public String getBrandModels() {
		return BrandModels;
	}

	public void setBrandModels(String brandModels) {
		BrandModels = brandModels;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}
}
