/*
 * Reads serverCertVerify from HttpHostNotificationCap. The element is required, so a reply without
 * it fails parsing.
 */
package com.ge.iVMS.business.cloudmessage.xmpp;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "HttpHostNotificationCap", strict = false)
public class HttpHostNotificationCapRes {
    @Element(name = "serverCertVerify")
    public boolean serverCertVerify;
}
