/*
 * Holds one article's text, links and sharing fields, and fills them from parsed XML through
 * IXmlDTO. getXMLFields gives the tag names, and getRootKey, getRootAttrKey and getDTOKey give the
 * enclosing keys. Each tag name and its text then goes to fillFieldValue, which routes it to the
 * matching setter. Values are kept as raw strings; dates and URLs are not checked or converted.
 */
package com.prilenor.app.http.dto;

import java.io.Serializable;

/**
 * Article DTO
 *
 */
public class ArticleDTO implements IXmlDTO, Serializable {

	private final static long serialVersionUID = 1L;

	/**
	 * Tag names in a fixed order, where fillFieldValue maps each index to a setter, so reordering
	 * or inserting a name changes which property a tag fills. The static array itself is returned
	 * by getStoreFields and getXMLFields, so a change through them affects every instance.
	 */
	private static String[] xml_fields = { "ArticleId", "PostDateTime",
			"Title", "Content", "PublishTime",
			"Origin", "ImageUrl", "ContentUrl", "ShareCaption",
			"ShareContent", "ShareDescription", "ShareLink" };

	public static String[] getStoreFields() {
		return xml_fields;
	}

	@Override
	/**
	 * Fill the value of specified field
	 * 
	 * @param field
	 * @param value
	 */
	public void fillFieldValue(String field, String value) {
		// Matching is exact and case-sensitive: "Title" reaches index 2 and setTitle, while
		// "title", an unknown tag or a null name matches nothing and is ignored. A repeated tag
		// overwrites the earlier value.
		if (xml_fields[0].equals(field)) {
			setArticleId(value);
		} else if (xml_fields[1].equals(field)) {
			setPostDateTime(value);
		} else if (xml_fields[2].equals(field)) {
			setTitle(value);
		} else if (xml_fields[3].equals(field)) {
			setContent(value);
		} else if (xml_fields[4].equals(field)) {
			setPublishTime(value);
		} else if (xml_fields[5].equals(field)) {
			setOrigin(value);
		} else if (xml_fields[6].equals(field)) {
			setImageUrl(value);
		} else if (xml_fields[7].equals(field)) {
			setContentUrl(value);
		} else if (xml_fields[8].equals(field)) {
			setShareCaption(value);
		} else if (xml_fields[9].equals(field)) {
			setShareContent(value);
		} else if (xml_fields[10].equals(field)) {
			setShareDescription(value);
		} else if (xml_fields[11].equals(field)) {
			setShareLink(value);
		}
	}

	private String articleId;
	private String postDateTime;
	private String title;
	private String content;
	private String publishTime;
	private String origin;
	private String imageUrl;
	private String contentUrl;
	private String shareCaption;
	private String shareContent;
	private String shareDescription;
	private String shareLink;

	/**
	 * These have no setters, so every instance returns the same fixed names; getCancelPublish
	 * returns the "CancelPublish" string itself.
	 */
	private String cancelPublishIds = "CancelPublish";
	private String rootAttrKey = "IsLostMax";
	private String rootKey = "TDWorld";
	private String dtoKey = "Article";

	public ArticleDTO() {
    }

	public String getArticleId() {
		return articleId;
	}

	public String getCancelPublish() {
		return cancelPublishIds;
	}

	public String getContent() {
		return content;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	@Override
	public String getDTOKey() {
		return dtoKey;
	}

	public String getImageUrl() {
		return imageUrl;
	}
	
	public String getOrigin() {
		return origin;
	}

	public String getPostDateTime() {
		return postDateTime;
	}

	public String getPublishTime() {
		return publishTime;
	}

	@Override
	public String getRootAttrKey() {
		return rootAttrKey;
	}

	@Override
	public String getRootKey() {
		return rootKey;
	}

	public String getShareCaption() {
		return shareCaption;
	}

	public String getShareContent() {
		return shareContent;
	}

	public String getShareDescription() {
		return shareDescription;
	}
	public String getShareLink() {
		return shareLink;
	}
	public String getTitle() {
		return title;
	}

	@Override
	public String[] getXMLFields() {
		return xml_fields;
	}

	/**
	 * The root attribute value is discarded.
	 */
	@Override
	public void fillAttrValue(String value){
		
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setPostDateTime(String postDateTime) {
    	this.postDateTime = postDateTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setShareCaption(String shareCaption) {
		this.shareCaption = shareCaption;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setShareDescription(String shareDescription) {
		this.shareDescription = shareDescription;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Only id, post time and title.
	 */
	public String toShortString() {
		return "[" + getArticleId() + "," + getPostDateTime() + ","
				+ getTitle()
				+ "]...";
	}

	@Override
	public String toString() {
		// All twelve values are joined by commas without escaping, so a comma inside the content
		// looks the same as a separator. Unset fields print as "null".
		return "[" + getArticleId() + "," + getPostDateTime() + ","
				+ getTitle() + "," + getContent() + ","
				+ getPublishTime() + "," + getOrigin() + "," +getImageUrl() + "," + getContentUrl()
				+ "," + getShareCaption() + "," + getShareContent() + ","
				+ getShareDescription() + "," + getShareLink() + "]";
	}

}
