/*
 * Holds one is_ac_plant row, a plant's id, name and base URLs, as a serializable value.
 */
package com.evletix.intserv.basic.runtime.plant;

import java.io.Serializable;

/**
 * 接入平台 (a row of is_ac_plant)
 */
public class ISPlant implements Serializable {

	private static final long serialVersionUID = 1L;

	private int plantId;
	private String plantName;
	private String urlBase;
	/**
	 * A second base URL kept alongside urlBase; nothing in this class reads either one.
	 */
	private String urlBaseCross;

	public void setPlantId(int plantId) {
		this.plantId = plantId;
	}

	public void setPlantName(String plantName) {
		this.plantName = plantName;
	}

	public void setUrlBase(String urlBase) {
		this.urlBase = urlBase;
	}

	public void setUrlBaseCross(String urlBaseCross) {
		this.urlBaseCross = urlBaseCross;
	}
}
