/*
 * Serializable so that a list of bookmarks can travel as an intent extra, the way indexPage reads
 * "indexList". The XML handler fills the fields through the setters, and the panel reads title,
 * url, label and picture name back.
 */
package com.norvobex.tool;

import java.io.Serializable;

/**
 * One bookmark element of the bookmark XML that MyXmlSax reads.
 */
public class BookMark implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String url;
	/**
	 * Has a setter but no getter, so it appears only in toString.
	 */
	private String timestamp;
	private String id;
	private String label;
	private String picturename;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getPicturename() {
		return picturename;
	}

	public void setPicturename(String picturename) {
		this.picturename = picturename;
	}

	/**
	 * Debug text that lists all six fields.
	 */
	@Override
	public String toString() {
		return "BookMark [title=" + title + ", url=" + url + ", timestamp="
				+ timestamp + ", id=" + id + ", label=" + label
				+ ", picturename=" + picturename + "]";
	}
}
