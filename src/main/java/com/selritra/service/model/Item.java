/*
 * Plain holder of order, level, count, url and name, without behavior.
 */
package com.selritra.service.model;

public final class Item {
	public int order;
	public int level = 0;
	public int count = 0;
	public String url = "";
	public String name = "";
}
