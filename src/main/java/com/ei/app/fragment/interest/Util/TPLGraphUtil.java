/*
 * Maps chart values to pixel heights so a few large values do not squash the rest.
 * graphUtilSetDatas must run first: it takes the value at the 40% position of all positive data,
 * and values up to it get the lower 40% of the height, or the whole height when nothing lies
 * above. The range above is cut into equal value segments, each given a share of the remaining
 * height in proportion to how many data points fall in it. heightUtil and valueUtil then convert
 * in each direction using the shared state of the one instance from util().
 */
package com.ei.app.fragment.interest.Util;

import android.util.Log;

import com.ei.app.fragment.interest.BO.TPLGraphItem;
import com.ei.app.fragment.interest.BO.TPLGraphPart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class TPLGraphUtil {

	public static final int GraphLevelLow = 0;	//最低
	public static final int GraphLevelMiddle = 1;	//中间
	public static final int GraphLevelHigh = 2;	//最高
	
	public static final int LineStateFirst = 1;	//第一条
	public static final int LineStateShow = LineStateFirst+1;	//显示中
	public static final int LineStateEnd = LineStateShow+1;	//最后一条
	
	public static final float Part_data = 0.4f;  //分用数据段
	public static final float Part_height = 0.4f;  //分用高度段
	//父类数据
	public List<TPLGraphItem>  datasUtil;	//画图的数据
	public int levelUtil;	//画图的类型
	public int heightUtil;	//画布的高度
	public float  maxValue;	//画布的数据中最大正数
	public float part_data ;		//做曲线正常段的段比例
	//正常段数据
	float  valueNormalMax;
	//非正常段高度设定
	float part_height;					//最大设定高度
	float heightNormalMax;  // 正常段需要的高度设定
	public List<Float> arrayDatas;   //设定非正常的数据
	public List<TPLGraphPart>  arrayParts;	//设定非正常的分段
	
	int numberPart;  //非正常段的数据分段段数
	int numberAllCount;		//存储非正常段的所有条数
	
	static TPLGraphUtil g_util = null;
	/**
	 * Created lazily on first use; each graphUtilSetDatas call overwrites the state that every
	 * caller of util() reads.
	 */
	public static TPLGraphUtil util(){
		if (g_util == null) {
			g_util = new TPLGraphUtil();
		}
		return g_util;
	}
	
	float value;
	
	public float part_Height(){
		return part_height;
	}
	
	/**
	 * datas must be non-null, since the collection step iterates it before any size check;
	 * numberPart is the item count, but never less than 10.
	 */
	public void graphUtilSetDatas(List<TPLGraphItem> datas,int level,int height){
		datasUtil = datas;
		levelUtil = level;
		heightUtil = height;
		Log.i("Graph","传入的画布高度"+height);
		//画图	1.数据Max 2.数据处理_正常 3.整个图的高度
		maxValue = maxValueset();
		part_data = Math.min(Math.max(Part_data, 0f), 1f);
		part_height = Math.min(Math.max(Part_height, 0f), 1f);
		numberPart = Math.max(datas != null ? datas.size():0, 10);
		numberAllCount = 0;
		arrayParts = new ArrayList<TPLGraphPart>();
		arrayDatas = new ArrayList<Float>();
		//分段
		changeDataPartNormal();
		//正常段
		changeDataNormalShowValueMax();
		//非正常段
		heightNormalMax = heightUtil*part_height;
		// When the largest value is the split value itself, nothing lies above it, so no segments
		// are built and heights stay linear.
		if (maxValue <= valueNormalMax) return;
		if (datas.size() == 0) return;
		
		// With maxValue 110, valueNormalMax 10 and numberPart 10, step is 10 and segments run
		// (0,10], (10,20] and so on; the last is widened to (90,110]. The bounds are offsets above
		// valueNormalMax.
		float step = (maxValue-valueNormalMax)/numberPart;
		for (int i = 0; i < numberPart; i++) {
			TPLGraphPart part = new TPLGraphPart();
			part.number = 0;
			part.numberPart = i;
			part.minValue = i*step;
			part.maxValue = (i+1)*step;
			if (i == numberPart -1) {
				part.maxValue = (i+2)*step;
			}
			arrayParts.add(part);

			
		}
		changeDataNoPartSet();
		int numberAll = numberAllCount;
		if (numberAll <= 0) return ;
		int numberCount = 0;
		// Segments stack in order, sharing the height left above the normal band by count. On a
		// 1000 px canvas, counts 3 and 1 split 600 px into 450 starting at 0 and 150 starting at
		// 450; empty segments get zero height.
		for (TPLGraphPart item : arrayParts) {
			item.heightStart = (float) ((heightUtil-heightNormalMax)*1.0*numberCount/numberAll);
			item.heightPart = (float) ((heightUtil-heightNormalMax)*1.0*item.number/numberAll);
			numberCount += item.number;
		}
	}
	
	public float maxValueset(){		//最大值
		// Starting at 1 keeps the result at least 1, even when every value is zero or negative.
		float value = 1f;
		if (datasUtil == null || datasUtil.size() == 0) {
			return value;
		}
		for (TPLGraphItem item : datasUtil) {
			value = Math.max(item.maxJfValue, value);
			value = Math.max(item.maxLqValue, value);
			value = Math.max(item.maxXJValue, value);
			value = Math.max(item.midJfValue, value);
			value = Math.max(item.midLqValue, value);
			value = Math.max(item.midXJValue, value);
			value = Math.max(item.minJfValue, value);
			value = Math.max(item.minLqValue, value);
			value = Math.max(item.minXJValue, value);
		}
		return value;
	}
	
	/**
	 * A value above the split is placed at its segment's start height plus its fraction of the way
	 * from minValue to the largest value counted there. That height is then lifted by the normal
	 * band and clamped; an offset in no segment lands at the top of the band.
	 */
	public float heightUtil(float value){
		float height=value;
		if (value <= valueNormalMax){  // 在正常阶段
			if (maxValue == valueNormalMax) { // 全部数据都在正常阶段
				height = heightUtil*value/valueNormalMax;
			}else {
				height = heightNormalMax*value/valueNormalMax;
			}
		} else{  // 在不正常阶段
			if (maxValue == valueNormalMax) {
				height = heightUtil*value/valueNormalMax;
			}else {
				float valueNew = value - valueNormalMax;
				height = 0;
				TPLGraphPart item = indexDataOfPart(valueNew);
				if(item != null){
					height += item.heightStart;
					if (item.maxValuePart - item.minValue>0) {
						height += item.heightPart*(valueNew-item.minValue)/(item.maxValuePart-item.minValue);
					}
				}
				height = Math.min(Math.max(height + heightNormalMax,0),heightUtil);
			}
		}
		return Math.min(Math.max(height,0),heightUtil);
	}
	
	
	
	//反向获取value
	public float valueUtil(float height){
		// The inverse of heightUtil: above the normal band, the segment whose height span holds
		// the offset is found and the value read back from minValue and maxValuePart. If no
		// segment holds it, 0 is returned.
		float value=height;
		if (maxValue == valueNormalMax) {
			value = valueNormalMax*height/heightUtil;
		}else {
			if (height <= heightNormalMax) {
				value = valueNormalMax*height/heightNormalMax;
			}else {
				float heightNew =  height - heightNormalMax;
				value = 0;
				TPLGraphPart item = indexDataOfPartValue(heightNew);
				if (item != null) {
					value += item.minValue;
					heightNew -= item.heightStart;
					if (item.heightPart != 0.0) {
						value += heightNew/item.heightPart*(item.maxValuePart-item.minValue);
					}
					value += valueNormalMax;
				}
			}
		}
		return value;
	}
	
	//根据value获取所在分段
	public TPLGraphPart indexDataOfPart(float value){
		TPLGraphPart part = null;
		for (TPLGraphPart item : arrayParts) {
			if (item.minValue < value && item.maxValue >= value) {
				part = item;
				break;
			}
		}
		return part;
	}
	
	//根据height获取所在分段
	private TPLGraphPart indexDataOfPartValue(float height){
		TPLGraphPart part = null;
		for (TPLGraphPart item : arrayParts) {
			if (height >= item.heightStart && height <= (item.heightStart+item.heightPart)) {
				part = item;
				break;
			}
		}
		return part;
	}
	
	/**
	 * "JF".endsWith(type) is true when type is a suffix of the literal, so "F" also selects the JF
	 * fields. Level 0 gives min, 1 gives mid and any other level gives max; an unmatched type
	 * gives 0.
	 */
	public static float ValueGraph(TPLGraphItem item , int levelGraph ,String type){
		if ("JF".endsWith(type)) {
			return levelGraph == GraphLevelLow ? 
					item.minJfValue:(levelGraph == GraphLevelMiddle ? item.midJfValue : item.maxJfValue);
		}else if("LQ".endsWith(type)){
			return levelGraph == GraphLevelLow ? 
					item.minLqValue:(levelGraph == GraphLevelMiddle ? item.midLqValue : item.maxLqValue);
		}else if("XJ".endsWith(type)){
			return levelGraph == GraphLevelLow ? 
					item.minXJValue:(levelGraph == GraphLevelMiddle ? item.midXJValue : item.maxXJValue);
		}else {
			return 0f;
		}
	}
	
	private void changeDataPartNormal() {
		for (TPLGraphItem item : datasUtil) {
			for (int i = 0; i < 3; i++) {
				float valueJF = ValueGraph(item, i, "JF");
				if (valueJF > 0) {
					arrayDatas.add(valueJF);
				}
				float valueLQ = ValueGraph(item, i, "LQ");
				if (valueLQ > 0) {
					arrayDatas.add(valueLQ);
				}
				float valueXJ = ValueGraph(item, i, "XJ");
				if (valueXJ > 0) {
					arrayDatas.add(valueXJ);
				}
			}
		}
	}
	
	private void changeDataNormalShowValueMax(){
		if (arrayDatas != null && arrayDatas.size() > 0) {
			Collections.sort(arrayDatas, new Comparator<Float>() {
				@Override
				public int compare(Float arg0, Float arg1) {
					return arg0.compareTo(arg1);
				}
			});
			// The index is floor(count × 0.4) in ascending order, so 10 values pick the fifth
			// smallest and a single value picks itself.
			int number = (int)(arrayDatas.size()*part_data);
			if (number >= arrayDatas.size()) {
				valueNormalMax = 0;
			}else {
				valueNormalMax = arrayDatas.get(number);
			}
		}else {
			valueNormalMax = 0;
		}
	}
	
	private void changeDataNoPartSet(){
		for (TPLGraphItem item : datasUtil) {
			for (int i = 0; i < 3; i++) {
				float valueJF = ValueGraph(item, i, "JF");
				changeDataOfPart(valueJF);
				
				float valueLQ = ValueGraph(item, i, "LQ");
				changeDataOfPart(valueLQ);
				
				float valueXJ = ValueGraph(item, i, "XJ");
				changeDataOfPart(valueXJ);
			}
		}
	}
	
	private void changeDataOfPart(float value){
		// Offsets at or below zero match no segment, so only values above the split are counted;
		// maxValuePart keeps the largest offset seen in a segment, capped at its upper bound.
		float valueNew = value - valueNormalMax;
		for (TPLGraphPart part : arrayParts) {
			if (part.minValue < valueNew && part.maxValue >= valueNew) {
				part.number ++;
				part.maxValuePart = Math.min(Math.max(part.maxValuePart, valueNew),part.maxValue);
				numberAllCount ++;
				break;
			}
		}
	}
}
