/*
 * Converts between plain beans, string maps and org.json objects by reflection over the getX and
 * setX methods the bean's class itself declares. toMap(bean) and toJSON read getters into
 * name-to-string entries. toJavaBean(bean, json) parses the JSON into a map and hands it to
 * toJavaBean(bean, map), which calls the setters. Inherited methods are not seen, and any method
 * that fails is silently skipped.
 */
package com.hikvision.shipin7sdk;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class BeanConverter {
    public static Map<String, String> toMap(Object bean) {
        Map<String,String> map = new HashMap<String, String>();
        Method[] methods = bean.getClass().getDeclaredMethods();
        for(Method method : methods) {
            try {
                if(method.getName().startsWith("get")) {
                    String name = method.getName();
                    name = StringUtils.substring(name, name.indexOf("get")+3);
                    // Drops the prefix and lowercases the first letter, so getFileName becomes key
                    // fileName; a method named just get leaves an empty name, charAt throws, and
                    // the catch skips it.
                    name = name.toLowerCase().charAt(0) +StringUtils.substring(name, 1);
                    Object value = method.invoke(bean, (Object[])null);
                    map.put(name, value == null?"":value.toString());
                }
            } catch(Exception e) { }
        }
        return map;
    }
    
    public static Map<String, String> toMap(JSONObject jsonObj) throws JSONException {
        Map<String, String> map = new HashMap<String, String>();
        for(Iterator<String> it = jsonObj.keys(); it.hasNext();) {
            String name = it.next();
            map.put(name, jsonObj.getString(name));
        }
        return map;
    }
    
    public static void toJavaBean(Object bean, String json) throws JSONException {
        JSONObject jsonObj = new JSONObject(json);
        toJavaBean(bean, toMap(jsonObj));
    }
    
    public static JSONObject toJSON(Object bean) {
        JSONObject jsonObj = new JSONObject(toMap(bean));
        return jsonObj;
    }

    public static Object toJavaBean(Object bean, Map<String,String> map) {
        
        Method[] methods = bean.getClass().getDeclaredMethods();
        for(Method method : methods) {
            try {
                if(method.getName().startsWith("set")) {
                    String name = method.getName();
                    name = StringUtils.substring(name, name.indexOf("set")+3);
                    name = name.toLowerCase().charAt(0) +StringUtils.substring(name, 1);
                    String value = map.get(name);
                    // Each setter receives the map's String or null, so only setters with a String
                    // parameter succeed; setChannelNo(int) throws IllegalArgumentException inside
                    // invoke and is skipped, leaving that field unchanged.
                    method.invoke(bean, value);
                    
                }
            } catch(Exception e) { }
        }
        return bean;
    }
    
}
