// Stand-in support for the device SDK stand-ins: the ISAPI requests a simulated device answers.
package standin.device;

/**
 * Answers the ISAPI requests that pass through the SDK's XML config calls. Documents written with
 * PUT are kept on the device and read back by GET.
 */
public class SimIsapi {
    private static final String OK = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<ResponseStatus version=\"2.0\"><statusCode>1</statusCode><statusString>OK</statusString></ResponseStatus>";

    /**
     * @param request the request line, e.g. "GET /ISAPI/Security/users"
     * @return the answer, or null when the device does not know the request
     */
    public static String handle(SimDevice device, String request, String body) {
        String[] parts = request.trim().split("\\s+");
        if (parts.length < 2) {
            return null;
        }
        String method = parts[0];
        String path = parts[1];
        if ("PUT".equals(method) && (path.startsWith("/ISAPI/Event/notification/httpHost")
                || path.equals("/ISAPI/Security/approval"))) {
            device.putIsapiDocument(path, body);
            return OK;
        }
        if (!"GET".equals(method)) {
            return null;
        }
        if (path.equals("/ISAPI/Security/users")) {
            return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<UserList version=\"2.0\"><User><id>1</id><userName>"
                    + device.user + "</userName><userLevel>Administrator</userLevel></User></UserList>";
        }
        if (path.equals("/ISAPI/Event/notification/httpHosts/capabilities")) {
            return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<HttpHostNotificationCap version=\"2.0\">"
                    + "<protocolType opt=\"HTTP,HTTPS\"/><serverCertVerify>true</serverCertVerify></HttpHostNotificationCap>";
        }
        if (path.equals("/ISAPI/Security/approval")) {
            String stored = device.getIsapiDocument(path);
            return stored != null ? stored
                    : "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<DeviceInfo version=\"1.0\"><enabled>false</enabled></DeviceInfo>";
        }
        return device.getIsapiDocument(path);
    }
}
