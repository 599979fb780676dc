/*
 * Shows one page per level pack in a swipeable GalleryPack, with each page drawn as a 4-column
 * grid of 20 level tiles. Previous and Next buttons step through the pages and hide themselves at
 * page 0 and page 179. Each onAction call forwards input to the gallery, then refreshes the title
 * and button visibility. A tap inside the grid writes the chosen pack and level into the public
 * fields.
 */
package com.jalreto.game.Galaxy;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.Label;
import com.jalreto.game.engine.TouchScreen;

public final class LayoutPack extends GameObject {
	
	public Button btnNext;
	public Button btnPrevious;
	public GalleryPack gallery;
	
	private Label lblTitle;
	private boolean ready;
	/**
	 * Both are -1 until a tap lands inside the grid; they are written only by onItemSelected.
	 */
	public int pack, level;
	/**
	 * Set when the title and arrows must be refreshed, and cleared again within the same onAction
	 * call.
	 */
	private boolean hasMoved = false;
	
	public boolean isReady() {
		return ready;
	}
	
	public void onEnter() {
		hasMoved = false;
		ready = false;
		pack = -1;
		level = -1;
		gallery = new GalleryPack();

		btnPrevious = new Button();
		btnPrevious.setX(LayoutUtils.s(0));
		btnPrevious.setY(LayoutUtils.s(0));
		btnPrevious.setW(LayoutUtils.s(82));
		btnPrevious.setH(LayoutUtils.s(82));
		btnPrevious.setBackgrounds(getBitmap(23), null, getBitmap(24), null);
		btnPrevious.setNinePatch(false);
		btnPrevious.setText(null);
		
		btnNext = new Button();
		btnNext.setX(LayoutUtils.s(260));
		btnNext.setY(LayoutUtils.s(0));
		btnNext.setW(LayoutUtils.s(82));
		btnNext.setH(LayoutUtils.s(82));
		btnNext.setBackgrounds(getBitmap(25), null, getBitmap(26), null);
		btnNext.setNinePatch(false);
		btnNext.setText(null);
		
		lblTitle = new Label();
		lblTitle.setX(Game.mBufferCW - LayoutUtils.s(50));
		lblTitle.setY(LayoutUtils.s(10));
		lblTitle.setW(LayoutUtils.s(100));
		lblTitle.setH(LayoutUtils.s(48));
		lblTitle.setColor(0xFFFCE871);
		lblTitle.getPainter().setStrokeWidth(3f);
		lblTitle.getPainter().setStrokeColor(0xFFF37C09);
		lblTitle.setSize(LayoutUtils.s(40));
		lblTitle.setHorizontalAlign((byte) 0);

		ready = true;
		// Opens on the highest reached pack, or on page 179 when App.maxPack is not below
		// ManagerLevels.PACKS.
		gallery.setIndex(App.maxPack < ManagerLevels.PACKS ? App.maxPack : 179);
		
		if (App.maxPack == 0) btnPrevious.setVisible(false);
		if (App.maxPack == 179) btnNext.setVisible(false);
		
		// The page is shown 1-based: page 0 replaces "%1s" with "1".
		lblTitle.setText(Game.getResString(R.string.res_pack).replace("%1s", String.valueOf(gallery.getPage() + 1)));
	}

	@Override
	public void onAction() {
		if (ready) {
			gallery.onAction();

			// pack starts at -1, so this holds on every call until a tap sets pack to the current
			// page; until then the title and arrows are recomputed on each call.
			if (!hasMoved && gallery.getPage() != pack) {
				hasMoved = true;
				lblTitle.setText(Game.getResString(R.string.res_pack).replace("%1s", String.valueOf(gallery.getPage() + 1)));
			}
			
			if (hasMoved) {
				if (gallery.getPage() > 0) {
					btnPrevious.setVisible(true);
				} else if (gallery.getPage() == 0) {
					btnPrevious.setVisible(false);
				}
				
				if (gallery.getPage() == 179) {
					btnNext.setVisible(false);
				} else {
					btnNext.setVisible(true);
				}
				
				hasMoved = false;
			}
			
			btnPrevious.onAction();
			if (btnPrevious.onClick) {
				// Stepping down also re-shows Next; landing on page 0 hides Previous.
				if (gallery.getPage() > 0) {
					gallery.setPage(gallery.getPage() - 1);
					btnNext.setVisible(true);
				}
				if (gallery.getPage() == 0) {
					btnPrevious.setVisible(false);
				}
			}
			
			btnNext.onAction();
			if (btnNext.onClick) {
				if (gallery.getPage() < ManagerLevels.PACKS) {
					gallery.setPage(gallery.getPage() + 1);
					btnPrevious.setVisible(true);
				}
				if (gallery.getPage() == 179) {
					btnNext.setVisible(false);
				}
			}
			
		}
	}

	@Override
	public void onRender() {
		if (ready) {
			Game.drawBitmap(Game.getBitmap(50), 0, -LayoutUtils.s(10), Game.mBufferWidth, LayoutUtils.s(85));
			lblTitle.onRender();
			gallery.onRender();
			btnPrevious.onRender();
			btnNext.onRender();
		}
	}

	public void onLeave() {
		ready = false;
	}
	
	private class GalleryPack extends Gallery {
		
		public GalleryPack() { }
	
		@Override
		protected int getItemCount() {
			// The page count comes from ManagerLevels.PACKS, and each page is a full buffer width
			// wide.
			return ManagerLevels.PACKS;
		}
	
		@Override
		protected int getItemWidth() {
			return Game.mBufferWidth;
		}
	
		@Override
		protected int getItemHeight() {
			return LayoutUtils.s(140);
		}
	
		@Override
		protected int getSelectorWidth() {
			return LayoutUtils.s(24);
		}
	
		@Override
		protected void onItemSelected(int pos) {
			// Map the touch position onto the 4-column level grid
			int x = TouchScreen.x / (Game.mBufferWidth / 4);
			int y = (TouchScreen.y - LayoutUtils.s(50)) / LayoutUtils.s(65);
			
			if (TouchScreen.y > LayoutUtils.s(50) && TouchScreen.y < LayoutUtils.s(375)) {
				pack = pos;
				level = (y * 4) + x;
			}
		}
	
		@Override
		protected void onDrawSelector(int pos, int x, int y, boolean selected) {
		}
	
		@Override
		protected void onDrawItem(int pos, int x, int y, boolean selected) {
			int stars;
			// Tiles are drawn from 19 down to 0; the current max level of the max pack gets its
			// own image, unlocked tiles pick one of four images by star count 0 to 3, and locked
			// tiles keep 39.
			for (int i = 19;i >= 0;i--) {
				int image = 39;
				if (i == App.maxLevel && pos == App.maxPack) {
					image = 38; 
				} else if (ManagerProgress.isUnlocked(pos, i)) {
					stars = 0;
					// If reading the score throws, stars stays 0 and the tile is drawn as unlocked
					// with zero stars.
					try { stars = ManagerProgress.getScore(pos, i).getStars();	} catch(Exception e) { }
					if (stars == 0) {image = 40;} else if (stars == 1) { image = 41; } else if (stars == 2) { image = 42; } else if (stars == 3) { image = 43; }
				} else {
					image = 39;
				}
				
				// The offsets are added before scaling: tile i=5 sits in column 1 and row 1, drawn
				// at s(x+70), s(115), and its number at s(x+120), s(170).
				Game.drawBitmap(Game.getBitmap(image), LayoutUtils.s(x + ((i % 4) * 80) - 10), LayoutUtils.s(50 + ((i / 4) * 65)), LayoutUtils.s(100), LayoutUtils.s(100));
				Game.drawText(String.valueOf(i + 1), LayoutUtils.s(x + ((i % 4) * 80) + 40), LayoutUtils.s(105 + ((i / 4) * 65)), App.paintDefault);
			}
		}
	
	}

}
