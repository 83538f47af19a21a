/*
 * Holds one bookmark on a seek bar: its time, its label text and an x/y position. The position
 * stays 0 until it is set.
 */
package net.ralrador.social.media.video.entity;

import java.io.Serializable;

public class TimeMark implements Serializable {
    private static final long serialVerisionUID = 1;
    private int timeMilsec;
    private String timeTxt;
    private int x;
    private int y;


    /**
     * The time has no setter, so it is fixed here; the text and the position can change later.
     */
    public TimeMark(int timeMilsec, String timeTxt) {
        this.timeMilsec = timeMilsec;
        this.timeTxt = timeTxt;
    }

    public int getTimeMilsec() {
        return timeMilsec;
    }

    public String getTimeTxt() {
        return timeTxt;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }


    public void setTimeTxt(String timeTxt) {
        this.timeTxt = timeTxt;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }


}
