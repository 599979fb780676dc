/*
 * Keeps the last ten change timestamps in a ring buffer. Once more than ten are recorded, each
 * action sets the engine render rate from how many changes fell within the last second, capped at
 * 35.
 */
package com.jalreto.game.lib;

import android.util.Log;

import com.furnace.Engine;

public class FpsManager
{

	static int index;
	static long[] changed;

	public static void init()
	{
		changed = new long[10];
		index = 0;
	}

	public static void changed(long time)
	{
		if (changed == null)
		{
			init();
		}

		changed[(index) % changed.length] = time;
		index++;
	}

	public static void onAction(long time)
	{
		if (changed == null)
		{
			init();
		}

		// Nothing is adjusted until more than ten changes have been recorded.
		if (index > changed.length)
		{
			// Walk back through the recorded changes that happened within the last second
			int curr = index - 1;
			while ((curr >= index - changed.length) && (time - changed[curr % changed.length] <= 1000))
			{
				curr--;
			}

			float deltaTime = time - changed[curr % changed.length];
			int deltafps = index - 1 - curr;
			// 15 plus the change rate per second. Example: 4 changes over 1200 ms gives 15 +
			// 4000/1200 ≈ 18.3.
			float fps = 15 + 1000 * deltafps / deltaTime;

			if (fps > 12)
			{
				Log.d("Maxime", "from = " + curr + " index = " + index);
				Log.d("Maxime", "fps = " + fps);
			}

			if (fps > 35)
			{
				fps = 35;
			}

			Engine.getRenderRate().setFPS(fps);
		}
	}
}
