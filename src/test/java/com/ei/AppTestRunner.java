/*
 * Runs the app's JUnit tests under Robolectric, changing only its class-loader setup so that
 * classes in com.caucho.hessian.io are loaded outside Robolectric's instrumenting loader.
 */
package com.ei;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** Robolectric runner that leaves Hessian's serializer lookup to the system class loader. */
public class AppTestRunner extends RobolectricTestRunner {
	public AppTestRunner(Class<?> c) throws InitializationError {
		super(c);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod m) {
		// Starts from the default per-method configuration and adds only the one exclusion, so
		// everything else is instrumented as before.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(m))
				.doNotAcquirePackage("com.caucho.hessian.io").build();
	}
}
