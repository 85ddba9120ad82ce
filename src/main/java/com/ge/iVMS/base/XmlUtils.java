/*
 * Wraps one lazily built Simple XML Persister with AnnotationStrategy, shared by toXml and
 * formXml, whose errors reach the caller. The two lookup helpers instead pull-parse a string up to
 * the first matching start tag and return null on no match or on any exception, including
 * malformed XML.
 */
package com.ge.iVMS.base;

import android.text.TextUtils;
import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.StringReader;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;
import org.xmlpull.v1.XmlPullParser;

public class XmlUtils {
	private static Serializer serializer;

	/**
	 * The lock only guards creation; every later call returns the same instance.
	 */
	private static Serializer getSerializer() {
		synchronized (XmlUtils.class) {
			if (serializer == null) {
				serializer = new Persister(
						new AnnotationStrategy());
			}
		}
		return serializer;
	}

	// ----------------------------------------序列化mode
	public static String toXml(Object t) throws Exception {
		ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();
		getSerializer().write(t, arrayOutputStream);
		// toString decodes the written bytes with the platform default charset.
		return arrayOutputStream.toString();
	}

	// ----------------------------------------反序列化
	public static <T> T formXml(String xml, Class<T> cls) throws Exception {
		return getSerializer().read(cls, xml);
	}

	/**
	 * 
	 * @param xml
	 * @param elementName
	 * @return 取出元素的内容
	 */
	public static String getStringValue(String xml, String elementName) {
		try {
			XmlPullParser pullParser = Xml.newPullParser();
			pullParser.setInput(new StringReader(xml));
			int eventType = pullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// Only an element without attributes matches; an element with attributes is
					// skipped and the scan goes on. If the match contains child elements, nextText
					// throws and null is returned.
					if (elementName.equals(pullParser.getName())
							&& pullParser.getAttributeCount() == 0) {
						return pullParser.nextText();
					}
					break;
				}
				eventType = pullParser.next();
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 根据element和attr,取出attr对应的值
	 * 
	 * @param xml
	 * @param elementName
	 * @param attrName
	 * @return 取出属性的值
	 */
	public static String getAttrValue(String xml, String elementName, String attrName) {
		try {
			XmlPullParser pullParser = Xml.newPullParser();
			pullParser.setInput(new StringReader(xml));
			int eventType = pullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if (elementName.equals(pullParser.getName())
							&& !TextUtils.isEmpty(pullParser.getAttributeValue(null, attrName))) {
						return pullParser.getAttributeValue(null, attrName);
					}
					break;
				}
				eventType = pullParser.next();
			}
		} catch (Exception e) {
		}
		return null;
	}

}
