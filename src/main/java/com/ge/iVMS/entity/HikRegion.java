/*
 * Groups countries under a region name id; getHikCountrys returns a shallow copy, so changes to
 * that list do not reach the stored one.
 */
package com.ge.iVMS.entity;

import java.util.ArrayList;

public class HikRegion {
	private int regionNameId = 0;
	private ArrayList<HikCountry> hikCountrys = new ArrayList<HikCountry>();

	public HikRegion(int id, ArrayList<HikCountry> countrys) {
		regionNameId = id;
		hikCountrys = countrys;
	}

	public int getRegionNameId() {
		return regionNameId;
	}

	public ArrayList<HikCountry> getHikCountrys() {
		return (ArrayList<HikCountry>) hikCountrys.clone();
	}
}
