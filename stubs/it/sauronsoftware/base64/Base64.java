// Stand-in for the sauronsoftware Base64 library: hands on to java.util.Base64 (MIME form, lines of 76).
package it.sauronsoftware.base64;

public class Base64 {

    public static byte[] encode(byte[] bytes) {
        return java.util.Base64.getMimeEncoder().encode(bytes);
    }

    public static byte[] decode(byte[] bytes) {
        // The MIME decoder skips the line breaks that encode adds.
        return java.util.Base64.getMimeDecoder().decode(bytes);
    }
}
