/*
 * One history entry: its URL and whether its delete icon has been tapped once.
 */
package com.lorvevel.CrosswordLib;

public class ListItem {

	public String url;
	public boolean selected = false;

	public ListItem(String u) {
		url = u;
	}
}
