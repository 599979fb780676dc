/*
 * Creates the main menu's buttons in onEnter and slides them between x s(-300) and their resting
 * positions, optionally moving App.yLogo with them. One factor always rises from 0 to 1, and show
 * decides whether the buttons travel in or out. show() and hide() both reset factor to 0 to
 * restart the slide. The ready flag gates onAction and onRender, so onEnter must run first, and
 * onLeave stops both. When a slide-out finishes, onAction sets App.isReadyForNext.
 */
package com.jalreto.game.Galaxy;

import android.graphics.Color;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.engine.thirdparty.AppOfDayButton;

public final class LayoutMenu extends GameObject {

	/**
	 * show() sets ready without creating any buttons, so this has to run first. It leaves show
	 * false with factor 0, so onAction calls made without a show() play the slide-out.
	 */
	public void onEnter() {
		
		BtnPlay = new Button();
		BtnPlay.setX(LayoutUtils.s(-300));
		BtnPlay.setY(LayoutUtils.s(250));
		BtnPlay.setW(LayoutUtils.s(300));
		BtnPlay.setH(LayoutUtils.s(80));
		BtnPlay.setTextColor(Color.WHITE);
		BtnPlay.setTextSize(LayoutUtils.s(28));
		BtnPlay.setBackgrounds(getBitmap(29), getBitmap(30), getBitmap(30), null);
		BtnPlay.setNinePatch(false);
		BtnPlay.setText(R.string.res_play);
		BtnPlay.setSound(Game.getSound(237));
		
		BtnMoreGames = new Button();
		BtnMoreGames.setX(LayoutUtils.s(-300));
		BtnMoreGames.setY(LayoutUtils.s(310));
		BtnMoreGames.setW(LayoutUtils.s(300));
		BtnMoreGames.setH(LayoutUtils.s(80));
		BtnMoreGames.setTextColor(Color.WHITE);
		BtnMoreGames.setTextSize(LayoutUtils.s(28));
		BtnMoreGames.setBackgrounds(getBitmap(29), getBitmap(30), getBitmap(30), null);
		BtnMoreGames.setNinePatch(false);
		BtnMoreGames.setText(R.string.res_more_games);
		BtnMoreGames.setSound(Game.getSound(237));
		
		BtnShare = new Button();
		BtnShare.setX(LayoutUtils.s(-300));
		BtnShare.setY(LayoutUtils.s(370));
		BtnShare.setW(LayoutUtils.s(82));
		BtnShare.setH(LayoutUtils.s(82));
		BtnShare.setBackgrounds(getBitmap(36), getBitmap(37), getBitmap(37), null);
		BtnShare.setNinePatch(false);
		BtnShare.setText(null);
		BtnShare.setSound(Game.getSound(237));
		
		BtnOptions = new Button();
		BtnOptions.setX(LayoutUtils.s(-300));
		BtnOptions.setY(LayoutUtils.s(370));
		BtnOptions.setW(LayoutUtils.s(150));
		BtnOptions.setH(LayoutUtils.s(150));
		BtnOptions.setBackgrounds(getBitmap(34), getBitmap(35), getBitmap(35), null);
		BtnOptions.setNinePatch(false);
		BtnOptions.setText(null);
		BtnOptions.setSound(Game.getSound(237));
		
		BtnFacebook = new Button();
		BtnFacebook.setX(LayoutUtils.s(-300));
		BtnFacebook.setY(LayoutUtils.s(370));
		BtnFacebook.setW(LayoutUtils.s(82));
		BtnFacebook.setH(LayoutUtils.s(82));
		BtnFacebook.setBackgrounds(getBitmap(32), getBitmap(33), getBitmap(33), null);
		BtnFacebook.setNinePatch(false);
		BtnFacebook.setText(null);
		BtnFacebook.setSound(Game.getSound(237));
		
		// Placed at (-100,-100) and sized from App.multiplier rather than LayoutUtils.s; onAction
		// moves it into place.
		BtnAppOfTheDay = new AppOfDayButton(-100,-100,(int)(55*App.multiplier ),(int)(55*App.multiplier ));
		
		factor=0;
		show=false;
		ready =true;
	}

	@Override
	public void onAction() {
		// Only ready is checked, not enabled, so the slide-out started by hide() still advances on
		// each call.
		if(!ready) return;
		// factor climbs by 0.06, so a slide takes about 17 calls. The step before clamping can
		// reach 1.02, and that frame's lerps use it.
		if(factor<1f){
			factor += 0.06f;
		}else{
			factor=1f;
			// This is set on every call once a slide-out has reached 1, not just on the first such
			// call.
			if(show==false)
				App.isReadyForNext=true;
		}
		// The slide-out follows the slide-in path in reverse. Each y is the same in both branches,
		// so only x animates.
		if(show==true){
			if(moveLogo){
				App.yLogo = MathUtils.lerpDecelerate(LayoutUtils.s(-200), LayoutUtils.s(0), factor);
			}
			BtnPlay.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(-300), LayoutUtils.s(10), factor), LayoutUtils.s(150));
			BtnMoreGames.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(-300), LayoutUtils.s(10), factor), LayoutUtils.s(250));
			// The share, follow and options buttons and BtnAppOfTheDay rest at offsets from
			// Game.mBufferCW: s(86) left, s(7) left, s(75) right and s(148) left of it.
			BtnShare.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(-300), Game.mBufferCW-LayoutUtils.s(86), factor), LayoutUtils.s(380));
			BtnFacebook.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(-300), Game.mBufferCW-LayoutUtils.s(7), factor), LayoutUtils.s(380));
			BtnOptions.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(-300), Game.mBufferCW+LayoutUtils.s(75), factor), LayoutUtils.s(380));
			BtnAppOfTheDay.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(-300), Game.mBufferCW-LayoutUtils.s(148), factor), LayoutUtils.s(392));
		}else{
			if(moveLogo){
				App.yLogo = MathUtils.lerpDecelerate(LayoutUtils.s(0), LayoutUtils.s(-200), factor);
			}
			BtnPlay.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(10), LayoutUtils.s(-300), factor), LayoutUtils.s(150));
			BtnMoreGames.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(10), LayoutUtils.s(-300), factor), LayoutUtils.s(250));
			BtnShare.moveTo((int)MathUtils.lerpDecelerate(Game.mBufferCW-LayoutUtils.s(86), LayoutUtils.s(-300), factor), LayoutUtils.s(380));
			BtnFacebook.moveTo((int)MathUtils.lerpDecelerate(Game.mBufferCW-LayoutUtils.s(7), LayoutUtils.s(-300), factor), LayoutUtils.s(380));
			BtnOptions.moveTo((int)MathUtils.lerpDecelerate(Game.mBufferCW+LayoutUtils.s(75), LayoutUtils.s(-300), factor), LayoutUtils.s(380));
			BtnAppOfTheDay.moveTo((int)MathUtils.lerpDecelerate(Game.mBufferCW-LayoutUtils.s(148), LayoutUtils.s(-300), factor), LayoutUtils.s(392));
		}
		// Each button's onAction runs after this frame's moveTo, in both directions.
		BtnShare.onAction();
		BtnOptions.onAction();
		BtnPlay.onAction();
		BtnFacebook.onAction();
		BtnMoreGames.onAction();
		BtnAppOfTheDay.onAction();
	}

	@Override
	public void onRender() {
		if(!ready) return;
		BtnPlay.onRender();
		BtnMoreGames.onRender();
		BtnShare.onRender();
		BtnOptions.onRender();
		BtnFacebook.onRender();
		BtnAppOfTheDay.onRender();
	}

	/**
	 * Stops onAction and onRender without touching factor or the buttons; show() or onEnter
	 * re-arms them.
	 */
	public void onLeave() {
		ready=false;
	}
	@Override
	public void show(){
		ready =true;
		// Restarting from 0 makes each show() replay the full slide-in, even if the menu was
		// already in place.
		factor=0;
		this.enabled = true;
		show = true;
	}
	@Override
	public void hide(){
		// factor 0 with show false starts the slide-out from the resting positions. Clearing
		// enabled does not stop it, because onAction ignores enabled.
		factor=0;
		show=false;
		this.enabled=false;
	}
	
	private AppOfDayButton BtnAppOfTheDay;
	public Button BtnPlay;
	public Button BtnShare;
	public Button BtnMoreGames;
	public Button BtnOptions;
	public Button BtnFacebook;
	private float factor;
	private boolean show;
	private boolean ready;
	/**
	 * When true, onAction also animates App.yLogo between s(-200) and s(0) along with the buttons.
	 */
	public boolean moveLogo;
	
}
