// Stand-in for Firebase Instance ID (firebase-iid, not used here: its token needs Google's servers):
// com.google.firebase.iid.InstanceIdResult, the push token of the instance id.
package com.google.firebase.iid;

public final class InstanceIdResult {

    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
