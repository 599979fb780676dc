/*
 * Wraps one Control as its child, scales it equally on both axes, and reports the child's size
 * times the scale, so a child 100 wide at scale 0.5 reports a width of 50.
 */
package com.jalreto.game.lib;

import com.furnace.ui.Control;

public class ScaleNode<T extends Control> extends Control {

		T node;
		float scale;
		
		public ScaleNode(T element, float scale){
			addChild(element);
			setScaleX(scale);
			setScaleY(scale);
			node = element;
			this.scale = scale;
		}

		@Override
		public void onActionProc() {
			
		}

		@Override
		public float getHeight(){
			return node.getHeight()*scale;
		}
		
		@Override
		public float getWidth(){
			return node.getWidth()*scale;
		}
	
}
