/*
 * Wraps one String flag, isSpeak, which is null until set and has no allowed values defined.
 */
package net.ralrador.social.modules.entity;

/**
 * 请求举手连麦返回实体类
 */

public class LiveSpeakBean {

    private String isSpeak;

    public String getIsSpeak() {
        return isSpeak;
    }

    public void setIsSpeak(String isSpeak) {
        this.isSpeak = isSpeak;
    }
}
