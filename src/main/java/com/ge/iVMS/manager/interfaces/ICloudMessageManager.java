/*
 * Declares a store for cloud messages kept in two separate lists, alarm messages and other
 * messages, each with its own add, delete, clear and cloned-list methods. Callers read either list
 * through its clone getter, so they can iterate over a LinkedList copy instead of the manager's
 * own list. Observers register separately for alarm updates, general message updates and unread
 * count changes, and unregister with the same listener object.
 */
package com.ge.iVMS.manager.interfaces;

import com.ge.iVMS.entity.CloudMessage;

import java.util.LinkedList;

public interface ICloudMessageManager {

    /**
     * 云消息更新和消息中心的观察者相关接口
     */
    interface OnMessageUpdateListener {
        /**
         * Passes no data, so a listener must re-read the lists through the clone getters after
         * each callback.
         */
        void onMessageUpdate();
    }

    /**
     * 云消息中的未读消息数目相关
     */
    interface OnUnreadMessageCountChangedListener {
        /**
         * Carries no count; call getUnreadMessageCount to get the new value.
         */
        void onUnreadMessageCountChanged();
    }

    /**
     * 向对应列表中添加一条云消息
     */
    boolean addMessage(CloudMessage message);

    /**
     * 向对应列表中添加一条云消息
     */
    boolean addOtherMessage(CloudMessage message);

    /**
     * Alarm消息缓存中清空消息的方法
     */
    void cleanAllMessage();

    /**
     * 其他消息缓存中清空消息的方法
     */
    void cleanAllOtherMessage();

    /**
     * Keyed by a device serial string, unlike the delete methods that take a CloudMessage object.
     */
    void deleteLocalDevice(String serial);

    /**
     * 删除缓存列表中的alarm信息对象和历史记录中与该对象相关的所有信息
     */
    boolean deleteMessage(CloudMessage message);

    /**
     * 删除缓存列表中的其他历史消息信息对象和历史记录中与该对象相关的所有信息
     */
    boolean deleteOtherMessage(CloudMessage message);

    /**
     * 获取本地缓存的所有alarm消息信息对列表Clone对象
     */
    LinkedList<CloudMessage> getAllMsgWithClone();

    /**
     * 获取本地缓存的所有其他消息列表Clone对象
     */
    LinkedList<CloudMessage> getOtherMsgWithClone();

    /**
     * 获取当前消息中心中的消息数
     */
    int getUnreadMessageCount();

    /**
     * 注册alarm消息更新接口监听
     */
    void registerAlarmUpdateListener(OnMessageUpdateListener listener);

    /**
     * 注册云消息更新接口
     */
    void registerMessageUpdateListener(OnMessageUpdateListener listener);

    /**
     * alarm消息更新时，消息中心显示的未读消息相应的更改
     */
    void registerUnreadMessageCountChangedListener(OnUnreadMessageCountChangedListener listener);

    /**
     * 注销alarm消息更新接口监听
     */
    void unregisterAlarmUpdateListener(OnMessageUpdateListener listener);

    /**
     * 注销云消息更新接口
     */
    void unregisterMessageUpdateListener(OnMessageUpdateListener listener);

    /**
     * Pass the same listener instance that was given to registerUnreadMessageCountChangedListener.
     */
    void unregisterUnreadMessageCountChangedListener(OnUnreadMessageCountChangedListener listener);

}
