/*
 * Static helpers for lists and string sets. The two emptiness checks both treat null as empty and
 * always return opposite results. sortStringSet parses every string in a set as a decimal integer
 * and returns the values as an ascending primitive array.
 */
package com.sys.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ArraysUtils {
	
	/**
	 * 判断集合是否为空
	 * @param argList 集合类型为List
	 * @return true为空,false为不空
	 */
	public static boolean isEmpty(List argList){
		if(argList==null || argList.isEmpty()){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 判断集合是否不为空
	 * @param argList  集合类型为List
	 * @return false为空,true为不空
	 */
	public static boolean isNotEmpty(List argList){
		if(argList!=null && !argList.isEmpty()){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 排序的无重复的字符串数组
	 * @param argSet 字符串集合
	 * @return 从小到大排列的整数数组
	 */
	public static int[] sortStringSet(Set<String> argSet){
		Iterator<String> argSetIterator = argSet.iterator();
		List<Integer> tempList = new ArrayList<Integer>();
		while(argSetIterator.hasNext()){
			String value=argSetIterator.next();
			// Any string that is not a decimal int makes Integer.valueOf throw
			// NumberFormatException, which ends the whole call. An empty set gives an empty array,
			// and {"10","2"} gives [2, 10].
			tempList.add(Integer.valueOf(value));
		}
		int[] tempValues=new int[tempList.size()];
		for(int i=0;i<tempList.size();i++){
			tempValues[i]=tempList.get(i);
		}
		Arrays.sort(tempValues);
		return tempValues;
	}

}
