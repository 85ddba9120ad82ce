/*
 * Holds one User entry's userLevel and userName. Either field stays null when its element is
 * absent.
 */
package com.ge.iVMS.business.cloudmessage.xmpp;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "User", strict = false)
public class UserInfo {
    @Element(name = "userLevel", required = false)
    public String userLevel;

    @Element(name = "userName", required = false)
    public String userName;
}
