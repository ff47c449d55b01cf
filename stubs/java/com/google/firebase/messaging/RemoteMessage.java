// Stand-in for Firebase's RemoteMessage: no firebase-messaging resolves here, and it needs the Google Play services app and the push server.
package com.google.firebase.messaging;

import java.util.Map;

// A push: its sender and its data.
public class RemoteMessage {

    private final String mFrom;
    private final Map<String, String> mData;

    public RemoteMessage(String from, Map<String, String> data) {
        mFrom = from;
        mData = data;
    }

    public String getFrom() {
        return mFrom;
    }

    public Map<String, String> getData() {
        return mData;
    }
}
