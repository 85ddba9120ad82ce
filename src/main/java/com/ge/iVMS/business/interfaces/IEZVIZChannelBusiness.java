/*
 * Declares no methods, so implementers have nothing to provide.
 */
package com.ge.iVMS.business.interfaces;

public interface IEZVIZChannelBusiness {
}
