/*
 * Stand-in for the outside com.furnace game engine (see com.furnace.Engine): a node of the scene
 * tree. It acts only while enabled and draws only while visible.
 */
package com.furnace.node;

public class Node {
	Node parent;
	protected boolean visible = true;
	protected boolean enabled = true;

	public Node getParent() {
		return parent;
	}

	public void onActionProc() {
	}

	public void onAction() {
		if (enabled)
			onActionProc();
	}

	public void onRenderProc() {
	}

	public void onRender() {
		if (visible)
			onRenderProc();
	}

	public void setVisible(boolean b) {
		visible = b;
	}

	public void setEnabled(boolean b) {
		enabled = b;
	}

	public boolean isEnabled() {
		return enabled;
	}
}
