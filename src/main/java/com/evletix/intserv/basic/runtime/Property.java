/*
 * Reads key/value settings and caches each loaded Properties set in static state for the life of
 * the class. Level 0 lookups use the is_sys set and any other level uses is_app, while the
 * named-bundle overloads cache any set by name in propertyMap. Each set is first loaded from a
 * resource bundle on the class path, with a .properties file under getRootPath() as the second
 * source.
 */
package com.evletix.intserv.basic.runtime;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.PropertyResourceBundle;

public class Property
{
  private static Properties sysProperty = null;
  private static Properties appProperty = null;

  /**
   * These run during class initialization, so getRootPath must succeed when Property is first
   * touched, or the class fails to load.
   */
  private static String strSysPropFilePath = getRootPath() + "/is_sys.properties";
  private static String strAppPropFilePath = getRootPath() + "/is_app.properties";

  private static HashMap propertyMap = new HashMap();

  public static String getProperty(int intLevel, String key)
    throws IOException
  {
    return getProperty(intLevel, key, "");
  }

  public static String getProperty(int intLevel, String key, String defaultValue)
    throws IOException
  {
    String strSysValue = "";

    // Example: getProperty(0, k) reads is_sys, while getProperty(1, k) and getProperty(-5, k) both
    // read is_app.
    if (intLevel == 0) {
      if (sysProperty == null) sysProperty = getPropObjFromBundle("is_sys");
      if (sysProperty == null) sysProperty = getPropObjFromFile(strSysPropFilePath);
      strSysValue = sysProperty.getProperty(key, defaultValue);
    } else {
      if (appProperty == null) appProperty = getPropObjFromBundle("is_app");
      if (appProperty == null) appProperty = getPropObjFromFile(strAppPropFilePath);
      strSysValue = appProperty.getProperty(key, defaultValue);
    }

    return strSysValue;
  }

  public static Properties getPropObjFromFile(String filePath)
    throws IOException
  {
    Properties objProp = new Properties();

    InputStream inStream = null;
    File file = new File(filePath);
    try {
      inStream = new FileInputStream(file);
      objProp.load(inStream);
    }
    catch (FileNotFoundException e) {
      // A missing or unreadable file is only printed, and the caller gets an empty or partly
      // filled Properties; only a failing close surfaces as IOException.
      e.printStackTrace();
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    finally {
      if (inStream != null) inStream.close();
    }

    return objProp;
  }

  public static String getProperty(String bundleName, String key)
    throws IOException
  {
    return getProperty(bundleName, key, "");
  }

  public static String getProperty(String bundleName, String key, String defaultValue)
    throws IOException
  {
    String strSysValue = "";

    Properties prop = (Properties)propertyMap.get(bundleName);
    if (prop == null) {
      prop = getPropObjFromBundle(bundleName);
      if (prop != null) propertyMap.put(bundleName, prop);
    }
    if (prop == null) {
      prop = getPropObjFromFile(getRootPath() + "/" + bundleName + ".properties");
      if (prop != null) propertyMap.put(bundleName, prop);
    }

    strSysValue = prop.getProperty(key, defaultValue);

    return strSysValue;
  }

  public static Properties getPropObjFromBundle(String bundleName)
  {
    Properties objProp = new Properties();
    String key = "";
    String value = "";

    // ResourceBundle.getBundle throws the unchecked MissingResourceException when no bundle of
    // that name is found, and that exception leaves this method uncaught.
    PropertyResourceBundle bundle = (PropertyResourceBundle)PropertyResourceBundle.getBundle(bundleName);
    Enumeration enm = bundle.getKeys();
    while (enm.hasMoreElements()) {
      key = (String)enm.nextElement();
      value = bundle.getString(key);

      objProp.setProperty(key, value);
    }

    return objProp;
  }

  /**
   * Derives the class path root from this class's location, cutting off the
   * package path (or "bin") and the "jar:file:/" or "file:/" prefix.
   */
  public static String getRootPath()
  {
    String result = Property.class.getResource("Property.class").toString();
    int index = result.indexOf("/com/evletix/");
    if (index == -1) {
      index = result.indexOf("bin");
    }
    // Example: "file:/app/classes/com/evletix/intserv/basic/runtime/Property.class" is cut to
    // "file:/app/classes", and stripping six characters then gives "app/classes" with no leading
    // slash. If neither marker is found, index is -1 and substring throws
    // StringIndexOutOfBoundsException.
    result = result.substring(0, index);
    if (result.startsWith("jar"))
      result = result.substring(10);
    else if (result.startsWith("file")) {
      result = result.substring(6);
    }
    return result;
  }
}
