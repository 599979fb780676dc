/*
 * Draws the Layer l stretched over the node's own size, with opacity set to alpha times the latest
 * transition value; alpha 0.5 during a transition at 0.4 draws at 0.2. Nothing is drawn while l is
 * null.
 */
package com.jalreto.game.lib;

import com.furnace.Layer;
import com.jalreto.game.lib.transition.TransitionNode;

public class Sprite extends TransitionNode {
		float alpha = 1;
		float transitionValue=1;
		public Layer l;

		public Sprite() {
			super(null);
		}

		public void onRenderProc() {
			// Casting truncates to whole pixels, so a width of 10.7 draws as 10.
			int w = (int) getWidth();
			int h = (int) getHeight();
			if (l != null){
				l.drawXYWHB(0, 0, w, h, transitionValue * alpha);
			}
		}
		
		@Override
		public void transition(float value){
			transitionValue = value;
		}
		
		public void setAlpha(float value){
			alpha = value;
		}
		
		public float getAlpha(){
			return alpha;
		}

}
