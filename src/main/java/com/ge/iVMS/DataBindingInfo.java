/*
 * Declares an empty public class with no fields or methods.
 */
package com.ge.iVMS;

public class DataBindingInfo {

}
