/*
 * Moves a card along a bouncing path once a delay counted from creation has passed. Each frame it
 * adds gravity to the vertical speed, moves the card, turns back at the left and right screen
 * edges and relaunches upward on reaching the bottom. Pausing shifts both time references by the
 * paused span, so the card resumes without a jump.
 */
package com.jalreto.game.cardsLib;

import com.furnace.Engine;

public class WonAnim implements CardAnim {
	long startTime = Clock.t;
	long startInMilis;
	long exTime, startPause;
	float gravity, velocityY, velocityX, posX, posY;
	boolean started;
	
	public WonAnim(long milis, float velocityX, Card c) {
		this(milis, velocityX, 0.05f, c);
	}
	
	public void ajustDy(Card c) {
		// Picks an upward speed that makes the card rise by its current y before falling. With y =
		// 100 and gravity 0.05, dt = sqrt(4000) ≈ 63.2 and velocityY ≈ -3.16.
		float dt = (float) Math.sqrt(c.y() * 2.0f / gravity);
		velocityY = -gravity*dt;		
	}
	
	public WonAnim(long milis, float velocityX, float gravity, Card c) {
		this.startInMilis = milis;
		this.velocityX = velocityX;
		this.gravity = gravity;
		ajustDy(c);
	}
	
	@Override
	public boolean visit(Card c) {
		if (Clock.t - startTime < startInMilis)
			return false;
		
		// The first frame after the delay only records the start position and does not move the
		// card.
		if (!started) {
			started = true;
			exTime = startTime + startInMilis;
			posX = c.x();
			posY = c.y();
			return false;
		}
		
		// Time is counted in steps of 10 ms, so a 20 ms frame gives dt = 2.
		float dt = (float)(Clock.t - exTime) / 10f;
		exTime = Clock.t;
		velocityY+= gravity * dt;
		posX += velocityX * dt;
		posY += velocityY * dt;
		
		c.xy(posX, posY);
		
		if (posX < 0 && velocityX < 0) {
			velocityX *= -1;
			posX = 0;
		}
		
		if (posX > Engine.getVirtualWidth() - c.w() && velocityX > 0) {
			velocityX *= -1;
			posX = Engine.getVirtualWidth() - c.w();
		}
		
		if (posY > Engine.getVirtualHeight() - c.h() && velocityY > 0
				) {
			ajustDy(c);
			posY = Engine.getVirtualHeight() - c.h();
		}
		return false;
	}

	@Override
	public void startPause() {
		startPause = Clock.t;
	}

	@Override
	public void endPause() {
		exTime += Clock.t - startPause;
		startTime += Clock.t - startPause;
		startPause = 0;
	}

}
