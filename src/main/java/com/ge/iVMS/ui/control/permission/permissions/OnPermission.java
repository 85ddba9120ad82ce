/*
 * Callback pair reporting the permission names that were granted and those that were denied.
 */
package com.ge.iVMS.ui.control.permission.permissions;

import java.util.List;

public interface OnPermission {

    void hasPermission(List<String> granted , boolean all);

    void noPermission(List<String> denied , boolean quick);

}
