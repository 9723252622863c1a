/*
 * A single SerializerFactory that renames classes on the way in: the static classMap, filled from
 * an XML resource, is consulted each time Hessian resolves a class name from a reply.
 * setClassReflexXML must run before replies are read; until then every name resolves to itself.
 */
package com.caucho.hessian.util;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.caucho.hessian.io.Deserializer;
import com.caucho.hessian.io.FieldDeserializer2Factory;
import com.caucho.hessian.io.JavaDeserializer;
import com.caucho.hessian.io.SerializerFactory;
import com.lidroid.xutils.util.LogUtils;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

/**
 * Maps the server's class names to the app's subclasses (*BOEx) when Hessian replies are read.
 * res/xml/&lt;resName&gt;: &lt;classes&gt;&lt;class server="server class name" local="app class name"/&gt;...&lt;/classes&gt;
 */
public class ClassReflex extends SerializerFactory {

	/**
	 * Shared by the one factory instance; a later entry with the same server name replaces the
	 * earlier one.
	 */
	private static final HashMap<String, String> classMap = new HashMap<String, String>();

	private static final ClassReflex factory = new ClassReflex();

	private ClassReflex() {
		// Classes are loaded through the loader that loaded ClassReflex.
		super(ClassReflex.class.getClassLoader());
	}

	/** The factory the response handlers read with. */
	public static SerializerFactory getSerializerFactory() {
		return factory;
	}

	public static void setClassReflexXML(Context context, String resName) {
		// getIdentifier yields 0 when no xml resource of that name exists, and getXml then throws
		// Resources.NotFoundException before the try is reached.
		int id = context.getResources().getIdentifier(resName, "xml", context.getPackageName());
		XmlResourceParser parser = context.getResources().getXml(id);
		try {
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG && "class".equals(parser.getName())) {
					// A missing attribute gives null; a null local value later falls back to the
					// server name in loadSerializedClass.
					classMap.put(parser.getAttributeValue(null, "server"), parser.getAttributeValue(null, "local"));
				}
			}
		} catch (Exception e) {
			// Parsing stops at the first error, but pairs read before it stay in classMap.
			LogUtils.e("hessian class register " + resName + " : " + e.getMessage());
		} finally {
			parser.close();
		}
	}

	@Override
	public Class<?> loadSerializedClass(String className) throws ClassNotFoundException {
		String local = classMap.get(className);
		// Example: a reply naming a class mapped to its BOEx loads the BOEx; an unmapped name
		// loads as sent.
		return super.loadSerializedClass(local != null ? local : className);
	}

	/**
	 * Replies are built through the class's constructor, so the app's field initialisers hold for fields the server
	 * does not send (PrecustomerBOEx's age -1 = "from the birthday"), as Hessian without Unsafe does; streams and the
	 * server's exceptions (fields of java.base) as before.
	 */
	@Override
	protected Deserializer getDefaultDeserializer(Class cl) {
		return java.io.InputStream.class.equals(cl) || Throwable.class.isAssignableFrom(cl) ? super.getDefaultDeserializer(cl)
				: new JavaDeserializer(cl, new FieldDeserializer2Factory());
	}
}
