/*
 * Serializable pair of an id and a name, with bean accessors.
 */
package com.elvatix.service;

import java.io.Serializable;
import java.util.Map;

/**
 * 测试数据
 */
public class CPCTestData implements Serializable {
	public int Id;
	public String Name;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	/**
	 * 由工作流行(wfid, wfname)取得 id 与名称
	 */
	public void setMap(Map map) {
		// wfid must be a numeric String: a null or non-numeric value throws from parseInt, and a
		// non-String value throws ClassCastException.
		Id = Integer.parseInt((String) map.get("wfid"));
		Name = (String) map.get("wfname");
	}
}
