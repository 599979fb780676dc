/*
 * Records and restores the layout of every deck so play can be undone, redone, restarted and
 * resumed later. Each snapshot holds three parallel arrays, indexed first by a deck's position in
 * Deck.allDecks and then by card position: the card number, whether the card shows its back, and
 * its z order. The static stacks, firstState and the move counter are shared by all snapshots, and
 * reset must run before retry has a first position to return to. Each step also writes its
 * snapshot to the default SharedPreferences under "SAVE", which load reads back.
 */
package com.jalreto.game.cardsLib;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.furnace.Engine;
import com.jalreto.game.lib.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Stack;

public class State {
	int[][] cards;
	boolean[][] state;
	int[][] zOrders;
	
	public long elapsedTime;
	public int moves;
	
	/**
	 * The top of back is always the current position, so undoing needs a second entry below it;
	 * next holds positions that were undone and can be redone.
	 */
	static Stack<State> next = new Stack<State>();
	static Stack<State> back = new Stack<State>();
	static State firstState;

	/**
	 * Running move count, copied into each new snapshot by the public constructor.
	 */
	private static int currentMoves;
	
	public static int moves() {return currentMoves;}
	public static void moves(int moves) {currentMoves = moves;} 

	public State(long elapsedTime) {
		this(true, elapsedTime, currentMoves);
	}
	
	/**
	 * With good false nothing is captured from the decks; load uses this and then fills every
	 * field from the stream.
	 */
	private State(boolean good, long elapsedTime, int moves) {
		this.elapsedTime = elapsedTime;
		this.moves = moves;
		
		if (good) {
			this.cards = new int[Deck.allDecks.size()][];
			this.state = new boolean[Deck.allDecks.size()][];
			this.zOrders = new int[Deck.allDecks.size()][];
			
			int n=0;
			for (Deck<?> d:Deck.allDecks) {
				cards[n] = new int[d.size()];
				state[n] = new boolean[d.size()];
				zOrders[n] = new int[d.size()];
				for (int i=0; i<cards[n].length; i++) {
					cards[n][i] = d.cards(i).num();
					state[n][i] = d.cards(i).isBack();
					zOrders[n][i] = d.cards(i).z;
				}
				n++;
			}
		}
	}
	
	/**
	 * Expects Deck.allDecks to have the same count and order as when the snapshot was taken,
	 * because cards[n] is matched to the n-th deck. Undo and redo pass false, so the clock and
	 * move counter keep their current values.
	 */
	public void apply(boolean time_moves) {
		if (time_moves)
			Game.chrono.setTime(elapsedTime);
		if (time_moves)
			currentMoves = moves;
		
		int n=0;
		for (Deck<?> d:Deck.allDecks) {
			d.clear();
			for (int i=0; i<cards[n].length; i++) {
				// Turns each stored number back into a card through Card.cards.
				Card c = Card.cards[cards[n][i]];
				c.stopAnim();
				d.add(c);
				if (state[n][i])
					c.showBack();
				else
					c.showFront();
				c.z(zOrders[n][i]);
			}
			n++;
		}
	}
	
	public static void reset(long elapsedTime, int moves) {
		next = new Stack<State>();
		back = new Stack<State>();
		// Set one below the target because step increments before taking the snapshot; reset(t, 0)
		// goes to -1 and the first snapshot records 0 moves.
		currentMoves = moves - 1;
	
		step(elapsedTime);
		// The snapshot just pushed by step becomes the position retry returns to.
		firstState = back.peek();
	}
	
	public static void step(long elapsedTime) {
		currentMoves++;
		State state = new State(elapsedTime);
		// Every step overwrites the stored save, so the stored game is always the latest position.
		state.save();

		// A new move makes any undone positions unreachable, so redo history is dropped.
		next.clear();
		back.add(state);
	}
	
	public static void retry() {
		if (firstState != null) {
			firstState.apply(true);
			// Clears both stacks and pushes a fresh snapshot with the same time and move count, so
			// undo cannot go back past the restart.
			reset(firstState.elapsedTime, firstState.moves);
		}
	}
	
	public static boolean hasNext() {
		return !next.isEmpty();
	}
	
	public static boolean hasBack() {
		return back.size()>=2;
	}
	
	public static void next() {
		if (!next.isEmpty()) {
			State state = next.pop();
			state.apply(false);
			back.add(state);
		}
	}
	
	public static void back() {
		if (!back.isEmpty()) {
			State state = back.pop();
			// The only remaining snapshot is the starting one; it is pushed back so it stays
			// current. With back [A, B], B moves to next and A is applied.
			if (back.isEmpty()) {
				back.add(state);
			} else {
				next.add(state);
				back.peek().apply(false);
			}
		}
	}

	/**
	 * Returns null when nothing is stored or when decoding fails in any way.
	 */
	public static State load() {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(Engine.getContext());

		String load = settings.getString("SAVE", "");
		if (load.equals(""))
			return null;
		else {
			State state = null;
			try {
				byte[] b = Utils.base64Decode(load);
				InputStream bis = new ByteArrayInputStream(b);
				ObjectInputStream ois = new ObjectInputStream(bis);
				
				// The time and move values given here are placeholders that the next two reads
				// replace.
				state = new State(false, 0, currentMoves);
				state.elapsedTime = ois.readLong();
				state.moves = ois.readInt();
				state.cards = (int[][]) ois.readObject();
				state.state = (boolean[][]) ois.readObject();
				try {
					state.zOrders = (int[][]) ois.readObject();
				} catch (Exception e) {
					// older saves have no z orders: use the card index
					state.zOrders = new int[state.cards.length][];
					for (int i=0; i<state.cards.length; i++) {
						state.zOrders[i] = new int[state.cards[i].length];
						for (int j=0; j<state.cards[i].length; j++)
							state.zOrders[i][j] = j;
					}
				}
				
				
				ois.close();
				bis.close();
				
			} catch (Exception e) {
				e.printStackTrace();
				state = null;
			}
			return state;
		}
	}
	
	/**
	 * Fields are written in the same order load reads them; changing either side breaks reading
	 * existing saves.
	 */
	private void save() {
		
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream os = new ObjectOutputStream(bos);
			os.writeLong(elapsedTime);
			os.writeInt(moves);
			os.writeObject(cards);
			os.writeObject(state);
			os.writeObject(zOrders);

			String b = Utils.base64Encode(bos.toByteArray());
			
			os.close();
			bos.close();

			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Engine.getContext());
			SharedPreferences.Editor editor = settings.edit();

			editor.putString("SAVE", b);
			editor.commit();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * After this, load returns null until the next step saves again.
	 */
	public static void remove() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(Engine.getContext());
		SharedPreferences.Editor editor = settings.edit();

		editor.remove("SAVE");
		editor.commit();
	}

}
