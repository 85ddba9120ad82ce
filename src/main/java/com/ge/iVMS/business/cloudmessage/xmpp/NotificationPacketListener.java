/*
 * Forwards incoming XMPP notification packets to the app as a broadcast. It accepts only
 * NotificationIQ packets whose child XML contains the androidpn notification namespace, and
 * ignores everything else without any effect. The four parsed fields go into an intent limited to
 * this app's package, so only its own receiver for that action gets them.
 */
package com.ge.iVMS.business.cloudmessage.xmpp;

import android.content.Intent;
import android.util.Log;

import com.ge.iVMS.app.CustomApplication;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;

public class NotificationPacketListener implements PacketListener {

    private static final String TAG = "PacketListener";

    @Override
    public void processPacket(Packet packet) {

        if (packet instanceof NotificationIQ) {
            NotificationIQ notification = (NotificationIQ) packet;
            // The check is a substring match on the serialized child XML, not an exact namespace
            // comparison.
            if (notification.getChildElementXML().contains("androidpn:iq:notification")) {
                String notificationId = notification.getId();
                String notificationApiKey = notification.getApiKey();
                String notificationMessage = notification.getMessage();
                String notificationExt = notification.getExt();

                Log.i(TAG, " processPacket:  notificationId: " + notificationId + " notificationApiKey: " + notificationApiKey + " notificationMessage: " + notificationMessage + " notificationExt: "
                        + notificationExt);

                Intent notificationIntent = new Intent("com.ge.iVMS.app.receiver.CloudMessageReceiver");
                // Setting the package keeps the broadcast inside this application.
                notificationIntent.setPackage(CustomApplication.getInstance().getPackageName());
                notificationIntent.putExtra("id", notificationId);
                // The apiKey field is sent under the extra name "key", not "apiKey", so receivers
                // must read that name.
                notificationIntent.putExtra("key", notificationApiKey);
                notificationIntent.putExtra("message", notificationMessage);
                notificationIntent.putExtra("ext", notificationExt);
                CustomApplication.getInstance().sendBroadcast(notificationIntent);
            }
        }
    }

}
