/*
 * Converts an object to bytes with Java serialization and back, for example to store cached server
 * results as database blobs. Both methods return null on null input or on any failure, and they
 * only log errors.
 */
package com.ei.base.cache;

import com.lidroid.xutils.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 类--实现对象转换成字节数据（反之亦然）
 *
 */
public class ObjectAndBytes {
	/**
	 * 对象转换成byte数据
	 * @param obj
	 * @return byte[]
	 */
	public static byte[] toByteArray(Object obj) {
		// The object graph must be Serializable. Otherwise writeObject throws
		// NotSerializableException, an IOException, which is logged, and null is returned.
		if(obj == null) {
			return null;
		}
		
		byte[] bytes = null;  
	    ByteArrayOutputStream bos = new ByteArrayOutputStream();  
	    ObjectOutputStream oos = null;  
	    
	    try {  
	        oos = new ObjectOutputStream(bos);  
	        oos.writeObject(obj);  
	        // Flushing before toByteArray makes sure buffered block data reaches the byte stream.
	        oos.flush();  
	        bytes = bos.toByteArray();
	    } catch (IOException ex) {  
	    	LogUtils.e(ex.getMessage());
	    } finally {  
	        if(oos != null) {
	        	try {
	        		oos.close();  
				} catch (Exception e) {
					LogUtils.e(e.getMessage());
				}
	        }
	        if(bos != null) {
	        	try {
	        		bos.close(); 
	        	} catch (Exception e) {
	        		LogUtils.e(e.getMessage());
	        	}
	        }
	    }  
	    
	    return bytes;
	}
	
	/**
	 * byte数据转换成对象
	 * @param bytes
	 * @return Object
	 */
	public static Object toObject(byte[] bytes) {
		if(bytes == null) {
			return null;
		}
		
		Object obj = null;  
	    ByteArrayInputStream bis = null;  
	    ObjectInputStream ois = null;  
	    
	    try {  
	        bis = new ByteArrayInputStream(bytes);  
	        ois = new ObjectInputStream(bis);  
	        // The bytes must have been written by toByteArray or a compatible stream. Corrupt data
	        // or a class that cannot be found is logged and yields null, so callers cannot tell a
	        // failure from null input.
	        obj = (Object) ois.readObject();  
	    } catch (IOException ex) { 
	    	LogUtils.e(ex.getMessage());
	    } catch (ClassNotFoundException ex) {  
	    	LogUtils.e(ex.getMessage());
	    } finally {  
	        if(ois != null) {
	        	try {
	        		ois.close();
	        	} catch (Exception e) {
	        		LogUtils.e(e.getMessage());
	        	}
	        }
	        if(bis != null) {
	        	try {
	        		bis.close();
	        	} catch (Exception e) {
	        		LogUtils.e(e.getMessage());
	        	}
	        }
	    }  
	    
	    return obj;  
	}
}
