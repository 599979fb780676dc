/*
 * Static array helpers: resizing copies for primitive and object arrays, range extraction,
 * in-place Fisher–Yates shuffles that share one Random, concatenation, and flattening of a
 * two-level array. The object-array versions create their result with the source's runtime
 * component type through reflection, so a String[] input gives back a String[].
 */
package com.jalreto.game.lib;

import java.lang.reflect.Array;
import java.util.Random;

public class EArrays
{
	static Random random = new Random();

	public static double[] copyOf(double[] original, int newLength)
	{
		double[] copy = new double[newLength];
		// Truncates when shorter. When longer, the tail keeps the default value. Example: {1,2,3}
		// with length 5 gives {1,2,3,0,0}.
		int len = Math.min(newLength, original.length);
		for (int i = 0; i < len; i++)
		{
			copy[i] = original[i];
		}

		return copy;
	}

	public static int[] copyOf(int[] original, int newLength)
	{
		int[] copy = new int[newLength];
		int len = Math.min(newLength, original.length);
		for (int i = 0; i < len; i++)
		{
			copy[i] = original[i];
		}
		return copy;
	}

	public static long[] copyOf(long[] original, int newLength)
	{
		long[] copy = new long[newLength];
		int len = Math.min(newLength, original.length);
		for (int i = 0; i < len; i++)
		{
			copy[i] = original[i];
		}
		return copy;
	}

	public static boolean[] copyOf(boolean[] original, int newLength)
	{
		boolean[] copy = new boolean[newLength];
		int len = Math.min(newLength, original.length);
		for (int i = 0; i < len; i++)
		{
			copy[i] = original[i];
		}
		return copy;
	}

	public static float[] copyOf(float[] original, int newLength)
	{
		float[] copy = new float[newLength];
		int len = Math.min(newLength, original.length);
		for (int i = 0; i < len; i++)
		{
			copy[i] = original[i];
		}
		return copy;
	}

	public static float[] copyOf(float[] original)
	{
		return copyOf(original, original.length);
	}

	public static double[] copyOf(double[] original)
	{
		return copyOf(original, original.length);
	}

	@SuppressWarnings("unchecked")
	public static <T> T[] copyOf(T[] original, int newLength)
	{
		// Uses the runtime element type, not T, so the copy can hold exactly what the source array
		// can.
		Class<T> cl = (Class<T>) original.getClass().getComponentType();
		T[] copy = (T[]) Array.newInstance(cl, newLength);
		int len = Math.min(newLength, original.length);
		for (int i = 0; i < len; i++)
		{
			copy[i] = original[i];
		}
		return copy;
	}

	@SuppressWarnings("unchecked")
	public static <T> T[] copyOf(T[] original, int from, int extract_length)
	{
		Class<T> cl = (Class<T>) original.getClass().getComponentType();
		T[] copy = (T[]) Array.newInstance(cl, extract_length);
		// There is no bounds check. If from plus extract_length passes the source length, an
		// ArrayIndexOutOfBoundsException is thrown partway through.
		for (int i = 0; i < extract_length; i++)
		{
			copy[i] = original[i + from];
		}
		return copy;
	}

	public static double[] copyOf(double[] original, int from, int extract_length)
	{
		double[] copy = new double[extract_length];
		for (int i = 0; i < extract_length; i++)
		{
			copy[i] = original[i + from];
		}
		return copy;
	}

	public static <T> void shuffle(T[] cards)
	{
		for (int i = 0; i < cards.length; i++)
		{
			// Picks a slot among the not-yet-fixed ones, i through length-1, and swaps it into i.
			// With length 4 and i at 1, nextInt(3) gives 0 to 2, so index is 1 to 3.
			int index = i + random.nextInt(cards.length - i);
			T a = cards[index];
			cards[index] = cards[i];
			cards[i] = a;
		}
	}

	public static void shuffle(double[] doubles)
	{
		for (int i = 0; i < doubles.length; i++)
		{
			int index = i + random.nextInt(doubles.length - i);
			double a = doubles[index];
			doubles[index] = doubles[i];
			doubles[i] = a;
		}
	}

	public static void shuffle(float[] floats)
	{
		for (int i = 0; i < floats.length; i++)
		{
			int index = i + random.nextInt(floats.length - i);
			float a = floats[index];
			floats[index] = floats[i];
			floats[i] = a;
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T[] concat(T[] array1, T[] array2)
	{
		// The result type comes from array1 only. An element of array2 that does not fit that type
		// throws ArrayStoreException.
		Class<T> cl = (Class<T>) array1.getClass().getComponentType();
		T[] copy = (T[]) Array.newInstance(cl, array1.length + array2.length);

		for (int i = 0; i < array1.length; i++)
		{
			copy[i] = array1[i];
		}

		for (int i = 0; i < array2.length; i++)
		{
			copy[array1.length + i] = array2[i];
		}

		return copy;
	}

	@SuppressWarnings("unchecked")
	public static <T> T[] flatten(T[][] array)
	{
		// Goes two levels down, so a String[][] gives String.
		Class<T> cl = (Class<T>) array.getClass().getComponentType().getComponentType();
		int newLength = 0;
		// The first pass only sums row lengths so the result can be allocated once. A null row
		// throws NullPointerException here.
		for (T[] list : array)
		{
			newLength += list.length;
		}

		T[] copy = (T[]) Array.newInstance(cl, newLength);
		int i = 0;
		for (T[] list : array)
		{
			for (T item : list)
			{
				copy[i++] = item;
			}
		}

		return copy;
	}
}
