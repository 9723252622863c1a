// Stands in for xUtils 2.x com.lidroid.xutils.db.annotation.Id (not on any registry): marks the key field of a model.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
}
