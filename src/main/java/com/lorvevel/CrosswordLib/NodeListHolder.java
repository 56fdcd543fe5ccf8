/*
 * Enum singleton holding one shared DOM NodeList; getNodes returns whatever setNodes last stored,
 * or null before any call.
 */
package com.lorvevel.CrosswordLib;

import org.w3c.dom.NodeList;

public enum NodeListHolder {

	INSTANCE;
	NodeList nodes = null;
    public void setNodes(NodeList n)
    {
	   nodes = n;
    }
    public NodeList getNodes()
    {
	   return nodes;
    }
}
