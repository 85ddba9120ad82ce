/*
 * An empty interface; implementations inherit no required methods.
 */
package com.ge.iVMS.manager.interfaces;

public interface IWiFiManager {
}
