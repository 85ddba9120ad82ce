/*
 * Callback for a checkbox click on a child row of a grouped list.
 */
package com.ge.iVMS.ui.control.channel;

public interface OnListItemCheckBoxClickListener
{
    void onCheckBoxClick(boolean isSelected, int groupPosition, int childPosition);
}
