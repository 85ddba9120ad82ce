// Stand-in for the device SDK's INT_PTR: an int the SDK writes back.
package com.hikvision.netsdk;

public class INT_PTR {
}
