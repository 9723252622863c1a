/*
 * Checks TPLGraphUtil's value-to-height mapping on synthetic data and checks that valueUtil
 * inverts it. scale builds items 1..count with all three levels equal, so 100 items give 300
 * values, each appearing three times. It then loads them into TPLGraphUtil.util() with the given
 * height.
 */
package com.ei.app.fragment.interest;

import static org.junit.Assert.*;

import com.ei.AppTestRunner;
import com.ei.app.fragment.interest.BO.TPLGraphItem;
import com.ei.app.fragment.interest.Util.TPLGraphUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The chart's scale (TPLGraphUtil): the lower 40% of the values fill the lower 40% of the height linearly, the rest
 * share the upper part, the largest value reaches the top, and valueUtil reads a height back as its value.
 */
@RunWith(AppTestRunner.class)
public class TPLGraphUtilTest {

	private static TPLGraphUtil scale(int count, int height) {
		List<TPLGraphItem> items = new ArrayList<TPLGraphItem>();
		for (int v = 1; v <= count; v++) {
			TPLGraphItem item = new TPLGraphItem();
			// All three levels are set to v, so each value appears three times once the data is
			// sorted.
			item.minJfValue = item.midJfValue = item.maxJfValue = v;
			items.add(item);
		}
		TPLGraphUtil util = TPLGraphUtil.util();
		util.graphUtilSetDatas(items, 1, height);
		return util;
	}

	@Test
	public void lowerValuesScaleLinearlyAndTheLargestReachesTheTop() {
		// 1..100, three levels each: the 121st of 300 sorted values is 41, the cut-off of the linear part
		TPLGraphUtil util = scale(100, 1000);
		assertEquals(100f, util.maxValue, 0f);
		// 41 is the cut-off value, so it maps to 40% of 1000, that is 400. Half of it, 20.5, maps
		// to 200, which shows the lower part is a straight line through zero.
		assertEquals(400f, util.heightUtil(41), 0.01f);
		assertEquals(200f, util.heightUtil(20.5f), 0.01f);
		assertEquals(1000f, util.heightUtil(100), 0.01f);
		// The loop checks that heights strictly increase across the cut-off and through the upper
		// part.
		float last = 0;
		for (int v = 1; v <= 100; v++) {
			float h = util.heightUtil(v);
			assertTrue("height grows with the value at " + v, h > last);
			last = h;
		}
	}

	@Test
	public void aHeightReadsBackAsItsValue() {
		TPLGraphUtil util = scale(100, 1000);
		for (float v : new float[] {10, 41, 60, 99}) {
			// A half-unit tolerance allows for float error in the round trip through heightUtil
			// and valueUtil.
			assertEquals(v, util.valueUtil(util.heightUtil(v)), 0.5f);
		}
	}

}
