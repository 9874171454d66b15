/*
 * Serializable holder for one stored account row, filled through the constructors or field by
 * field through the setters. The six-argument constructor chains to the three-argument one for the
 * login fields and then adds the navsite fields.
 */
package com.norvobex.DataBase;

import java.io.Serializable;

/**
 * One stored account (table userinfo): usertype is "ruichuang" or "google"; uid, ukey and ulast
 * are the navsite account id, key and last sync time in seconds.
 */
public class UserInfo implements Serializable {
	/**
	 * Fixed version id for Java serialization; serialized instances stay readable only while the
	 * field set keeps its meaning.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Written only through setId, since the class offers no getter for it.
	 */
	private int id;
	private String username;
	private String password;
	private String usertype;
	private String uid;
	private String ukey;
	private String ulast;

	/**
	 * Leaves every field unset, for callers that fill it through the setters.
	 */
	public UserInfo() {
	}

	public UserInfo(String username, String password, String usertype) {
		this.username = username;
		this.password = password;
		this.usertype = usertype;
	}

	public UserInfo(String username, String password, String usertype,
			String uid, String ukey, String ulast) {
		// Chaining keeps the three login fields assigned in one place.
		this(username, password, usertype);
		this.uid = uid;
		this.ukey = ukey;
		this.ulast = ulast;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUkey() {
		return ukey;
	}

	public void setUkey(String ukey) {
		this.ukey = ukey;
	}

	public String getUlast() {
		return ulast;
	}

	public void setUlast(String ulast) {
		this.ulast = ulast;
	}
}
