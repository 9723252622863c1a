/*
 * Declares how to fetch a plant's is_ac_plant details by id.
 */
package com.evletix.intserv.basic.runtime.plant;

import com.evletix.intserv.basic.util.exception.AppException;

/**
 * 接入平台访问接口
 */
public interface PlantAccess {
	public ISPlant getPlantModel(int plantId) throws AppException;
}
