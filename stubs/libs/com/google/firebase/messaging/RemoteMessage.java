// Stand-in for Firebase Cloud Messaging (firebase-messaging, not used here: its token needs Google's servers):
// com.google.firebase.messaging.RemoteMessage, a push as handed to FirebaseMessagingService.onMessageReceived.
// Whoever delivers a push builds it with the public constructors.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data;
    private final String messageId;
    private final Notification notification;

    /** A data-only push. */
    public RemoteMessage(Map<String, String> data, String messageId) {
        this(data, messageId, null);
    }

    public RemoteMessage(Map<String, String> data, String messageId, Notification notification) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
        this.messageId = messageId;
        this.notification = notification;
    }

    /** The data payload (never null; empty when the push has none). */
    public Map<String, String> getData() {
        return data;
    }

    public String getMessageId() {
        return messageId;
    }

    /** The notification payload, or null for a data-only push. */
    public Notification getNotification() {
        return notification;
    }

    /** The notification payload of a push. */
    public static final class Notification {
        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
