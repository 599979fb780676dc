package com.jalreto.game.Galaxy;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.TouchScreen;

/**
 * Horizontal pager, one page per item, each getItemWidth() buffer pixels wide. A drag scrolls the
 * pages and, once released, settles on the nearest page (a drag of a fifth of a page turns it); a tap
 * without a drag calls onItemSelected(page). Touches that start in the top band of the screen belong
 * to the header and its arrow buttons and are left alone. onDrawItem and onDrawSelector receive x in
 * design units, as LayoutUtils.s() expects them.
 */
public abstract class Gallery extends GameObject {

	/** Height of the header band, in design units, that the gallery leaves to the header. */
	private static final int HEADER = 82;

	private int page;
	private float offset;
	private boolean dragging, moved;
	private int downX;
	private float downOffset;

	protected abstract int getItemCount();
	protected abstract int getItemWidth();
	protected abstract int getItemHeight();
	protected abstract int getSelectorWidth();
	protected abstract void onItemSelected(int pos);
	protected abstract void onDrawSelector(int pos, int x, int y, boolean selected);
	protected abstract void onDrawItem(int pos, int x, int y, boolean selected);

	/** Shows page i at once. */
	public void setIndex(int i) {
		page = i;
		offset = i * getItemWidth();
	}

	public int getPage() {
		return page;
	}

	/** Scrolls to page i. */
	public void setPage(int i) {
		page = Math.max(0, Math.min(getItemCount() - 1, i));
	}

	@Override
	public void onAction() {
		if (TouchScreen.eventDown && TouchScreen.y >= LayoutUtils.s(HEADER)) {
			dragging = true;
			moved = false;
			downX = TouchScreen.x;
			downOffset = offset;
		}
		if (dragging && TouchScreen.pressed) {
			int dx = TouchScreen.x - downX;
			if (Math.abs(dx) > LayoutUtils.s(10))
				moved = true;
			if (moved)
				offset = downOffset - dx;
			return;
		}
		if (dragging) {
			dragging = false;
			int dx = TouchScreen.x - downX;
			if (!moved)
				onItemSelected(page);
			else if (dx < -getItemWidth() / 5)
				setPage(page + 1);
			else if (dx > getItemWidth() / 5)
				setPage(page - 1);
		}
		float target = page * getItemWidth();
		offset += (target - offset) * 0.3f;
		if (Math.abs(target - offset) < 1)
			offset = target;
	}

	@Override
	public void onRender() {
		int w = getItemWidth();
		int unit = LayoutUtils.s(1000);
		int first = (int) Math.floor(offset / w);
		for (int pos = first; pos <= first + 1; pos++) {
			if (pos >= 0 && pos < getItemCount())
				onDrawItem(pos, (int) ((pos * w - offset) * 1000 / unit), 0, pos == page);
		}
		int sw = getSelectorWidth();
		int x = (Game.mBufferWidth - getItemCount() * sw) / 2;
		for (int pos = 0; pos < getItemCount(); pos++)
			onDrawSelector(pos, (x + pos * sw) * 1000 / unit, 0, pos == page);
	}
}
