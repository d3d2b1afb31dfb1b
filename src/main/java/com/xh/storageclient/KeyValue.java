/*
 * Singleton store for typed values under string keys, kept by a native store. put turns a value
 * into a small JSON object holding a type tag and a string form, then passes it with an expiry to
 * the native put. get reads that JSON back, picks a parser from the tag and rebuilds the value. A
 * null value is stored as a removal. Boxed primitives and String get fixed tags; classes in "com."
 * packages are stored by class name plus Gson JSON.
 */
package com.xh.storageclient;

import com.google.gson.Gson;
import com.xh.logutils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyValue
{
    //////////////////////////////可用接口////////////////////////////

    private static final KeyValue INSTANCE = new KeyValue();
    private KeyValue()
    {

    }

    public final static KeyValue getInstance()
    {
        return INSTANCE;
    }

    public int put(String key, Object value)
    {
        Log.v(Log.XH_STORAGE_TAG, "key="+key+", value="+value);
        // Expiry falls back to defaultExpireTime, 7, which is passed to the native put unchanged.
        return put(key, value, defaultExpireTime);
    }

    public int put(String key, Object value, int expireTime)
    {
        Log.v(Log.XH_STORAGE_TAG, "key="+key+", value="+value+", expireTime="+expireTime);

        // A null key is rejected before the native store is touched and reports addBaseCode(1); a
        // null value deletes the key and reports addBaseCode(0).
        if(key == null)
        {
            Log.e(Log.XH_STORAGE_TAG, "key is null!!!");
            return CommonUtils.addBaseCode(1);
        }

        if (value == null)
        {
            remove(key);
            return CommonUtils.addBaseCode(0);
        }

        String valueTypeString = null;
        String valueString = null;

        // The type is matched on the class's toString form, for example "class java.lang.Integer",
        // so each branch matches exactly one class.
        String className = value.getClass().toString();

        if("class java.lang.Byte".equalsIgnoreCase(className) == true)
        {
            valueTypeString = byteType;
            valueString = ((Byte)value).toString();
        }
        else if("class java.lang.Character".equalsIgnoreCase(className) == true)
        {
            valueTypeString = characterType;
            // A char is stored as its numeric code, so 'A' becomes "65"; get parses it as an int
            // and casts it back to char.
            valueString = String.valueOf((int)(char)(Character)value);
        }
        else if("class java.lang.Double".equalsIgnoreCase(className) == true)
        {
            valueTypeString = doubleType;
            valueString = ((Double)value).toString();
        }
        else if("class java.lang.Float".equalsIgnoreCase(className) == true)
        {
            valueTypeString = floatType;
            valueString = ((Float)value).toString();
        }
        else if("class java.lang.Integer".equalsIgnoreCase(className) == true)
        {
            valueTypeString = integerType;
            valueString = ((Integer)value).toString();
        }
        else if("class java.lang.Long".equalsIgnoreCase(className) == true)
        {
            valueTypeString = longType;
            valueString = ((Long)value).toString();
        }
        else if("class java.lang.Short".equalsIgnoreCase(className) == true)
        {
            valueTypeString = shortType;
            valueString = ((Short)value).toString();
        }
        else if("class java.lang.Boolean".equalsIgnoreCase(className) == true)
        {
            valueTypeString = booleanType;
            valueString = ((Boolean)value).toString();
        }
        else if("class java.lang.String".equalsIgnoreCase(className) == true)
        {
            valueTypeString = stringType;
            valueString = (String)value;
        }
        else if(className.startsWith("class com.") == true)
        {
            valueTypeString = value.getClass().toString().split(" ")[1];
            valueString = new Gson().toJson(value);
        }

        // For a class matched by no branch above, both strings stay null; org.json's put drops a
        // key given null, so the stored JSON is "{}" and get returns null for it.
        JSONObject jsonObjectSub = new JSONObject();

        try
        {
            jsonObjectSub.put(jsonValueTypeKey, valueTypeString);
            jsonObjectSub.put(jsonValueStrKey, valueString);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }


        // The native result is shifted by CommonUtils.addBaseCode, like the early-return codes
        // above.
        return CommonUtils.addBaseCode(JNIPut(key, jsonObjectSub.toString(), expireTime));
    }

    public Object get(String key)
    {
        Log.v(Log.XH_STORAGE_TAG, "key="+key);
        String jsonPhysicSub = JNIGet(key);
        if(jsonPhysicSub == null)
        {
            return null;
        }


        String valueTypeString = null;
        String valueString = null;
        try
        {
            // getString throws when a field is missing; the exception is printed and each variable
            // keeps whatever was assigned before the throw.
            JSONObject object = new JSONObject(jsonPhysicSub);
            valueTypeString = object.getString(jsonValueTypeKey);
            valueString = object.getString(jsonValueStrKey);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        // If the stored JSON lacks a type field, valueTypeString is still null here and null is
        // returned.
        if(valueTypeString == null)
        {
            return null;
        }
        // Tags are compared case-insensitively against the same strings put writes, and each
        // branch parses valueString back to the boxed type put stored; a malformed number throws
        // NumberFormatException.
        if(valueTypeString.equalsIgnoreCase(byteType))
        {
            return Byte.parseByte(valueString);
        }
        else if(valueTypeString.equalsIgnoreCase(characterType))
        {
            return (char)Integer.parseInt(valueString);
        }
        else if(valueTypeString.equalsIgnoreCase(doubleType))
        {
            return Double.parseDouble(valueString);
        }
        else if(valueTypeString.equalsIgnoreCase(floatType))
        {
            return Float.parseFloat(valueString);
        }
        else if(valueTypeString.equalsIgnoreCase(integerType))
        {
            return Integer.parseInt(valueString);
        }
        else if(valueTypeString.equalsIgnoreCase(longType))
        {
            return Long.parseLong(valueString);
        }
        else if(valueTypeString.equalsIgnoreCase(shortType))
        {
            return Short.parseShort(valueString);
        }
        else if(valueTypeString.equalsIgnoreCase(booleanType))
        {
            return Boolean.parseBoolean(valueString);
        }
        else if(valueTypeString.equalsIgnoreCase(stringType))
        {
            return valueString;
        }
        else
        {
            // Any other tag is taken as a class name, loaded with Class.forName and filled from
            // the Gson JSON that put wrote.
            Class clazz = null;
            try
            {
                clazz = Class.forName(valueTypeString);
            } catch (ClassNotFoundException e)
            {
                e.printStackTrace();
            }

            return new Gson().fromJson(valueString, clazz);
        }
    }

    public void remove(String key)
    {
        Log.v(Log.XH_STORAGE_TAG, "key="+key);
        JNIRemove(key);
    }

    //////////////////////////////私有方法////////////////////////////

    private native int JNIPut(String key, String jsonObject, int expireTime);
    private native String JNIGet(String key);
    private native int JNIRemove(String key);


    //////////////////////////////私有属性////////////////////////////
    private String jsonValueTypeKey = "valueType";
    /**
     * jsonValueTypeKey and this field are the two keys of every stored JSON object; changing
     * either leaves entries written earlier unreadable by get.
     */
    private String jsonValueStrKey = "valueStr";
    /**
     * Type tags written by put and compared in get; a changed tag no longer matches entries
     * already stored under the old one.
     */
    private String stringType = "String";//字符串
    private String classType = "Class";//类
    private String byteType = "Byte";//字节
    private String characterType = "Character";//字符
    private String doubleType = "Double";//双精度浮点数
    private String floatType = "Float";//浮点数
    private String integerType = "Integer";//整型
    private String longType = "Long";//长整型
    private String shortType = "Short";//短整型
    private String booleanType = "Boolean";//布尔
    /**
     * Expiry used by the two-argument put; its unit is whatever the native store applies.
     */
    private int defaultExpireTime = 7;

}
