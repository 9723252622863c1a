// Stands in for xUtils 2.x com.lidroid.xutils.db.annotation.Column (not on any registry): names the column of a model field.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	String column();
}
