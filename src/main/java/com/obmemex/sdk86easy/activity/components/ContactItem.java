/*
 * Holds one contact, made of an index string, a name and a list of string pairs for its phones.
 * Phones are added one at a time through addPhone or replaced as a whole through setPhone.
 */
package com.obmemex.sdk86easy.activity.components;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class ContactItem {
	private String index;
	private String contactName;
	private List<Pair<String, String>> phoneDetail;
	
	public ContactItem(String index, String contactName, List<Pair<String, String>> phoneDetail){
		this.index = index;
		this.contactName = contactName;
		this.phoneDetail = phoneDetail;
	}
	
	public ContactItem(String index, String contactName){
		this.index = index;
		this.contactName = contactName;
		this.phoneDetail = new ArrayList<Pair<String, String>>();
	}

	/**
	 * Leaves the phone list null, so addPhone throws NullPointerException until setPhone supplies
	 * a list; the two-argument constructor starts with an empty ArrayList instead.
	 */
	public ContactItem() {
	}
	
	public void addPhone(Pair<String, String> p){
		phoneDetail.add(p);
	}

	public String getContactName() {
		return contactName;
	}

	public String getIndex() {
		return index;
	}

	/**
	 * Returns the stored list itself, so changes the caller makes to it show up in this item.
	 */
	public List<Pair<String, String>> getPhone() {
		return phoneDetail;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public void setPhone(List<Pair<String, String>> phoneDetail) {
		this.phoneDetail = phoneDetail;
	}
	
}
