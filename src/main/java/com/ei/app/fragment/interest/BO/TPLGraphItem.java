/*
 * A serializable group of nine public float fields, set out as min, mid and max for each of three
 * series, each starting at zero and written directly.
 */
package com.ei.app.fragment.interest.BO;

import java.io.Serializable;

/**
 * Function 产品利益详情
 *
 */
public class TPLGraphItem implements Serializable {

    public float minJfValue = 0;
    public float midJfValue = 0;
    public float maxJfValue = 0;

    public float minLqValue = 0;
    public float midLqValue = 0;
    public float maxLqValue = 0;

    public float minXJValue = 0;
    public float midXJValue = 0;
    public float maxXJValue = 0;
}
