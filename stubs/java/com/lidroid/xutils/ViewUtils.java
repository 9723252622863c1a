// Stands in for xUtils 2.x com.lidroid.xutils.ViewUtils (not on any registry): fills the fields of a
// handler marked @ViewInject(id) with findViewById(id) on the activity or on the given view.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

	public static void inject(Activity activity) {
		inject(activity, activity.getWindow().getDecorView());
	}

	public static void inject(Object handler, View view) {
		// Only annotated fields are filled here; xUtils also binds event-handler methods and
		// resource annotations.
		for (Field f : handler.getClass().getDeclaredFields()) {
			ViewInject vi = f.getAnnotation(ViewInject.class);
			if (vi == null) {
				continue;
			}
			try {
				f.setAccessible(true);
				f.set(handler, view.findViewById(vi.value()));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
