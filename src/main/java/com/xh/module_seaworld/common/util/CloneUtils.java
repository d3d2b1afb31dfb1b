/*
 * Makes a deep copy by writing the object to an in-memory byte array with Java serialization and
 * reading a new object back from those bytes.
 */
package com.xh.module_seaworld.common.util;

import com.xh.xhcore.common.util.XHLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CloneUtils {
	public static <T extends Serializable> T clone(T obj) {
		T clonedObj = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			oos.close();
			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bais);
			// Unchecked cast: the object read back has the same class as the one written.
			clonedObj = (T) ois.readObject();
			ois.close();
		} catch (Exception e) {
			XHLog.e("Exception", e.toString());
		}
		return clonedObj;
	}

}
