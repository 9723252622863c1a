/*
 * Serves plant records to remote callers: getPlantModel delegates to getISPlant, which reads one
 * row of is_ac_plant by id and maps it onto an ISPlant, and any failure comes back as an
 * AppException with code 1002.
 */
package com.evletix.intserv.basic.runtime.plant;

import com.evletix.intserv.basic.remote.RemoteServlet;
import com.evletix.intserv.basic.runtime.db.DBUtilExt;
import com.evletix.intserv.basic.util.exception.AppException;

import java.util.Map;

/**
 * ClassName:PlantAccessServlet Function: 接入平台访问
 */
public class PlantAccessServlet extends RemoteServlet implements PlantAccess {
	private static final long serialVersionUID = 1917097287523916322L;

	/**
	 * get plant by plantId
	 * 
	 * @param plantId
	 * @return
	 * @throws AppException
	 */
	@Override
	public ISPlant getPlantModel(final int plantId) throws AppException {
		try {
			return getISPlant(plantId);
		} catch (Exception e) {
			e.printStackTrace();
			throw new AppException(1002, "get plant model failed: " + e.getMessage());
		}
	}

	/**
	 * get a plantModel by plantId. <br>
	 * 如果没有取到,则返回 null.
	 * 
	 * @param plantId
	 * @return
	 * @throws Exception
	 */
	protected static ISPlant getISPlant(int plantId) throws Exception {
		ISPlant plant = null;
		// The id is bound as a string, and the columns are read back below under camel-case keys.
		Map map = DBUtilExt.querySingle("select plant_name,url_base,url_base_cross from is_ac_plant where plant_id=?", "" + plantId);
		// No matching row leaves plant null, so callers get null rather than an error.
		if (map != null && map.size() > 0) {
			plant = new ISPlant();
			plant.setPlantId(plantId);
			plant.setPlantName((String) map.get("plantName"));
			plant.setUrlBase((String) map.get("urlBase"));
			plant.setUrlBaseCross((String) map.get("urlBaseCross"));
		}
		
		return plant;
	}
}
