package com.allevan.interfaces;

/**
 * Each lookup takes only an id string and returns the raw string result.
 */
public interface IAddress {
	public String GetProvince(String id);

	public String GetCity(String id);

	public String GetDistrict(String id);

	public String GetWholeAddress(String ids);
}
