package com.allevan.interfaces;

/**
 * Each lookup takes only a version string and returns the raw string result.
 */
public interface IAddress {
	public String GetProvince(String version);

	public String GetCity(String version);

	public String GetDistrict(String version);

	public String GetWholeAddress(String version);
}
