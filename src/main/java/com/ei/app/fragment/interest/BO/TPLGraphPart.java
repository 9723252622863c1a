package com.ei.app.fragment.interest.BO;

import java.io.Serializable;

/**
 * Function 利益详情数据实体类
 */
public class TPLGraphPart implements Serializable {

    /**
     * Public fields default to 0; nothing here keeps them consistent.
     */
    public float maxValue;  //范围最大值
    public float minValue;  //范围最小值
    public float maxValuePart; // 单元格对应的数值区间
    public float heightPart; // 单元格高度 px
    public float heightStart; //起始绘制位置 px
    public int numberPart; //单元格数量
    public int number;  //实际单元格数值
}
