/*
 * Declares a stored boolean flag, an integer id, read marking and clearing.
 */
package com.ge.iVMS.manager.interfaces;

public interface INotifyIDManager {

    boolean getData();

    void saveData(boolean value);

    void setMsgReaded(int id);

    int getID();

    void clear();

}
