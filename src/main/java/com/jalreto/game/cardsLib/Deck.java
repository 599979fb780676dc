package com.jalreto.game.cardsLib;

import android.graphics.Rect;

import com.furnace.Layer;
import com.furnace.node.Node;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Random;

public class Deck<R extends DeckRules> extends Node implements Iterable<Card>{

	protected Card[] cards;
	/**
	 * last is the card count and the next free slot. Valid cards lie in 0..last-1.
	 */
	public int capacity, last; // <-- Attention ! "last" est l'index de l'objet suivant.
	public float x = 0, y = 0;
	/**
	 * Runs at construction, so CardsLayers.l must already be set.
	 */
	Layer bottom = CardsLayers.getCardBottom();
	Rect r = new Rect();
	/**
	 * Every constructed deck adds itself here. Only cleanDecks empties the list.
	 */
	public static LinkedList<Deck<?>> allDecks = new LinkedList<Deck<?>>();
	AutoMover automover;
	public R rules;
	String name;

	/**
	 * Vide et écarte tous les tas créés, puis oublie la liste des tas.
	 */
	public static void cleanDecks (){
		// clear() only resets last. The decks are also moved far off-screen before the list is
		// forgotten.
		for(Deck<?> d : allDecks){
			d.clear();
			d.x = -1000;
			d.y = -1000;
		}
		allDecks.clear();

	}
	
	/**
	 * Tableau des cartes du tas.
	 */
	public Card[] cards(){
		return cards;
	}
	
	/**
	 * Crée un tas de la capacité donnée en paramètre.
	 * @param rules - règles du tas.
	 */
	public Deck(String name, int capacity, R rules){
		cards = new Card[capacity];
		this.capacity = capacity;
		allDecks.add (this);
		this.rules = rules;
		this.name = name;
	}
	
	/**
	 * Défini l'automatisme lié au tas.
	 */
	public void setAutoMover (AutoMover a){
		automover = a;
	}
	
	/**
	 * Récupère la carte actuelle en place à la position donnée.
	 * @param i : Position souhaitée.
	 */
	public Card cards(int i){
			// Checked against last, not against the array length.
			if ( i<0 || i>= last)
				throw new RuntimeException("size is "+last+" or you want to get "+i);
			return cards[i];
	}

	/**
	 * Défini la carte en place à la position donnée.
	 * @param i : Position souhaitée.
	 * @param c : {@link Card}, nouvelle carte.
	 */
	public void setCards(int i, Card c){
			// Inside the range, the new card takes the z of the card below it. Outside it,
			// ownership moves to this deck and then the exception is thrown.
			if ( i>=0 && i< last) {
				cards[i] = c;
				if (c!=null &&
					i!=0 && 
					cards != null &&
					cards[i-1] != null
					)
					c.z(cards[i-1].z);
				return;
			}
			if ( c.myDeck != null )
				c.myDeck.lostCard(c);
			c.myDeck = this;
			throw new RuntimeException("size is "+last+" or you want to get "+i);
	}

	@Override
	public String toString(){
		return "[-"+name+"-]";
	}
	
	public void add(Card card){
		// Adding to a full deck throws ArrayIndexOutOfBoundsException. The card is stored before
		// its old deck is told it left, and it gets a new top z so it is drawn above every other
		// card.
		cards[last++] = card;
		if ( card.myDeck != null )
			card.myDeck.lostCard(card);
		card.myDeck = this;
		CardsSnds.move();
		card.z(++Card.maxz);
		align();
	}	
	
	public void align(){
		
	}

	public void onRenderProc() {
		if ( bottom != null )
			bottom.drawXY((int)x, (int)y);
	}

	/**
	 * Draws only the cards whose z equals the given value, so the caller has to step through z
	 * values.
	 */
	public void onRenderCard(int z){		
		for (int i=0; i<last; ++i){
			if(cards[i].z == z){
				cards[i].onRender();
			}
		}
	}
	
	public void onAction(){
		onActionProc();
		for (int i=0; i<last; ++i)
			cards[i].onAction();
	}

	/**
	 * Si le tas est vide, retourne null
	 */
	public Card lastCard(){
		return last == 0 ? null : cards[last-1];
	}

	/**
	 * Si le tas est vide, retourne null.
	 */
	public Card firstCard(){
		return last == 0 ? null : cards[0];
	}
	
	public boolean hit(int x, int y){
		bounds(r);
		return r.contains(x, y);
	}
	
	public boolean isEmpty(){
		return size()==0;
	}

	/**
	 * Enlève la dernière carte du tas et la renvoie si le tas n'est pas vide, sinon retourne null.
	 */
	public Card pop(){
		if ( isEmpty() )
			return null;
		last --;
		Card c = cards[last];
		// myDeck is cleared before lostCard runs, and the slot is nulled.
		c.myDeck = null;
		lostCard(c);
		cards[last] = null;
		return c;
	}

	/**
	 * Appelé lorsqu'une carte quitte le tas.
	 */
	protected void lostCard(Card c) {
		
	}
	
	/**
	 * Délègue aux règles du tas l'acceptation des cartes.
	 */
	public boolean acceptCards(Deck<?> from, int fromIndex) {
		return rules.canPush(from, this, from.cards, fromIndex);
	}
	
	/**
	 * Spans from the first card to the last, plus one card size: the bottom layer's size, or the
	 * first card's when there is no bottom. An empty deck gives x,y plus the bottom size, or 0 by
	 * 0 without a bottom.
	 */
	public void bounds (Rect r){
		float xs0, ys0, xe0, ye0;
		if ( isEmpty() )
		{
			xs0 = xe0 = x;
			ys0 = ye0 = y;
		}
		else
		{
			xs0 = firstCard().x();
			ys0 = firstCard().y();
			xe0 = lastCard().x();
			ye0 = lastCard().y();
		}
		int w = (bottom==null)?(firstCard()==null?0:firstCard().w()):bottom.getWidth();
		int h = (bottom==null)?(firstCard()==null?0:firstCard().h()):bottom.getHeight();
		
		r.left = (int)Math.min(xs0, xe0);
		r.top = (int)Math.min(ys0, ye0);
		r.right = (int)Math.max(xs0, xe0) + w;
		r.bottom = (int)Math.max(ys0, ye0) + h;
	}
	
	/**
	 * Indique que le rectangle transmis en paramètre contient une zone dévolu à ce tas.
	 * @param rect - Rectangle testé.
	 * @return true si la zone se superpose en partie.
	 */
	public boolean hit(Rect rect){
		bounds(r);
		// Rect.intersect shrinks r to the overlap. r is recomputed by bounds on every call.
		return r.intersect(rect);
	}
	
	public int size(){
		return last;
	}

	/**
	 * Vide le tas, permettant de nouvelles insertions.
	 */
	public void clear(){
		last = 0;
	}
	
	/**
	 * Permute le contenu de deux tas.<br/>
	 * Pratique pour le donneur et le disposeur d'un jeu se trouvant au même endroit, ce qui donne
	 * une impression d'aspiration, de recyclage lors de la distribution des cartes.
	 * @param deck - Tas que l'on veut échanger avec celui appelant la méthode.
	 */
	public void switchWith(Deck<?> deck){
		// Swaps only the arrays and the counts. The cards keep their myDeck, z and positions.
		Card [] c = cards;
		cards = deck.cards;
		deck.cards = c;
		int l = last;
		last = deck.last;
		deck.last = l;
	}

	public Iterator<Card> iterator() {
		// Captures last and the array when created, so later adds are not seen. remove() does
		// nothing.
		return new Iterator<Card>() {
			int last, i;
			Card [] cards;
			public Iterator<Card> set(int last, Card [] cards){
				i = 0;
				this.last = last;
				this.cards = cards;
				return this;
			}
			public boolean hasNext() {
				return i!=last;
			}

			public void remove() {
				
			}

			public Card next() {
				Card out = cards[i];
				i++;
				return out;
			}
		}.set(last, cards);
	}

	/**
	 * Par défaut, le fond utilisé est {@link com.jalreto.game.cardsLib.CardsLayers#getCardBottom()}.
	 * @param l - Image de fond, à ajouter si l'on ne désire pas la version par défaut.
	 */
	public void setBottom(Layer l) {
		bottom = l;
	}
	
	/**
	 * Mélange le contenu via l'algorithme simple {@link #shuffle(Random)}.
	 */
	public void shuffle(){
		shuffle(new Random());
	}

	/**
	 * Mélange le contenu via l'algorithme simple :
	 * chaque carte de l'index 0 jusqu'à last est échangée avec une carte d'index tiré au hasard.
	 */
	public void shuffle(Random r){
		for(int i=0; i<last; i++){
			// j is drawn from i to last-1 (Fisher-Yates), so every order can come out. setCards
			// also copies z from the card below.
			int j = i + r.nextInt( last-i );
			Card c = cards(i);
			setCards(i, cards(j));
			setCards(j, c);
		}
	}

	/**
	 * Inverse l'ordre des cartes se trouvant sur le tas
	 */
	public void reverse() {
		// Swaps the array slots only. z values and positions are left as they were.
		for(int i=0; i<last/2; i++){
			Card c = cards[i];
			cards[i]=cards[last-i-1];
			cards[last-i-1] = c;
		}
	}

	/**
	 * Récupère la valeur de "z" la plus petite supérieure à une valeur minimale donnée dans la série de tous les z
	 * des cartes de plusieurs tas.
	 * @param ds - Liste de tas dans laquelle seront comparés les valeurs.
	 * @param min - Borne inférieure exclue.
	 * @param max - Borne supérieure exclue.
	 * @return La valeur z la plus petite supérieure à min trouvée, ou -1 si aucune valeur convenant n'est trouvée.
	 */
	public static int minz(LinkedList<Deck<?>> ds, int min, int max){
		boolean found = false;
		for(Deck<?>d : ds){
			for(int i=0; i<d.last; i++){
				if((d.cards[i].z>min && d.cards[i].z<max)){
					// max narrows to each match, so the result is the smallest z strictly between
					// min and the given max. Example: z {3,7,5} with min 4 and max 10 gives 5.
					max = d.cards[i].z;
					found = true;
				}
			}
		}
		return found?max:-1;
	}

}
