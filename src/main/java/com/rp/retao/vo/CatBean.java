/*
 * Name and id pair for a category; only the name can be read back.
 */
package com.rp.retao.vo;

public class CatBean {
	private String name;
	private String id;

	public CatBean(String name, String id) {
		this.name = name;
		this.id = id;
	}

	public String getName() {
		return name;
	}
}
