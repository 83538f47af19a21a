/*
 * Plain mutable holder for one entry of a message list: six String fields, from attId to
 * topicAttName, each stored and returned unchanged by its setter and getter, with no validation,
 * defaults or conversion.
 */
package net.ralrador.social.modules.publish.forum.entity;

/**
 * 发布页面提交话题时消息列表的对象
 * 
 */
public class TopicMsg {

	private String attId;
	private String content;
	private String contentType;
	private String sortId;
	private String topicAttId;

	public String getAttId() {
		return attId;
	}

	public String getContent() {
		return content;
	}

	public String getContentType() {
		return contentType;
	}

	public String getSortId() {
		return sortId;
	}

	public String getTopicAttId() {
		return topicAttId;
	}

	public String getTopicAttName() {
		return topicAttName;
	}

	/**
	 * Declared below the getters but belongs with the other five fields, and stays null until
	 * setTopicAttName is called.
	 */
	private String topicAttName;

	public void setAttId(String attId) {
		this.attId = attId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setSortId(String sortId) {
		this.sortId = sortId;
	}

	public void setTopicAttId(String topicAttId) {
		this.topicAttId = topicAttId;
	}

	public void setTopicAttName(String topicAttName) {
		this.topicAttName = topicAttName;
	}

}
