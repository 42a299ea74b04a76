/*
 * Three menu groups, each with a fixed integer id from 1 to 3, read through getGroupId.
 */
package com.prilenor.app.model.bean;

/**
 * a menu group
 */
public enum MenuGroup {
	
	NATIVE(1),
	CONTENT(2),
	SUPPORT(3);

	private final int groupId;

	private MenuGroup(int groupId) {
		this.groupId = groupId;
	}

	public final int getGroupId() {
		return groupId;
	}

}
