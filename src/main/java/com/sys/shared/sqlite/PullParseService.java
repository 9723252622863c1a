/*
 * Turns the update XML stream into a map from version number to its SQL text, and finds the
 * highest number. Each public method reads the stream it is given to the end, so a caller that
 * needs both the map and the maximum must supply the stream twice.
 */
package com.sys.shared.sqlite;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Reads assets/database_updates.xml:
 * &lt;database_updates&gt;&lt;version num="90008"&gt;SQL; SQL; ...&lt;/version&gt;...&lt;/database_updates&gt;.
 * Each version's SQL must also set db_version.version_num (_id 1) to its number.
 */
public class PullParseService {

	/** The highest num, 0 when there is none. */
	public static int getMaxVersion(InputStream is) throws XmlPullParserException, IOException {
		int max = 0;
		for (DatabaseVersionBean bean : getDatabaseVersions(is).values()) {
			max = Math.max(max, bean.getVersion());
		}
		return max;
	}

	public static HashMap<Integer, DatabaseVersionBean> getDatabaseVersions(InputStream is) throws XmlPullParserException, IOException {
		HashMap<Integer, DatabaseVersionBean> versions = new HashMap<Integer, DatabaseVersionBean>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
			if (type == XmlPullParser.START_TAG && "version".equals(parser.getName())) {
				// num must be present and an integer, or parseInt throws; duplicate nums keep the
				// later element's SQL, since put replaces the earlier value.
				int num = Integer.parseInt(parser.getAttributeValue(null, "num"));
				// nextText reads up to the closing tag, so the loop's next() moves on to the
				// following element.
				versions.put(num, new DatabaseVersionBean(num, parser.nextText()));
			}
		}
		return versions;
	}
}
