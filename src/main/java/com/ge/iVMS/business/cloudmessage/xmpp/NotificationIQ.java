package com.ge.iVMS.business.cloudmessage.xmpp;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * A push alarm that the XMPP server sends as an IQ with a "notification" child in the
 * "androidpn:iq:notification" namespace, holding id, apiKey, message and ext.
 */
public class NotificationIQ extends IQ {
    public static final String ELEMENT_NAME = "notification";
    public static final String NAMESPACE = "androidpn:iq:notification";

    private String id;
    private String apiKey;
    private String message;
    private String ext;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * Example: &lt;notification xmlns="androidpn:iq:notification"&gt;&lt;id&gt;1&lt;/id&gt;...
     * &lt;/notification&gt;. Fields that are null are left out; text is XML-escaped.
     */
    @Override
    public String getChildElementXML() {
        StringBuilder buf = new StringBuilder();
        buf.append("<").append(ELEMENT_NAME).append(" xmlns=\"").append(NAMESPACE).append("\">");
        appendElement(buf, "id", id);
        appendElement(buf, "apiKey", apiKey);
        appendElement(buf, "message", message);
        appendElement(buf, "ext", ext);
        buf.append("</").append(ELEMENT_NAME).append(">");
        return buf.toString();
    }

    private void appendElement(StringBuilder buf, String name, String value) {
        if (value != null) {
            buf.append("<").append(name).append(">").append(StringUtils.escapeForXML(value)).append("</").append(name).append(">");
        }
    }
}
