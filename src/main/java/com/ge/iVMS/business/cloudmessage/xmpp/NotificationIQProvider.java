/*
 * Builds a notification IQ from an XMPP stream by pulling events until the closing notification
 * tag. The text of the id, apiKey, message and ext child elements is copied into the packet. Other
 * elements are skipped.
 */
package com.ge.iVMS.business.cloudmessage.xmpp;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.provider.IQProvider;
import org.xmlpull.v1.XmlPullParser;

public class NotificationIQProvider implements IQProvider {

    public NotificationIQProvider() {
        super();
    }

    /**
     * Parses the notification packet.
     * 
     * @param parser
     *            the XML parser, positioned at the start of a IQ packet.
     * @return an IQ object parsed from the packet.
     * @throws Exception
     */
    @Override
    public IQ parseIQ(XmlPullParser parser) throws Exception {
        NotificationIQ notification = new NotificationIQ();
        boolean done = false;
        while (!done) {
            // Each loop step moves to the next event. nextText leaves the parser on that child's
            // end tag, and the name checks below do not match that tag.
            int eventType = parser.next();
            if (eventType == XmlPullParser.START_TAG) {
                if ("id".equals(parser.getName())) {
                    // A repeated child element overwrites the earlier value, so the last
                    // occurrence wins.
                    notification.setId(parser.nextText());
                }
                if ("apiKey".equals(parser.getName())) {
                    notification.setApiKey(parser.nextText());
                }
                if ("message".equals(parser.getName())) {
                    notification.setMessage(parser.nextText());
                }
                if ("ext".equals(parser.getName())) {
                    notification.setExt(parser.nextText());
                }
            } else if (eventType == XmlPullParser.END_TAG) {
                // Only the notification end tag stops the loop. End tags of child elements are
                // passed over.
                if ("notification".equals(parser.getName())) {
                    done = true;
                }
            }
        }
        return notification;
    }
}
