/*
 * Builds a game-over panel of seven labels, a retry button and a background bitmap, and animates
 * them all from one shared factor. show(total, levels) fills the value labels, calls
 * App.showBanner and starts factor rising from 0; hide() calls App.hideBanner and sets factor to 1
 * so it falls. onAction must be called each frame: it steps factor by 0.04 toward its target,
 * repositions every element with lerpDecelerate, and clears enabled once factor has fallen to 0.
 * onRender draws the background and the elements at the positions onAction last set.
 */
package com.jalreto.game.Galaxy;

import android.graphics.Color;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.MathUtils;

/**
 * Game-over panel that slides its labels and retry button in from the right. The factor field
 * drives the slide; it runs from 0 (off screen) to 1 (in place).
 */
public final class LayoutGameOver extends GameObject {
	
	/**
	 * Starts disabled with every element parked at x s(-400). Since onAction returns early while
	 * disabled, they stay there until the first onAction after show() moves them onto their lerp
	 * path.
	 */
	public LayoutGameOver(){
		this.enabled = false;
		lblTitle = new Label();
		lblTitle.setX(LayoutUtils.s(-400));
		lblTitle.setY(LayoutUtils.s(50));
		lblTitle.setW(LayoutUtils.s(100));
		lblTitle.setH(LayoutUtils.s(48));
		lblTitle.setColor(0xFFF35D3F);
		lblTitle.getPainter().setStrokeWidth(3f);
		lblTitle.getPainter().setStrokeColor(0xFF4A2506);
		lblTitle.setSize(LayoutUtils.s(48));
		lblTitle.setText(R.string.res_game_over);
		
		lblTotalTimeTitle = new Label();
		lblTotalTimeTitle.setX(LayoutUtils.s(-400));
		lblTotalTimeTitle.setY(LayoutUtils.s(120));
		lblTotalTimeTitle.setW(LayoutUtils.s(100));
		lblTotalTimeTitle.setH(LayoutUtils.s(48));
		lblTotalTimeTitle.setColor(Color.WHITE);
		lblTotalTimeTitle.setSize(LayoutUtils.s(32));
		lblTotalTimeTitle.setText(R.string.res_total_time);
		lblTotalTimeTitle.setHorizontalAlign((byte) 1);
		
		lblTotalTime = new Label();
		lblTotalTime.setX(LayoutUtils.s(-400));
		lblTotalTime.setY(LayoutUtils.s(120));
		lblTotalTime.setW(LayoutUtils.s(100));
		lblTotalTime.setH(LayoutUtils.s(48));
		lblTotalTime.setColor(Color.WHITE);
		lblTotalTime.setSize(LayoutUtils.s(32));
		lblTotalTime.setHorizontalAlign((byte) 2);
		
		lblLevelsTitle = new Label();
		lblLevelsTitle.setX(LayoutUtils.s(-400));
		lblLevelsTitle.setY(LayoutUtils.s(180));
		lblLevelsTitle.setW(LayoutUtils.s(100));
		lblLevelsTitle.setH(LayoutUtils.s(48));
		lblLevelsTitle.setColor(Color.WHITE);
		lblLevelsTitle.setSize(LayoutUtils.s(32));
		lblLevelsTitle.setText(R.string.res_levels);
		lblLevelsTitle.setHorizontalAlign((byte) 1);
		
		lblLevels = new Label();
		lblLevels.setX(LayoutUtils.s(-400));
		lblLevels.setY(LayoutUtils.s(180));
		lblLevels.setW(LayoutUtils.s(100));
		lblLevels.setH(LayoutUtils.s(48));
		lblLevels.setColor(Color.WHITE);
		lblLevels.setSize(LayoutUtils.s(32));
		lblLevels.setHorizontalAlign((byte) 2);
		
		lblBestLevelTitle = new Label();
		lblBestLevelTitle.setX(LayoutUtils.s(-400));
		lblBestLevelTitle.setY(LayoutUtils.s(240));
		lblBestLevelTitle.setW(LayoutUtils.s(100));
		lblBestLevelTitle.setH(LayoutUtils.s(48));
		lblBestLevelTitle.setColor(Color.WHITE);
		lblBestLevelTitle.setSize(LayoutUtils.s(32));
		lblBestLevelTitle.setText(R.string.res_best_level);
		lblBestLevelTitle.setHorizontalAlign((byte) 1);
		
		lblBestLevel = new Label();
		lblBestLevel.setX(LayoutUtils.s(-400));
		lblBestLevel.setY(LayoutUtils.s(240));
		lblBestLevel.setW(LayoutUtils.s(100));
		lblBestLevel.setH(LayoutUtils.s(48));
		lblBestLevel.setColor(Color.WHITE);
		lblBestLevel.setSize(LayoutUtils.s(32));
		lblBestLevel.setHorizontalAlign((byte) 2);
		
		btnRetry = new Button(
				LayoutUtils.s(-400), LayoutUtils.s(350), LayoutUtils.s(300), LayoutUtils.s(80), false,
				Game.getResString(R.string.res_retry),null,
				Game.getBitmap(29), Game.getBitmap(30),
				null);
		btnRetry.setTextSize(LayoutUtils.s(28));
		btnRetry.setNinePatch(false);
		btnRetry.setSound(Game.getSound(237));
		
		// A factor of 0 and a show of false match the hidden state, and nothing animates until
		// show() sets enabled.
		factor=0;
		show=false;
	}
	
	@Override
	public void onAction() {
		// A disabled panel skips both the factor step and the repositioning, so its elements keep
		// their last positions.
		if (!this.enabled ) return;
		if(show==true){
			// Rising at 0.04 per call, factor reaches 1 after roughly 25 calls. The last increment
			// can leave it just above 1 for one frame before the else branch clamps it.
			if(factor<1f)
				factor += 0.04f;
			else factor = 1f;
		}else{
			// Falling, factor can dip just below 0 for one frame. The next call clamps it to 0 and
			// clears enabled, which ends the animation and lets show() run again.
			if(factor>0f)
				factor -= 0.04f;
			else{
				factor = 0f;
				this.enabled=false;
			}
		}
		
		// Each element's x comes from lerpDecelerate between s(400) and its resting x by factor,
		// while y stays fixed. Only the title's resting x depends on Game.mBufferCW, and each
		// value label rests s(170) right of its caption.
		lblTitle.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(400), Game.mBufferCW-LayoutUtils.s(50), factor),LayoutUtils.s(50));
		lblTotalTimeTitle.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(400), LayoutUtils.s(30), factor),LayoutUtils.s(120));
		lblTotalTime.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(400), LayoutUtils.s(200), factor),LayoutUtils.s(120));
		lblLevelsTitle.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(400), LayoutUtils.s(30), factor),LayoutUtils.s(180));
		lblLevels.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(400), LayoutUtils.s(200), factor),LayoutUtils.s(180));
		lblBestLevelTitle.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(400), LayoutUtils.s(30), factor),LayoutUtils.s(240));
		lblBestLevel.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(400), LayoutUtils.s(200), factor),LayoutUtils.s(240));
		
		// The retry button runs its own onAction before this frame's moveTo. Its y here is s(320),
		// not the s(350) given at construction.
		btnRetry.onAction();
		btnRetry.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(400), LayoutUtils.s(10), factor),LayoutUtils.s(320));
	}
	
	@Override
	public void onRender() {
		// The background is positioned here rather than in onAction. Its y is lerped from s(310)
		// toward s(30) by factor, and it is drawn with the buffer's full width and height.
		Game.drawBitmap(Game.getBitmap(5),0, (int)MathUtils.lerpDecelerate(LayoutUtils.s(310), LayoutUtils.s(30), factor),Game.mBufferWidth,Game.mBufferHeight);
		lblTitle.onRender();
		lblTotalTimeTitle.onRender();
		lblTotalTime.onRender();
		lblLevelsTitle.onRender();
		lblLevels.onRender();
		lblBestLevelTitle.onRender();
		lblBestLevel.onRender();
		btnRetry.onRender();
	}
	public void show(long total, int levels){
		// Ignored while enabled, which includes the slide-out after hide(). A new show() takes
		// effect only once onAction has brought factor to 0 and cleared enabled.
		if( this.enabled ) return;
		App.showBanner();
		factor=0;
		this.enabled = true;
		show = true;
		lblTotalTime.setText(Util.getTimeString(total));
		lblLevels.setText(String.valueOf(levels));
		// The best level comes from App.maxLevelTimeAttack, not from the levels argument.
		lblBestLevel.setText(String.valueOf(App.maxLevelTimeAttack));
	}
	@Override
	public void hide(){
		// Does not clear enabled. Setting factor to 1 and show to false makes onAction play the
		// full slide-out, even if the slide-in was unfinished, and onAction then disables the
		// panel at 0.
		App.hideBanner();
		factor=1;
		show=false;
	}
	
	private Label lblTitle;
	private Label lblTotalTimeTitle;
	private Label lblTotalTime;
	private Label lblLevelsTitle;
	private Label lblLevels;
	private Label lblBestLevelTitle;
	private Label lblBestLevel;
	
	public Button btnRetry;
	
	/**
	 * Shared animation progress, read by both onAction and onRender.
	 */
	private float factor;
	/**
	 * Direction of the animation: true rises toward 1, while false falls toward 0 and then
	 * disables the panel.
	 */
	private boolean show;
	
}
