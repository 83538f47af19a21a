// Stand-in for the CC live SDK (com.bokecc.sdk), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. Written by hand from the callers (livelibrary): it streams nothing and hands the
// callers' listeners the events they wait for, on the main thread.
package com.bokecc.sdk.mobile.push.chat.model;

public class ChatUser {
    private String userId;
    private String userName;
    private String userRole;

    public ChatUser(String userId, String userName, String userRole) {
        this.userId = userId;
        this.userName = userName;
        this.userRole = userRole;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserRole() {
        return userRole;
    }
}
