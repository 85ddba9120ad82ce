// Stand-in support for the device SDK stand-ins: the open logins and the last error, shared by the
// SDK's plain and JNA bindings as one native library would share them.
package standin.device;

import java.util.HashMap;
import java.util.Map;

public class SimLogins {
    private static final Map<Integer, SimDevice> mLogins = new HashMap<Integer, SimDevice>();
    private static final ThreadLocal<Integer> mLastError = new ThreadLocal<Integer>();

    public static synchronized void put(int userID, SimDevice device) {
        mLogins.put(userID, device);
    }

    public static synchronized SimDevice remove(int userID) {
        return mLogins.remove(userID);
    }

    public static synchronized Integer[] userIDs() {
        return mLogins.keySet().toArray(new Integer[0]);
    }

    /**
     * The device of a login, or null (error 47, not logged in).
     */
    public static synchronized SimDevice device(int userID) {
        SimDevice device = mLogins.get(userID);
        if (device == null) {
            setLastError(47);
        }
        return device;
    }

    public static void setLastError(int error) {
        mLastError.set(error);
    }

    public static int getLastError() {
        Integer error = mLastError.get();
        return error == null ? 0 : error;
    }
}
