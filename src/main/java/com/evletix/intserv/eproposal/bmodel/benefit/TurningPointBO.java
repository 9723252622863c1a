/*
 * Serializable record of one turning point, holding a name, a bonus level string and a raw value
 * map, each accessed through a plain getter and setter.
 */
package com.evletix.intserv.eproposal.bmodel.benefit;

import java.io.Serializable;
import java.util.Map;

/**
 * 拐点信息
 */
public class TurningPointBO implements Serializable{
	private static final long serialVersionUID = 4809968814450153753L;

	private String turningPointName;
	private String bonusGankLevel;
	/**
	 * Not initialised, unlike the maps in InterestDetailBO, so getTurningPointValue returns null
	 * until a map is set.
	 */
	private Map turningPointValue;

	public String getTurningPointName() {
		return turningPointName;
	}
	public void setTurningPointName(String turningPointName) {
		this.turningPointName = turningPointName;
	}
	public String getBonusGankLevel() {
		return bonusGankLevel;
	}
	public void setBonusGankLevel(String bonusGankLevel) {
		this.bonusGankLevel = bonusGankLevel;
	}
	public Map getTurningPointValue() {
		return turningPointValue;
	}
	public void setTurningPointValue(Map turningPointValue) {
		this.turningPointValue = turningPointValue;
	}
}
