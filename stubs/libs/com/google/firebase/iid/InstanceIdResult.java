// Stand-in for Firebase Instance ID (firebase-iid, not used here: its token needs Google's servers):
// com.google.firebase.iid.InstanceIdResult, the instance id and its push token.
package com.google.firebase.iid;

public final class InstanceIdResult {

    private final String id;
    private final String token;

    InstanceIdResult(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
