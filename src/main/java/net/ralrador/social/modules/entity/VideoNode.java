package net.ralrador.social.modules.entity;

/**
 * A node of a replay video: its time in seconds as a string, and its description.
 */
public class VideoNode {

    private String nodeTime;
    private String nodeDesc;

    public String getNodeTime() {
        return this.nodeTime;
    }

    public String getNodeDesc() {
        return this.nodeDesc;
    }

    public void setNodeTime(String nodeTime) {
        this.nodeTime = nodeTime;
    }

    public void setNodeDesc(String nodeDesc) {
        this.nodeDesc = nodeDesc;
    }
}
