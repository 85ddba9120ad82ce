/*
 * Unchecked exception whose message reports permissions missing from the manifest, prefixing any
 * given text.
 */
package com.ge.iVMS.ui.control.permission.permissions;

final class ManifestRegisterException extends RuntimeException {
    ManifestRegisterException(String message) {
        super(message == null ? "No permissions are registered in the manifest file" : message + ": Permissions are not registered in the manifest file");
    }
}
