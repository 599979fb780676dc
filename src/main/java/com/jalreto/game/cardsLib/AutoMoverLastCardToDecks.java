package com.jalreto.game.cardsLib;

/**
 * AutoMover<br/><br/>
 * Implémentation de l'interface AutoMover.<br/><br/>
 * Cette automatisation déplace la dernière carte du tas cliqué
 * vers le premier tas parmi les tas proposés qui accepte la carte en question.
 * Le clic peut être double ou simple (à paramétrer à la construction).<br/><br/>
 * Si plusieurs piles peuvent accepter la carte, la première de la liste est choisie.
 *
 */
public class AutoMoverLastCardToDecks implements AutoMover {

	Deck<?> [] ds;
	boolean simple;
	
	/**
	 * Constructeur.<br/><br/>
	 * Cet automate agira en double clic
	 * ou en clic simple selon la valeur fournie ici.
	 * @param ds - Tas "destinations".
	 * @param simple - Indique s'il s'agit d'un clic simple ou double qui doit déclencher l'action (clic simple à true, clic double à false).
	 */
	public AutoMoverLastCardToDecks(Deck<?> [] ds, boolean simple){
		this.ds = ds;
		this.simple = simple;
	}
	
	/**
	 * Only one of the two entry points ever acts, chosen by simple. The other returns false so
	 * that another automover can be consulted.
	 */
	public boolean automoveDouble(DeckLine<?> d, int x, int y) {
		return simple?false:process(d, x, y);
	}

	public boolean automoveSimple(DeckLine<?> d, int x, int y){
		return simple?process(d, x, y):false;
	}

	/**
	 * Teste les différents tas "destinations" pour la carte sur le dessus du tas.
	 * Cette dernière est déplacée dans le premier tas qui accepte le mouvement.
	 * Si plusieurs tas l'acceptent, c'est le premier de la liste qui l'emporte.
	 * @param d - Tas "source".
	 * @param x - Position X du clic ou du double clic.
	 * @param y - Position Y du clic ou du double clic.
	 * @return true si une carte a été transférée.
	 */
	public boolean process(DeckLine<?> d, int x, int y){
		// The top card is read while still on the source deck, so canPush sees the deck as it is
		// before the move. The card is popped only once a destination has accepted it.
		if (!d.isEmpty() && d.rules.canPop()){
			Card c = d.lastCard();
			for(Deck<?> d2 : ds){
				// Skipping the source deck stops a card from being moved back onto its own deck.
				// The order of ds decides which deck wins when several accept.
				if ( d2 != d && d2.rules.canPush(d, d2, c) ){
					d.pop();
					d2.add(c);
					return true;
				}
			}
		}
		return false;
	}

}
