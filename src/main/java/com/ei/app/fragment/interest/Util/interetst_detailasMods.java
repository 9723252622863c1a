package com.ei.app.fragment.interest.Util;

/**
 * 利益详情项: only the element type of interest_land_Activity's lists, which nothing fills.
 */
public class interetst_detailasMods {
}
