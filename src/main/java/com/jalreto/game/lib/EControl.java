/*
 * A base control that passes the touch-down, move and up hooks to Control but returns false from
 * each, together with static geometry helpers. The matrix helper builds a control's
 * local-to-parent transform. mapPoint and mapPoint_rev walk the parent chain to convert points
 * between root and local coordinates, and hit, the absolute position getters and the debug outline
 * rely on them. The align helpers spread controls evenly in a row, and valign spreads them in a
 * column.
 */
package com.jalreto.game.lib;

import android.graphics.Matrix;

import com.furnace.Engine;
import com.furnace.node.Node;
import com.furnace.ui.Control;

public class EControl extends Control
{
	@Override
	public boolean onProcessTouchUp(int x, int y)
	{
		super.onProcessTouchUp(x, y);
		return false;
	}

	@Override
	public boolean onProcessTouchMove(int x, int y)
	{
		super.onProcessTouchMove(x, y);
		return false;
	}

	@Override
	public boolean onProcessTouchDown(int x, int y)
	{
		super.onProcessTouchDown(x, y);
		return false;
	}

	public static Matrix matrix(Control c)
	{
		Matrix m = new Matrix();
		m.reset();
		// The result is T·R·S, so a local point is scaled about the pivot, then rotated about the
		// pivot, then moved by the control's position.
		m.preRotate(c.getAngle(), c.getPivotX(), c.getPivotY());
		m.preScale(c.getScaleX(), c.getScaleY(), c.getPivotX(), c.getPivotY());
		m.postTranslate(c.getX(), c.getY());
		return m;
	}

	/**
	 * Maps a point from root coordinates into the local coordinates of the given node.
	 */
	public static void mapPoint(Node n, float[] fs)
	{
		if (n != null)
		{
			// Recurses to the parent first, so the root's inverse is applied before each
			// descendant's, down to n.
			mapPoint(n.getParent(), fs);
			if (n instanceof Control)
			{
				Matrix inverse = new Matrix();
				Control c = (Control) n;
				Matrix m = matrix(c);
				// For a singular matrix, such as a zero scale, invert leaves inverse as the
				// identity, and this level changes nothing.
				m.invert(inverse);
				inverse.mapPoints(fs);
			}
		}
	}

	/**
	 * Maps a point from the local coordinates of the given node into root coordinates.
	 */
	public static void mapPoint_rev(Node n, float[] fs)
	{
		if (n != null)
		{
			if (n instanceof Control)
			{
				Control c = (Control) n;
				Matrix m = matrix(c);
				// Applies the node's own transform first and then each ancestor's, the reverse of
				// the order in mapPoint.
				m.mapPoints(fs);
			}
			mapPoint_rev(n.getParent(), fs);
		}
	}

	public float getAbsoluteX()
	{
		float[] f =
		{
				0, 0
		};
		mapPoint_rev(this, f);
		return f[0];
	}

	public float getAbsoluteY()
	{
		float[] f =
		{
				0, 0
		};
		mapPoint_rev(this, f);
		return f[1];
	}

	public static void debug(Control debug, int color)
	{
		if (debug != null)
		{
			// The four corners of the control, mapped to root coordinates and outlined in color.
			float[] fs =
			{
					0, 0, debug.getWidth(), 0, debug.getWidth(), debug.getHeight(), 0, debug.getHeight()
			};
			mapPoint_rev(debug, fs);
			Engine.getRenderer().drawLine((int) fs[0], (int) fs[1], (int) fs[2], (int) fs[3], color);
			Engine.getRenderer().drawLine((int) fs[2], (int) fs[3], (int) fs[4], (int) fs[5], color);
			Engine.getRenderer().drawLine((int) fs[4], (int) fs[5], (int) fs[6], (int) fs[7], color);
			Engine.getRenderer().drawLine((int) fs[6], (int) fs[7], (int) fs[0], (int) fs[1], color);
		}
	}

	public static boolean hit(Control item, float tx, float ty)
	{
		float[] fs =
		{
				0, 0
		};
		fs[0] = tx;
		fs[1] = ty;
		EControl.mapPoint(item, fs);
		// Bounds are half-open: a point exactly on the right or bottom edge misses.
		return ((fs[0] >= 0) && (fs[0] < item.getWidth()) && (fs[1] >= 0) && (fs[1] < item.getHeight()));
	}

	public boolean hit(int tx, int ty)
	{
		return hit(this, tx, ty);
	}

	public static void align(float centerY, Control... controls)
	{
		float w = Engine.getVirtualWidth();
		float totalW = 0;

		for (Control c : controls)
		{
			totalW += c.getWidth();
		}

		// Gaps sit between the controls and at both ends. Example: width 800 with two 100-wide
		// controls gives a margin of (800-200)/3 = 200, placing them at x 200 and 500.
		int nMargins = controls.length + 1;

		float margin = (w - totalW) / nMargins;

		float x = margin;

		for (Control c : controls)
		{
			c.setX(x);
			c.setY(centerY - c.getHeight() / 2);
			x += c.getWidth() + margin;
		}
	}

	public static void align(float minX, float maxX, float centerY, Control... controls)
	{
		float w = maxX - minX;
		float totalW = 0;

		for (Control c : controls)
		{
			totalW += c.getWidth();
		}

		int nMargins = controls.length + 1;

		float margin = (w - totalW) / nMargins;

		float x = minX + margin;

		for (Control c : controls)
		{
			c.setX(x);
			c.setY(centerY - c.getHeight() / 2);
			x += c.getWidth() + margin;
		}
	}

	public static void valign(float marginPart, float minY, float maxY, Control... controls)

	{
		float h = maxY - minY;
		float totalH = 0;

		for (Control c : controls)
		{
			totalH += c.getHeight();
		}

		// Uses inner gaps plus marginPart of a gap at each end. Example: height 500, three
		// 100-high controls and marginPart 1 give a margin of 200/4 = 50, with the first control
		// at minY+50. Only Y is set.
		float nMargins = controls.length - 1 + 2.0f * marginPart;

		float margin = (h - totalH) / nMargins;

		float y = minY + marginPart * margin;

		for (Control c : controls)
		{
			c.setY(y);
			y += c.getHeight() + margin;
		}
	}
}
