package com.jalreto.game.engine;

import java.util.ArrayList;

/**
 * A growing set of game objects. allocate() hands back a fresh object from createObject(), so
 * none keeps the state of one cleared before; get(i) follows the order of allocation.
 */
public abstract class GameArrayDyn<T extends GameObject> {
	private final ArrayList<T> objects = new ArrayList<T>();

	public abstract T createObject();

	public T allocate() {
		T o = createObject();
		objects.add(o);
		return o;
	}

	public T get(int i) {
		return objects.get(i);
	}

	public int getSize() {
		return objects.size();
	}

	public void clear() {
		objects.clear();
	}

	public void onAction() {
		for (int i = 0; i < objects.size(); i++)
			objects.get(i).onAction();
	}

	public void onRender() {
		for (int i = 0; i < objects.size(); i++)
			objects.get(i).onRender();
	}
}
