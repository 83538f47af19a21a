// Stand-in for the CC live SDK (com.bokecc.sdk), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. Written by hand from the callers (livelibrary): it streams nothing and hands the
// callers' listeners the events they wait for, on the main thread.
package com.bokecc.sdk.mobile.live.replay.pojo;

/**
 * Ordered by time, as the SDK hands them in a TreeSet.
 */
public class ReplayChatMsg implements Comparable<ReplayChatMsg> {
    private String userId;
    private String userName;
    private String userRole;
    private String content;
    private String time;

    public ReplayChatMsg(String userId, String userName, String userRole, String content, String time) {
        this.userId = userId;
        this.userName = userName;
        this.userRole = userRole;
        this.content = content;
        this.time = time;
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

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    @Override
    public int compareTo(ReplayChatMsg other) {
        return time.compareTo(other.time);
    }
}
