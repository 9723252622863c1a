/*
 * Empty serializable class with no fields or methods, so its instances carry no data.
 */
package com.bratetra.da.service.policy.bean.commpolicy;

import java.io.Serializable;

public class CustomerVO  implements Serializable {

}
