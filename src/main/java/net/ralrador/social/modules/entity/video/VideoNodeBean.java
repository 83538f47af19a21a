/*
 * Holds one node record as a mutable bean with a getter and setter per field and no validation or
 * conversion, so primitives read 0 and strings read null until they are set.
 */
package net.ralrador.social.modules.entity.video;

public class VideoNodeBean {

	private String createTime;
	/**
	 * The record id is an int while nodeId is a long, and createTime is an unparsed string;
	 * isValid, nodeType and refType are plain ints whose codes are not interpreted anywhere in
	 * this class.
	 */
	private int id;
	private int isValid;
	private String nodeDesc;
	private long nodeId;
	private String nodeName;
	private int nodeTime;
	private int nodeType;
	private String refId;
	private int refType;
	/**
	 * sortId is only stored; no ordering is applied here, so sorting nodes by it is left to
	 * callers.
	 */
	private int sortId;

	public String getCreateTime() {
		return createTime;
	}

	public int getId() {
		return id;
	}

	public int getIsValid() {
		return isValid;
	}

	public String getNodeDesc() {
		return nodeDesc;
	}

	public long getNodeId() {
		return nodeId;
	}

	public String getNodeName() {
		return nodeName;
	}

	public int getNodeTime() {
		return nodeTime;
	}

	public int getNodeType() {
		return nodeType;
	}

	public String getRefId() {
		return refId;
	}

	public int getRefType() {
		return refType;
	}

	public int getSortId() {
		return sortId;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsValid(int isValid) {
		this.isValid = isValid;
	}

	public void setNodeDesc(String nodeDesc) {
		this.nodeDesc = nodeDesc;
	}

	public void setNodeId(long nodeId) {
		this.nodeId = nodeId;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public void setNodeTime(int nodeTime) {
		this.nodeTime = nodeTime;
	}

	public void setNodeType(int nodeType) {
		this.nodeType = nodeType;
	}

	public void setRefId(String refId) {
		this.refId = refId;
	}

	public void setRefType(int refType) {
		this.refType = refType;
	}

	public void setSortId(int sortId) {
		this.sortId = sortId;
	}
}
