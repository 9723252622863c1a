// Stands in for xUtils 2.x com.lidroid.xutils.db.annotation.Table (not on any registry): names the table of a model class.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
	String name();
}
