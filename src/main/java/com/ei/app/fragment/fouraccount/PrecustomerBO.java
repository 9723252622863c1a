/*
 * Empty serializable class holding only a fixed serialVersionUID, with no fields.
 */
package com.ei.app.fragment.fouraccount;

import java.io.Serializable;

/**
 * 预先联系人
 */

public class PrecustomerBO implements Serializable{

    private static final long serialVersionUID = 1L;

}
