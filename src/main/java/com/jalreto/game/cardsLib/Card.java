package com.jalreto.game.cardsLib;

import com.furnace.Engine;
import com.furnace.Layer;
import com.furnace.Renderer;
import com.furnace.node.Node;
import com.jalreto.game.lib.textSharing.FactoryText;
import com.jalreto.game.lib.textSharing.TextContent;

/**
* L'objet entièrement autonome et endogène représentant une carte.
*/
public class Card extends Node {
    /**
     * si le jeu contient plusieurs jeux de carte (et donc plusieurs fois la même carte), indique quel jeu pour cette carte
     */
    private int deck;
    /** Valeur de la carte : de 1 (as) à 13 (roi) */
    public int value;
    /** Valeur de la carte : l'un des 4 enums de {@link Famille} */
    public Famille famille;

    /** temps, en millisecondes constant pour toutes les cartes, que durera la tourne de carte */
    public static long timeTourneS = 350;
    /** temps, en millisecondes constant pour toutes les cartes, que durera le mouvement d'une carte - il peut être changé individuellement par carte */
    public static long timeMoveS = 350;
    
    /** si vous utilisez plusieurs jeux de cartes, indiquez-le ici via {@link #setNDecks(int)} afin de ne créer que des cartes de ce nombre*/
    public static int nDecks = 1;
    /** tableau static contenant toutes les cartes en 1 exemplaire pour éviter d'avoir des centaines de créations/destructions*/
    public static Card [] cards = new Card[52];
    
    /** indique si cette carte doit être de couleur grise (interdit à l'utilisateur de la manipuler) */
    public boolean isGray;
    /**
     * Overlay drawn above the card while isGray is set.
     */
    Layer gray;
    
    static FactoryText red = new FactoryText (new RedCardStyle());
    static FactoryText black = new FactoryText (new BlackCardStyle());
    
    TextContent text;
    Layer back;
    Layer face;
    
    /** début, relatif au temps du jeu ({@link Clock#t}), de l'animation de retournement de la carte */
    long animShowFront;
    /** Flag indiquant si la carte est cachée. 
     * @see #showFront()
     * @see #showBack()
     * @see #isFront()
     * @see #isBack()
     */
    boolean faceDown;
    /** position de la carte réelle, c'est-à-dire au final, hors animation et hors offset  */
    protected float x, y;
    /** offset horizontal de la carte que l'on peut ajouter indépendemment de la position réelle et de l'animation tout en conservant exactement le même temps d'animation */
    public float dx;
    /** offset vertical de la carte que l'on peut ajouter indépendemment de la position réelle et de l'animation tout en conservant exactement le même temps d'animation */
    public float dy;
    /** offsets horizontal et vertical d'animation */
    private float dx_anim, dy_anim;
    
    /** indique, lorsque {@link #inMove()} retourne vrai, quand commence l'animation */
    public long tanimMove;
    /** durée du mouvement de la carte */
    public long timeMove;
    /** durée de la tourne de la carte (significatif uniquement si la carte est en plein tourne)*/
    public long timeTourne;
    
    /** indique de qu'elle transparence la carte doit être dessinée */
    public float alpha;
    
    /** position Z indiquant quelle carte doit passer devant l'autre en cas de superposition*/
    public int z;
    /** tas contenant actuellement la carte */
    public Deck<?> myDeck;
    
    /** animation de la carte (définie via {@link #addAnim(CardAnim)}), déroulée par {@link #onAction()} */
    private CardAnim anim;
    
    /**
     * The card size is taken from the back layer when the card is built.
     */
    private int w;
    private int h;
       
    /**
     * Il ne peut y avoir deux objets carte "as de pique" simultanés !!!
     * @param nDecks_ - nombre de jeu de cartes à créer
     */
    public static void setNDecks(int nDecks_){
    	// The cache is replaced only when the count changes. The new array holds nDecks_*52 empty
    	// slots, so cards created before are no longer returned by get.
    	if(nDecks_ != nDecks) {
    		nDecks = nDecks_;
    		cards = new Card[nDecks_ * 52];
    	}
    }
    
    /** changer la typo ou la taille des cartes n'appliquera leur résultat qu'après avoir appelé la méthode invalideText() */
	public static void invalideText(){
		red.invalide();
		black.invalide();
	}

	/**
	 * Private, so instances only come from get(). The card registers itself in cards at num(),
	 * which keeps one instance per value, suit and deck.
	 */
	private Card(int value, Famille famille, int deck) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException{
		this.value = value;
		this.famille = famille; 
		this.deck = deck;
		this.alpha = 1;
		cards [ num() ] = this;
		String v;
		switch(value){
			case 1: v = "A"; break;
			case 11: v = "J"; break;
			case 12: v = "Q"; break;
			case 13: v = "K"; break;
			default: v = (value + ""); break;
		}
		// The back layer must be loaded before w and h are read from it.
		resetBottom();
		w = back.getWidth();
		h = back.getHeight();
		
		gray = CardsLayers.getCardBlack();
		
		switch(this.famille){
			case Pique : text = black.make(v); face = CardsLayers.getPic(); break;
			case Coeur : text = red.make(v); face = CardsLayers.getCoeur();break;
			case Trefle : text = black.make(v); face = CardsLayers.getTrefle();break;
			case Carreau : text = red.make(v); face = CardsLayers.getCarreau(); break;
		}
	}
	
	/**
	 * Prend une carte dans les cartes déjà créées.
	 * @param value - Valeur de la carte demandée, de 1 à 13.
	 * @param famille - Famille de la carte demandée, dans le mes de la classe Famille.
	 */
	public static Card get(int value, Famille famille)throws IllegalArgumentException, NoSuchFieldException, IllegalAccessException{
		return get(value, famille, 0);
	}

	/**
	 * Prend une carte dans les cartes déjà créées.
	 * @param value - Valeur de la carte demandée, de 1 à 13.
	 * @param famille - Famille de la carte demandée, dans le mes de la classe Famille.
	 * @param n - Numéro du jeu de cartes dans lequel chercher la carte.<br/>Utile uniquement dans le cas où il y a au moins deux jeux de cartes dans l'application.
	 */
	public static Card get(int value, Famille famille, int n)throws IllegalArgumentException, NoSuchFieldException, IllegalAccessException{
		// Cards are created lazily, on the first request for that slot.
		int num = num(value,famille,n);
		if ( cards[  num ] == null ){
			cards[num] = new Card(value, famille, n);
		}
		return cards[ num ];
	}
	
	@Override
	public String toString(){
		return value + "-" + famille;
	}

	public float x() {
		return x+dx;
	}

	public float y() {
		return y+dy;
	}
	
	public int w() {
		return w;
	}
	
	public int h() {
		return h;
	}

	/**
	 * Intègre les modifications x,y dues aux endroits où la carte a été placée
	 */
	public void animNoDx () {
		// Net effect: x and y end where they were, and dx/dy become 0. The old offset becomes the
		// animation offset, so the card slides from where it was drawn back to x,y instead of
		// jumping.
		float dx = this.dx;
		float dy = this.dy;
		if ( dx != 0 || dy != 0 ){
			this.x += dx;
			this.y += dy;
			this.dx = 0;
			this.dy = 0;
			this.xy(this.x - dx, this.y - dy);
		}
	}

	/**
	 * Déplace la carte à l'emplacement donné en paramètre en effectuant une animation du déplacement
	 * Change les variables utilisées pour l'animation
	 */
	public void xy(float nx,float ny) {
		// The new animation offset is the old position minus the new one, plus whatever offset the
		// running move still has left. That way an interrupted move restarts from where the card
		// is drawn. Example: x 100 to 300 with nothing running gives dx_anim -200, so the card is
		// drawn at 100 first and ends at 300.
		if (this.x!=nx || this.y!=ny) {
			float f_move = (float)(Clock.t-tanimMove)/(float)timeMove;
			this.dx_anim = this.x - nx + cdx_anim(f_move);
			this.dy_anim = this.y - ny + cdy_anim(f_move);
			this.x = nx;
			this.y = ny;
			// Moves of at most 1 px on both axes do not restart the move timer.
			if (Math.abs(this.dx_anim) > 1 || Math.abs(this.dy_anim) > 1)  {
				this.timeMove = timeMoveS;
				this.tanimMove = Clock.t;
				normTimeAnim();
			}
			
		}
	}
	
	/**
	 * Supprime un potentiel offset de la position de la carte dû à la précédente animation.<br/>
	 * Se réfère au temps actuel en sauvegardant dans x et y les coordonnées présentes où elle se trouve, secondes après secondes, avec l'animation.
	 */
	public void noAnim () {
		// Bakes the offset still showing at the current time into x,y, so the card stays where it
		// is drawn. All offsets and timers are then cleared.
		float f_move = (float)(Clock.t-tanimMove)/(float)timeMove;
		this.x += cdx_anim(f_move);
		this.y += cdy_anim(f_move);
		this.dx_anim = 0;
		this.dy_anim = 0;
		this.dx = 0;
		this.dy = 0;
		this.tanimMove = 0;
		this.animShowFront = 0;
	}
	

	/**
	 * @param anim_ - Animation déroulée par {@link #onAction()}.
	 */
	public void addAnim(CardAnim anim_) {
		anim = anim_;
	}

	/**
	 * Rectangle délimitant la taille de la carte selon tous les critères.
	 */
	public boolean hit(int tx, int ty) {
		// Bounds are inclusive and use the real position only, ignoring dx/dy and any animation
		// offset.
		return !faceDown
			&& !isGray
			&& tx >= x
			&& ty >= y
			&& tx <= x+w
			&& ty <= y+h;
	}
	
	/**
	 * Gives the part of the offset still left at progress f_move, truncated to int, and 0 once
	 * f_move passes 1. Example: dx_anim -200 at f 0.5: lerpCard gives 0.4, so the result is -120.
	 */
	int cdx_anim (float f_move) {
		int cdx_anim;
		if (f_move>1) {
			cdx_anim = 0;
		} else {
			float r = Card.lerpCard(f_move);
			cdx_anim = (int)(this.dx_anim*(1-r));
		}
		return cdx_anim;
	}
	
	int cdy_anim (float f_move) {
		int cdy_anim;
		if (f_move>1) {
			cdy_anim = 0;
		} else {
			float r = Card.lerpCard(f_move);
			cdy_anim = (int)(this.dy_anim*(1-r));
		}
		return cdy_anim;
	}
	
	public void onRenderProc(){
		
		float mul;

		Layer ly;
		// Flip progress, capped at 1. The first half shows the old face and the second half the
		// new one. mul = 4(0.5-f)² runs from 1 down to 0 at f 0.5 and back to 1, so the card
		// narrows and reopens. At f 0.25, mul is 0.25.
		float f = ((float)(Clock.t-animShowFront))/(float)timeTourne;
		if (f>1){
			f = 1;
		}
		if ( f<0.5 ) {
			if(faceDown) {
				ly = face;
			}else {				
				ly = back;
			}
		} 
		else {
			if(faceDown) ly = back; else ly = face;
		}
		
		f = .5f - f;
		mul = 4*f*f;
			
		Renderer r = Engine.getRenderer(); 
		r.save();
		float f_move = ((float)(Clock.t-tanimMove))/(float)timeMove;
		// Once the move is over, the offsets are cleared so that inMove() turns false.
		if (f_move>1) {
			dx_anim = 0;
			dy_anim = 0;
		}
		// While narrowed, the card is shifted right by w*(1-mul) and down by h*(1-mul)/3. Both
		// shifts are 0 when mul is 1.
		r.translate(
			x+dx+cdx_anim(f_move)+w*(1-mul),
			y+dy+cdy_anim(f_move)+h*(1-mul)/3
		);
		
		r.scale( mul, 1f );
		ly.draw();
		// The value label is drawn only on the face.
		if(ly == face) text.draw();
		if(isGray) gray.draw();
		r.restore();
	}
	
	/**
	 * Appelée par {@link Deck#onAction()}, gère le comportement de l'annimation
	 */
	public void onAction() {
		// The animation is dropped as soon as visit reports it done.
		if (anim !=null) {
			if (anim.visit(this)){
				anim = null;
			}
		}
	}
	
	public void showBack(){
		// Hiding is not animated: a face-up card gets animShowFront 0, so the flip counts as long
		// finished.
		if (!faceDown) {
			animShowFront = 0;
		}
		CardsSnds.flip();
		faceDown = true;
	}
	
	public void showFront(){
		// Only a card that was face down starts the flip animation. The sound plays either way.
		if(faceDown) animShowFront = Clock.t;
		timeTourne = timeTourneS;			
		normTimeAnim ();
		CardsSnds.flip();
		faceDown = false;
	}
	
	public boolean isBack(){
		return faceDown;
	}
	
	public boolean isFront(){
		return !faceDown;
	}
	
	/**
	 * Recalcule le temps d'animation de la carte afin qu'il corresponde au même temps calculé pour les autres
	 * animations en cours. Ceci permet d'être synchronisé avec les autres.
	 */
	public void normTimeAnim () {
		// Moves below 1 px on both axes count as finished.
		if (Math.abs(dx_anim) < 1 && Math.abs(dy_anim) < 1) {
			tanimMove = 0;
		}else {
			boolean front = animShowFront+timeTourne > Clock.t;
			// When a move and a flip both run, both durations are stretched so they end at the
			// same instant, each keeping its current progress. Example: flip at 0.5 with 100 ms
			// left and move at 0.2 with 280 ms left give reste 280, timeTourne 560 and timeMove
			// 350, and both end at t+280.
			if ((tanimMove + timeMove > Clock.t) && front){
				float fFront = (float)(Clock.t-animShowFront)/(float)timeTourne;
				float fMove = (float)(Clock.t-tanimMove)/(float)timeMove;
				long resteFront = animShowFront + timeTourne - Clock.t;
				long resteMove = tanimMove + timeMove - Clock.t;
	
				long reste = Math.max(resteFront, resteMove);
				
				timeTourne = (long) ((float) reste / (1f - fFront));
				timeMove = (long) ((float) reste / (1f - fMove));
				
				animShowFront = Clock.t + reste - timeTourne;
				tanimMove = Clock.t + reste - timeMove;
			}
		}
	}

	/**
	 * Indique si la carte est en phase d'animation.<br/><br/>
	 * L'animation peut être un déplacement ou le fait de tourner la carte.<br/>
	 * Elle peut être réelle (temps actuel <= tanimMove / animShowFront) ou définie par implémentation via la variable anim
	 */
	public boolean inAnim() {
		return this.anim != null
			|| Clock.t < animShowFront + timeTourne
			|| Clock.t < tanimMove + timeMove ;
	}
	
	/**
	 * Indique si la carte est en plein mouvement.<br/><br/>
	 * Le mouvement peut être dû à un déplacement arithmétique ou un déplacement graphique provenant d'une
	 * animation.
	 */
	public boolean inMove() {
		return this.dx != 0
			|| this.dy != 0
			|| Math.abs(dx_anim)>1
			|| Math.abs(dy_anim)>1;
	}
	
	/**
	 * Retourne le numéro unique de la carte.
	 * @param value
	 * @param famille
	 * @param n
	 * @return
	 */
	public static int num(int value, Famille famille, int n){
		// Example: value 1, ordinal 2, n 1 gives 2*13+0+52 = 78. The index must fit in cards, so n
		// must be below nDecks.
		return famille.ordinal() * 13 + (value-1) + n * 52;
	}
	
	/**
	 * Numéro unique de la carte.
	 * @see #num(int,Famille,int)
	 */
	public int num(){
		return num (value, famille, deck);
	}
	
	/** Stoppe l'animation de la carte : l'instance ne sera plus impactée par toute animation par l'instance appelée,
	 * l'état au prochain déroulement sera immobile et de série */
	public void stopAnim() {
		this.anim = null;
		this.alpha = 1;
	}
	
	/**
	 * Défini par {@link #addAnim(CardAnim)}, renvoi son anim si présent.
	 */
	public CardAnim anim(){
		return anim;
	}

	/** Recharge le dos de la carte depuis {@link CardsLayers#getCardBack()}. */
	public void resetBottom() {
		back = CardsLayers.getCardBack();
	}
	
	public static float lerp0(float f) {
		return (1-f) * f;
	}
	
	// 0.1 coefficient: amplitude, *hors clock*.
	public static float lerpCard(float f) {
		return f - lerp0(f) / lerp0(0.5f) * 0.1f;
	}
	
	static int maxz;
	
	/** ajoute le z minimum requis pour rester devant les cartes se trouvant avant dans le deck, de sorte à avoir une juste superposition des cartes (0 étant au-dessus de 1, 1 au-dessus de 2, etc).
	 *  Vous pouvez toujours ensuite jouer sur z pour modifier l'ordre de cette carte. */
	public void z(int z_){
		// maxz tracks the largest z ever given, so add() can put a card above every other card
		// with ++maxz.
		z = z_;
		maxz = Math.max(maxz, z_);
	}
	
}
