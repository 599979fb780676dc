package com.jalreto.game.cardsLib;

import com.jalreto.game.lib.EArrays;

/**
 * AutoMover<br/><br/>
 * Implémentation de l'interface AutoMover.<br/><br/>
 * Cette automatisation déplace la carte cliquée de son tas
 * vers le premier de la liste en paramètre qui accepte la carte en question.
 * Le clic peut être double ou simple (à paramétrer à la construction).<br/><br/>
 * Si plusieurs piles peuvent accepter la carte, la première de la liste est choisie.<br/>
 * <b>Les autres cartes éventuellement au dessus sont également placées au dessus de la cible du mouvement.</b>
 *
 */
public class AutoMoverPressedCardToDecks implements AutoMover {
	
	protected Deck<?> [] ds;
	boolean simple;
	
	/**
	 * Constructeur.<br/><br/>
	 * Cet automate agira en double clic
	 * ou en clic simple selon la valeur fournie ici.
	 * @param ds - Tas "destinations".
	 * @param simple - Indique s'il s'agit d'un clic simple ou double qui doit déclencher l'action (clic simple à true, clic double à false).
	 */
	public AutoMoverPressedCardToDecks(Deck<?> [] ds, boolean simple){
		this.ds = ds;
		this.simple = simple;
	}

	public boolean automoveDouble(DeckLine<?> d, int x, int y) {
		return simple?false:process(d, x, y);
	}

	public boolean automoveSimple(DeckLine<?> d, int x, int y){
		return simple?process(d, x, y):false;
	}
	
	/**
	 * Tente de déplacer la carte et celles qui sont au dessus vers le premier
	 * tas des tas "destinations" acceptant ces cartes.
	 * Détermine quelle carte est cliquée (à cause du fait qu'il y ait éventuellement
	 * plusieurs cartes les unes au dessus des autres).
	 * @param d - Tas "source".
	 * @param x - Position X du clic ou du double clic.
	 * @param y - Position Y du clic ou du double clic.
	 * @return true si une carte a été transférée.
	 */
	protected boolean process(DeckLine<?> d, int x, int y){
		if (!d.isEmpty() && d.rules.canPop()){
			Card c = null;
			int fromCard = 0;
			try {
				// Scans from the top card (last-1, since last is the next free index) down to the
				// bottom. Where cards overlap, the uppermost one under the click wins. Face-down
				// and gray cards never hit.
				for(int i=d.last-1; i>=0; i--){
					if(d.cards(i).hit(x, y)) {
						c = d.cards(i);
						fromCard = i;
						break;
					}
				}
				
				if(c!=null) {
					for(Deck<?> d2:ds){
						// canPush receives the whole array and fromIndex, so the rules judge the
						// full run from the pressed card up to the top.
						if ( d2 != d && d2.rules.canPush(d, d2, d.cards(), fromCard) ) {
	
							// The run is popped before it is added, because pop() clears a
							// card's pile; it is added bottom to top so it keeps its order on the
							// destination. The cards below the pressed one stay.
							Card[] run = EArrays.copyOf(d.cards(), fromCard, d.last - fromCard);
							while(d.last!=fromCard) { // On retire les cartes de la source
								d.pop();
							}
							for(Card moved : run) {
								d2.add(moved);
							}
	
							return true;
						}
					}
				}
			}catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		return false;
	}

}
