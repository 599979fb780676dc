/*
 * Stand-in for the outside com.furnace game engine (see com.furnace.Engine): a node with children,
 * which act and draw after it, in the order they were added.
 */
package com.furnace.node;

import java.util.ArrayList;

public class Container extends Node {
	protected final ArrayList<Node> children = new ArrayList<Node>();

	public void addChild(Node n) {
		n.parent = this;
		children.add(n);
	}

	@Override
	public void onAction() {
		if (enabled) {
			onActionProc();
			for (int i = 0; i < children.size(); i++)
				children.get(i).onAction();
		}
	}

	@Override
	public void onRender() {
		if (visible) {
			onRenderProc();
			for (int i = 0; i < children.size(); i++)
				children.get(i).onRender();
		}
	}
}
