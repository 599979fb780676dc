/*
 * Builds the options screen, then slides its widgets in or out over about 18 onAction calls, using
 * a shared progress value factor that runs from 0 to 1. onEnter must run first because it creates
 * every label and button; onAction and onRender dereference them whenever ready is true. show()
 * starts a slide-in from x=s(300) to each widget's resting x, and hide() starts a slide-out to
 * s(400). Only a finished slide-out sets App.isReadyForNext, and onLeave clears that flag and
 * stops all updates and drawing.
 */
package com.jalreto.game.Galaxy;

import android.graphics.Color;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.MathUtils;

public final class LayoutOptions extends GameObject {
	
	public Label lblTitle;
	public Label lblMusic;
	public Label lblSound;
	public Label lblVibration;
	public Label lblLock;
	
	public Button btnAbout;
	public Button btnMusicOn;
	public Button btnSoundOn;
	public Button btnVibrateOn;
	public Button btnLockOn;
	
	public Button btnMusicOff;
	public Button btnSoundOff;
	public Button btnVibrateOff;
	public Button btnLockOff;
	
	/**
	 * Animation progress passed to MathUtils.lerpDecelerate for every widget and the background;
	 * show() and hide() reset it to 0, and onAction raises it to 1.
	 */
	private float factor;
	/**
	 * ready gates onAction and onRender, since the widgets are null before onEnter; show picks the
	 * slide direction, true for in and false for out.
	 */
	private boolean ready, show;
	
	/**
	 * Positions set here are only initial: the first onAction call moves every widget with moveTo,
	 * using the coordinates written there.
	 */
	public void onEnter() {
		lblTitle = new Label();
		lblTitle.setX      (LayoutUtils.s(-300));
		lblTitle.setY      (LayoutUtils.s(50));
		lblTitle.setW      (LayoutUtils.s(48));
		lblTitle.setH      (LayoutUtils.s(48));
		lblTitle.setColor  (0xFFFCE871);
		lblTitle.getPainter().setStrokeWidth(3f);
		lblTitle.getPainter().setStrokeColor(0xFFF37C09);
		lblTitle.setSize   (LayoutUtils.s(48));
		lblTitle.setText   (R.string.res_options);
		lblTitle.setHorizontalAlign((byte) 0);
		
		btnAbout = new Button();
		btnAbout.setX         (LayoutUtils.s(-300));
		btnAbout.setY         (LayoutUtils.s(320));
		btnAbout.setW         (LayoutUtils.s(300));
		btnAbout.setH         (LayoutUtils.s(80));
		btnAbout.setTextColor (Color.WHITE);
		btnAbout.setTextSize  (LayoutUtils.s(28));
		btnAbout.setBackgrounds(getBitmap(29), getBitmap(30), getBitmap(30), null);
		btnAbout.setNinePatch(false);
		btnAbout.setText      (R.string.res_about);
		btnAbout.setSound(Game.getSound(237));
		
		lblMusic = new Label();
		lblMusic.setX      (LayoutUtils.s(-300));
		lblMusic.setY      (LayoutUtils.s(130));
		lblMusic.setW      (LayoutUtils.s(48));
		lblMusic.setH      (LayoutUtils.s(48));
		lblMusic.setColor  (Color.WHITE);
		lblMusic.setSize   (LayoutUtils.s(24));
		lblMusic.setText   (Game.getResString(R.string.res_music));
		lblMusic.setHorizontalAlign((byte) 1);
		
		btnMusicOn = new Button();
		btnMusicOn.setX(LayoutUtils.s(140));
		btnMusicOn.setY(LayoutUtils.s(100));
		btnMusicOn.setW(LayoutUtils.s(82));
		btnMusicOn.setH(LayoutUtils.s(82));
		// The image is picked once from the current music setting, with the On and Off buttons
		// given opposite choices; nothing in this class swaps these images later.
		btnMusicOn.setBackgrounds(Game.getBitmap(Game.getMusicEnable() ? 47 : 46), null, null, null);
		btnMusicOn.setNinePatch(false);
		btnMusicOn.setText(null);
		
		btnMusicOff = new Button();
		btnMusicOff.setX(LayoutUtils.s(210));
		btnMusicOff.setY(LayoutUtils.s(100));
		btnMusicOff.setW(LayoutUtils.s(82));
		btnMusicOff.setH(LayoutUtils.s(82));
		btnMusicOff.setBackgrounds(Game.getBitmap(!Game.getMusicEnable() ? 49 : 48), null, null, null);
		btnMusicOff.setNinePatch(false);
		btnMusicOff.setText(null);
		
		lblSound = new Label();
		lblSound.setX      (LayoutUtils.s(-300));
		lblSound.setY      (LayoutUtils.s(130));
		lblSound.setW      (LayoutUtils.s(48));
		lblSound.setH      (LayoutUtils.s(48));
		lblSound.setColor  (Color.WHITE);
		lblSound.setSize   (LayoutUtils.s(24));
		lblSound.setText   (Game.getResString(R.string.res_sound));
		lblSound.setHorizontalAlign((byte) 1);
		
		btnSoundOn = new Button();
		btnSoundOn.setX(LayoutUtils.s(140));
		btnSoundOn.setY(LayoutUtils.s(100));
		btnSoundOn.setW(LayoutUtils.s(82));
		btnSoundOn.setH(LayoutUtils.s(82));
		btnSoundOn.setBackgrounds(Game.getBitmap(Game.getSoundEnable() ? 47 : 46), null, null, null);
		btnSoundOn.setNinePatch(false);
		btnSoundOn.setText(null);
		
		btnSoundOff = new Button();
		btnSoundOff.setX(LayoutUtils.s(210));
		btnSoundOff.setY(LayoutUtils.s(100));
		btnSoundOff.setW(LayoutUtils.s(82));
		btnSoundOff.setH(LayoutUtils.s(82));
		btnSoundOff.setBackgrounds(Game.getBitmap(!Game.getSoundEnable() ? 49 : 48), null, null, null);
		btnSoundOff.setNinePatch(false);
		btnSoundOff.setText(null);
		
		lblVibration = new Label();
		lblVibration.setX      (LayoutUtils.s(-300));
		lblVibration.setY      (LayoutUtils.s(250));
		lblVibration.setW      (LayoutUtils.s(48));
		lblVibration.setH      (LayoutUtils.s(48));
		lblVibration.setColor  (Color.WHITE);
		lblVibration.setSize   (LayoutUtils.s(20));
		lblVibration.setText   (R.string.res_vibration);
		lblVibration.setHorizontalAlign((byte) 1);
		
		btnVibrateOn = new Button();
		btnVibrateOn.setX(LayoutUtils.s(140));
		btnVibrateOn.setY(LayoutUtils.s(220));
		btnVibrateOn.setW(LayoutUtils.s(82));
		btnVibrateOn.setH(LayoutUtils.s(82));
		btnVibrateOn.setBackgrounds(Game.getBitmap(Game.getVibrateEnable() ? 47 : 46), null, null, null);
		btnVibrateOn.setNinePatch(false);
		btnVibrateOn.setText(null);
		
		btnVibrateOff = new Button();
		btnVibrateOff.setX(LayoutUtils.s(210));
		btnVibrateOff.setY(LayoutUtils.s(220));
		btnVibrateOff.setW(LayoutUtils.s(82));
		btnVibrateOff.setH(LayoutUtils.s(82));
		btnVibrateOff.setBackgrounds(Game.getBitmap(!Game.getVibrateEnable() ? 49 : 48), null, null, null);
		btnVibrateOff.setNinePatch(false);
		btnVibrateOff.setText(null);
		
		lblLock = new Label();
		lblLock.setX      (LayoutUtils.s(-300));
		lblLock.setY      (LayoutUtils.s(250));
		lblLock.setW      (LayoutUtils.s(48));
		lblLock.setH      (LayoutUtils.s(48));
		lblLock.setColor  (Color.WHITE);
		lblLock.setSize   (LayoutUtils.s(24));
		lblLock.setText   (R.string.res_lock);
		lblLock.setHorizontalAlign((byte) 1);
		
		btnLockOn = new Button();
		btnLockOn.setX(LayoutUtils.s(140));
		btnLockOn.setY(LayoutUtils.s(220));
		btnLockOn.setW(LayoutUtils.s(82));
		btnLockOn.setH(LayoutUtils.s(82));
		// Unlike the other three rows, this pair reads Util.lock rather than a Game setting.
		btnLockOn.setBackgrounds(Game.getBitmap(Util.lock ? 47 : 46), null, null, null);
		btnLockOn.setNinePatch(false);
		btnLockOn.setText(null);
		
		btnLockOff = new Button();
		btnLockOff.setX(LayoutUtils.s(210));
		btnLockOff.setY(LayoutUtils.s(220));
		btnLockOff.setW(LayoutUtils.s(82));
		btnLockOff.setH(LayoutUtils.s(82));
		btnLockOff.setBackgrounds(Game.getBitmap(!Util.lock ? 49 : 48), null, null, null);
		btnLockOff.setNinePatch(false);
		btnLockOff.setText(null);
		
		// Leaving show false means that, unless show() is called first, the next onAction calls
		// play the slide-out path and end by setting App.isReadyForNext.
		ready = true;
		factor = 0f;
		show = false;
	}
	
	@Override
	public void onAction() {
		if (ready) {

			if (factor < 1f) {
				// With steps of 0.06, factor passes 1 on the 17th call (0.96 + 0.06 = 1.02) and is
				// clamped to exactly 1 on the next one.
				factor = factor + 0.06f;
			} else {
				factor = 1f;
				// Only the slide-out signals completion; a finished slide-in sets nothing and just
				// holds factor at 1.
				if (!show) {
					App.isReadyForNext = true;
				}
			}
			
			if (show) {
				// Positions are recomputed on every call, even once factor is 1, so the widgets
				// settle and stay at their end x; the title ends at s(20) left of Game.mBufferCW.
				lblTitle.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(300), Game.mBufferCW - LayoutUtils.s(20), factor), LayoutUtils.s(5));
				
				// All four labels share the same x path, from s(300) to s(30), and differ only in
				// their fixed y rows 60, 140, 220 and 300.
				lblMusic.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(300), LayoutUtils.s(30), factor), LayoutUtils.s(60));
				lblSound.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(300), LayoutUtils.s(30), factor), LayoutUtils.s(140));
				lblVibration.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(300), LayoutUtils.s(30), factor), LayoutUtils.s(220));
				lblLock.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(300), LayoutUtils.s(30), factor), LayoutUtils.s(300));
				
				btnAbout.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(300), LayoutUtils.s(10), factor), LayoutUtils.s(355));
				// Each On/Off pair shares a y row, with the On button ending at x=s(140) and the
				// Off button at x=s(210).
				btnMusicOn.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(300), LayoutUtils.s(140), factor), LayoutUtils.s(20));
				btnMusicOff.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(300), LayoutUtils.s(210), factor), LayoutUtils.s(20));
				btnSoundOn.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(300), LayoutUtils.s(140), factor), LayoutUtils.s(100));
				btnSoundOff.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(300), LayoutUtils.s(210), factor), LayoutUtils.s(100));
				btnVibrateOn.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(300), LayoutUtils.s(140), factor), LayoutUtils.s(180));
				btnVibrateOff.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(300), LayoutUtils.s(210), factor), LayoutUtils.s(180));
				btnLockOn.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(300), LayoutUtils.s(140), factor), LayoutUtils.s(260));
				btnLockOff.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(300), LayoutUtils.s(210), factor), LayoutUtils.s(260));
				
			} else {
				// Slide-out moves each widget from its resting x to s(400); each widget's y stays fixed.
				lblTitle.moveTo((int)MathUtils.lerpDecelerate(Game.mBufferCW - LayoutUtils.s(20), LayoutUtils.s(400), factor), LayoutUtils.s(5));
				
				lblSound.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(30), LayoutUtils.s(400), factor), LayoutUtils.s(140));
				lblVibration.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(30), LayoutUtils.s(400), factor), LayoutUtils.s(220));
				lblLock.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(30), LayoutUtils.s(400), factor), LayoutUtils.s(300));
				
				// These start x values must match the slide-in end values above, or widgets would
				// jump when hide() follows show().
				btnAbout.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(10), LayoutUtils.s(400), factor), LayoutUtils.s(355));
				lblMusic.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(30), LayoutUtils.s(400), factor), LayoutUtils.s(60));
				
				btnMusicOn.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(140), LayoutUtils.s(400), factor), LayoutUtils.s(20));
				btnMusicOff.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(210), LayoutUtils.s(400), factor), LayoutUtils.s(20));
				btnSoundOn.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(140), LayoutUtils.s(400), factor), LayoutUtils.s(100));
				btnSoundOff.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(210), LayoutUtils.s(400), factor), LayoutUtils.s(100));
				btnVibrateOn.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(140), LayoutUtils.s(400), factor), LayoutUtils.s(180));
				btnVibrateOff.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(210), LayoutUtils.s(400), factor), LayoutUtils.s(180));
				btnLockOn.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(140), LayoutUtils.s(400), factor), LayoutUtils.s(260));
				btnLockOff.moveTo((int)MathUtils.lerpDecelerate(LayoutUtils.s(210), LayoutUtils.s(400), factor), LayoutUtils.s(260));
			}
			
			// The buttons are public fields; this class never reads their click state, it only
			// updates them once per call.
			btnMusicOff.onAction();
			btnMusicOn.onAction();
			btnSoundOff.onAction();
			btnSoundOn.onAction();
			btnVibrateOff.onAction();
			btnVibrateOn.onAction();
			btnLockOff.onAction();
			btnLockOn.onAction();
			
			btnAbout.onAction();
		}
	}

	@Override
	public void onRender() {
		if (ready) {
			// The background image's y follows the same factor: from s(400) to s(10) when showing,
			// and the reverse when hiding, stretched to the full buffer size.
			Game.drawBitmap(Game.getBitmap(5), 0, (int)MathUtils.lerpDecelerate(show ? LayoutUtils.s(400) : LayoutUtils.s(10), show ? LayoutUtils.s(10) : LayoutUtils.s(400), factor), Game.mBufferWidth, Game.mBufferHeight);
			
			lblTitle.onRender();
			
			lblMusic.onRender();
			btnMusicOn.onRender();
			btnMusicOff.onRender();
			lblSound.onRender();
			btnSoundOn.onRender();
			btnSoundOff.onRender();
			lblVibration.onRender();
			btnVibrateOn.onRender();
			btnVibrateOff.onRender();
			lblLock.onRender();
			btnLockOff.onRender();
			btnLockOn.onRender();
			
			btnAbout.onRender();
		}
	}

	public void onLeave() {
		// Both flags are cleared together, so a later screen does not see a stale completion
		// signal from this one.
		ready = false;
		App.isReadyForNext = false;
	}
	
	@Override
	public void show() {
		ready = true;
		factor = 0f;
		this.enabled = true;
		show = true;
	}

	@Override
	public void hide() {
		factor = 0f;
		show = false;
		this.enabled = false;
	}

}
