/*
 * Holds a country's numeric id and name, together with a filter flag that is false unless the
 * three-argument constructor sets it.
 */
package com.ge.iVMS.entity;

public class HikCountry {
	private int countryId = 0;
	private String countryName = "";
	
	private boolean isFilter = false;

	public HikCountry(int id, String name) {
		this(id, name, false);
	}
	
	public HikCountry(int id, String name, boolean sfValid) {
		countryId = id;
		countryName = name;
		isFilter = sfValid;
	}

	public int getCountryId() {
		return countryId;
	}

	public String getCountryName() {
		return countryName;
	}

	public boolean isFilter() {
		return isFilter;
	}
}
