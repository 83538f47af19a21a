package com.daldaro.refreshandload.refresh.a;

/**
 * Position of a PtrFrameLayout's header: how far it is pulled down now and before the last move,
 * and the offset at which a release starts a refresh.
 */
public class PtrIndicator {
    private int currentPos;
    private int lastPos;
    private int headerHeight;
    private float ratioOfHeaderHeightToRefresh = 1.2f;
    private int offsetToRefresh;

    /**
     * The pull offset at which a release starts a refresh.
     */
    public int getOffsetToRefresh() {
        return offsetToRefresh;
    }

    /**
     * How far the header is pulled down now, in pixels.
     */
    public int getCurrentPosY() {
        return currentPos;
    }

    /**
     * How far the header was pulled down before the last move, in pixels.
     */
    public int getLastPosY() {
        return lastPos;
    }

    void setCurrentPos(int pos) {
        lastPos = currentPos;
        currentPos = pos;
    }

    public void moveTo(int pos) {
        setCurrentPos(pos);
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public void setHeaderHeight(int height) {
        headerHeight = height;
        offsetToRefresh = (int) (headerHeight * ratioOfHeaderHeightToRefresh);
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        ratioOfHeaderHeightToRefresh = ratio;
        offsetToRefresh = (int) (headerHeight * ratio);
    }
}
