/*
 * Maps a UserList XML reply to a list of User entries, and the list stays null when none are
 * present.
 */
package com.ge.iVMS.business.cloudmessage.xmpp;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "UserList", strict = false)
public class GetUserLevelCapRes {
    @ElementList(required = false, inline = true, entry = "User")
    public List<UserInfo> userList;
}
