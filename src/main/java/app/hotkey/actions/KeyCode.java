/*
 * Enum of keys, each carrying a numeric code, a typed character, a short key name, a display label
 * and printable and modifier flags. fromCode maps a code to a constant. charFor, nameFor and
 * toString turn a constant into text, using a case-insensitive name for letters that the
 * constructor builds once. The constant array is cached so repeated lookups reuse it.
 */
package app.hotkey.actions;

public enum KeyCode {
	/**
	 * Declared first, so fromCode returns it for code 0 and as the fallback for any code no
	 * constant carries.
	 */
	UNKNOWN(0,'\0',"UNKNOWN","Unknown",false,false),
	ANY_KEY(666,'\0',"Any","Any Key",false,false),
	/**
	 * For letters, keyName is lowercase and label uppercase; the constructor derives altName, so A
	 * has keyName "a" and altName "A".
	 */
	A(65,'a',"a","A",true,false),
	B(66,'b',"b","B",true,false),
	C(67,'c',"c","C",true,false),
	D(68,'d',"d","D",true,false),
	E(69,'e',"e","E",true,false),
	F(70,'f',"f","F",true,false),
	G(71,'g',"g","G",true,false),
	H(72,'h',"h","H",true,false),
	I(73,'i',"i","I",true,false),
	J(74,'j',"j","J",true,false),
	K(75,'k',"k","K",true,false),
	L(76,'l',"l","L",true,false),
	M(77,'m',"m","M",true,false),
	N(78,'n',"n","N",true,false),
	O(79,'o',"o","O",true,false),
	P(80,'p',"p","P",true,false),
	Q(81,'q',"q","Q",true,false),
	R(82,'r',"r","R",true,false),
	S(83,'s',"s","S",true,false),
	T(84,'t',"t","T",true,false),
	U(85,'u',"u","U",true,false),
	V(86,'v',"v","V",true,false),
	W(87,'w',"w","W",true,false),
	X(88,'x',"x","X",true,false),
	Y(89,'y',"y","Y",true,false),
	Z(90,'z',"z","Z",true,false),
	/**
	 * These digits use the ASCII codes 48 to 57 of their characters; the numpad digits below type
	 * the same characters under codes 96 to 105.
	 */
	N0(48,'0',"0","0",true,false),
	N1(49,'1',"1","1",true,false),
	N2(50,'2',"2","2",true,false),
	N3(51,'3',"3","3",true,false),
	N4(52,'4',"4","4",true,false),
	N5(53,'5',"5","5",true,false),
	N6(54,'6',"6","6",true,false),
	N7(55,'7',"7","7",true,false),
	N8(56,'8',"8","8",true,false),
	N9(57,'9',"9","9",true,false),
	/**
	 * Several constants share a character, such as ADD and PLUS for '+', so a character alone is
	 * ambiguous; fromCode matches on code.
	 */
	ADD(107,'+',"+","Plus",true,false),
	SUBTRACT(109,'-',"-","Minus",true,false),
	MULTIPLY(106,'*',"*","Star",true,false),
	DIVIDE(111,'/',"/","Divide",true,false),
	EQUALS(61,'=',"=","Equals",true,false),
	LESS(153,'<',"<","Less",true,false),
	GREATER(160,'>',">","Greater",true,false),
	BACKSLASH(92,'\\',"\\","Backslash",true,false),
	POUND(1,'#',"#","Pound",true,false),
	DOLLAR(910,'$',"$","Dollar",true,false),
	PERCENT(911,'%',"%","Percent",true,false),
	AMPERSAND(150,'&',"&","Ampersand",true,false),
	AT_MARK(177,'@',"@","At Mark",true,false),
	VERTICAL_BAR(912,'|',"|","Vertical Bar",true,false),
	TILDE(131,'~',"~","Tilde",true,false),
	GRAVE(128,'`',"`","Grave",true,false),
	CARET(129,'^',"^","Caret",true,false),
	PERIOD(46,'.',".","Period",true,false),
	QUESTION_MARK(913,'?',"?","Question Mark",true,false),
	EXCLAMATION(914,'!',"!","Exclamation",true,false),
	PLUS(64,'+',"+","Plus",true,false),
	MINUS(45,'-',"-","Minus",true,false),
	STAR(151,'*',"*","Star",true,false),
	SLASH(47,'/',"/","Slash",true,false),
	DASH(189,'-',"-","Dash",true,false),
	COMMA(44,',',",","Comma",true,false),
	COLON(243,':',":","Colon",true,false),
	SEMICOLON(59,';',";","Semicolon",true,false),
	/**
	 * Types the right single quotation mark U+2019, not the ASCII quote that QUOTE carries.
	 */
	APOSTROPHE(175,'\u2019',"\u2019","Apostrophe",true,false),
	QUOTE(222,'\'',"'","Quote",true,false),
	DOUBLE_QUOTE(152,'"',"\"","Double Quote",true,false),
	UNDERSCORE(920,'_',"_","Underscore",true,false),
	LEFT_PAREN(161,'(',"(","Left Paren",true,false),
	RIGHT_PAREN(162,')',")","Right Paren",true,false),
	LEFT_BRACKET(91,'[',"[","Left Bracket",true,false),
	RIGHT_BRACKET(93,']',"]","Right Bracket",true,false),
	LEFT_CURLY(930,'{',"{","Left Curly",true,false),
	RIGHT_CURLY(931,'}',"}","Right Curly",true,false),
	SPACE(32,' '," ","Space",true,false),
	NUMPAD0(96,'0',"0","Numpad 0",true,false),
	NUMPAD1(97,'1',"1","Numpad 1",true,false),
	NUMPAD2(98,'2',"2","Numpad 2",true,false),
	NUMPAD3(99,'3',"3","Numpad 3",true,false),
	NUMPAD4(100,'4',"4","Numpad 4",true,false),
	NUMPAD5(101,'5',"5","Numpad 5",true,false),
	NUMPAD6(102,'6',"6","Numpad 6",true,false),
	NUMPAD7(103,'7',"7","Numpad 7",true,false),
	NUMPAD8(104,'8',"8","Numpad 8",true,false),
	NUMPAD9(105,'9',"9","Numpad 9",true,false),
	/**
	 * The seven modifiers run from CAPS_LOCK to ALT_RIGHT; each right-hand variant uses its left
	 * code plus 1000, so Shift's 16 becomes 1016.
	 */
	CAPS_LOCK(20,'\0',"CapsLk","Caps Lock",false,true),
	SHIFT_LEFT(16,'\0',"Shift Left","Shift Left",false,true),
	SHIFT_RIGHT(1016,'\0',"Shift Right","Shift Right",false,true),
	CONTROL_LEFT(17,'\0',"Ctrl Left","Control Left",false,true),
	CONTROL_RIGHT(1017,'\0',"Ctrl Right","Control Right",false,true),
	ALT_LEFT(18,'\0',"Alt Left","Alt Left",false,true),
	ALT_RIGHT(1018,'\0',"Alt Right","Alt Right",false,true),
	/**
	 * Nothing from here on is printable; ENTER, ESCAPE, TAB, DELETE and BACKSPACE keep a control
	 * character, and every later key carries '\0'.
	 */
	ENTER(13,'\r',"Enter","Enter",false,false),
	ESCAPE(27,'\033',"Esc","Escape",false,false),
	TAB(9,'\t',"Tab","Tab",false,false),
	DELETE(127,'\u007F',"Del","Delete",false,false),
	BACKSPACE(8,'\b',"Backspace","Backspace",false,false),
	ARROW_LEFT(37,'\0',String.valueOf('\u2190'),"Arrow Left",false,false),
	ARROW_RIGHT(39,'\0',String.valueOf('\u2192'),"Arrow Right",false,false),
	ARROW_UP(38,'\0',String.valueOf('\u2191'),"Arrow Up",false,false),
	ARROW_DOWN(40,'\0',String.valueOf('\u2193'),"Arrow Down",false,false),
	ARROW_CENTER(23,'\0',"Arrow Center","Arrow Center",false,false),
	F1(112,'\0',"F1","F1",false,false),
	F2(113,'\0',"F2","F2",false,false),
	F3(114,'\0',"F3","F3",false,false),
	F4(115,'\0',"F4","F4",false,false),
	F5(116,'\0',"F5","F5",false,false),
	F6(117,'\0',"F6","F6",false,false),
	F7(118,'\0',"F7","F7",false,false),
	F8(119,'\0',"F8","F8",false,false),
	F9(120,'\0',"F9","F9",false,false),
	F10(121,'\0',"F10","F10",false,false),
	F11(122,'\0',"F11","F11",false,false),
	F12(123,'\0',"F12","F12",false,false),
	PAGE_UP(33,'\0',"PgUp","Page Up",false,false),
	PAGE_DOWN(34,'\0',"PgDn","Page Down",false,false),
	HOME(36,'\0',"Home","Home",false,false),
	MENU(182,'\0',"Menu","Menu",false,false),
	BACK(4,'\0',"Back","Back",false,false),
	BREAK(19,'\0',"Break","Break",false,false),
	SYM(63,'\0',"Sym","Sym",false,false),
	SWITCH_CHARSET(2,'\0',"Switch Charset","Switch Charset",false,false),
	PRINT_SCREEN(154,'\0',"PrtScr","Print Screen",false,false),
	SCROLL_LOCK(145,'\0',"ScrLk","Scroll Lock",false,false),
	NUM_LOCK(146,'\0',"Num Lock","Num Lock",false,false),
	END(35,'\0',"End","End",false,false),
	INSERT(126,'\0',"Insert","Insert",false,false),
	SEARCH(940,'\0',"Search","Search",false,false),
	CLEAR(941,'\0',"Clear","Clear",false,false),
	CAMERA(950,'\0',"Camera","Camera",false,false),
	MUTE(5,'\0',"Mute","Mute",false,false),
	VOLUME_UP(41,'\0',"Vol+","Volume Up",false,false),
	VOLUME_DOWN(42,'\0',"Vol-","Volume Down",false,false),
	POWER(26,'\0',"Pwr","Power",false,false),
	FOCUS(942,'\0',"Focus","Focus",false,false),
	MEDIA_PLAY_PAUSE(960,'\0',"Media Play","Media Play/Pause",false,false),
	MEDIA_STOP(961,'\0',"Media Stop","Media Stop",false,false),
	MEDIA_NEXT(962,'\0',"Media Next","Media Next",false,false),
	MEDIA_PREV(963,'\0',"Media Prev","Media Previous",false,false),
	MEDIA_FORWARD(964,'\0',"Media FF","Media Fast Forward",false,false),
	MEDIA_REWIND(965,'\0',"Media RW","Media Rewind",false,false),
	HEADSET_HOOK(972,'\0',"Headset Hook","Headset Hook",false,false),
	CALL(970,'\0',"Call","Call",false,false),
	CALL_END(971,'\0',"Call End","Call End",false,false),
	EXPLORER(943,'\0',"Explorer","Explorer",false,false),
	ENVELOPE(944,'\0',String.valueOf('\u2709'),"Envelope",false,false),
	NOTIFICATION(945,'\0',"Notification","Notification",false,false),
	PICTURE(980,'\0',"Pic","Picture",false,false),
	NUM(144,'\0',"Num","Num",false,false),
	SOFT_LEFT(982,'\0',"Soft Left","Soft Left",false,false),
	SOFT_RIGHT(983,'\0',"Soft Right","Soft Right",false,false),
	/**
	 * Logical inputs with no physical key of their own; the options page binds a chosen key to
	 * each through the key mapping.
	 */
	CANCEL(990,'\0',"Cancel","Cancel",false,false),
	CONFIRM(991,'\0',"Confirm","Confirm",false,false),
	PRIMARY(992,'\0',"Primary","Primary",false,false),
	SECONDARY(993,'\0',"Secondary","Secondary",false,false),
	ACTION(994,'\0',"Action","Action",false,false),
	;

	/**
	 * Cached because values() builds a new array on each call; getValues returns this same
	 * instance and fromCode scans it.
	 */
	public static final KeyCode[] VALUES = KeyCode.values();

	public final short code;
	public final char character;
	/**
	 * Short name used in the case-sensitive form, e.g. "Esc" where label reads "Escape".
	 */
	public final String keyName;
	public final String altName;
	/**
	 * Returned by toString, so concatenation and logs show "Escape" rather than ESCAPE; name() and
	 * valueOf still use the constant name.
	 */
	public final String label;
	public final boolean printable;
	public final boolean modifier;

	private KeyCode(int code,char character,String keyName,String label,boolean printable,
					boolean modifier) {
		// Every code here lies between 0 and 994, so the cast to short never loses bits.
		this.code = (short) code;
		this.character = character;
		this.keyName = keyName;
		// Relies on character being assigned first, because charFor reads it; 'q' gives "Q", and
		// any non-letter reuses keyName.
		this.altName = (character >= 'a' && character <= 'z') ? String.valueOf(charFor(false)) : keyName;
		this.label = label;
		this.printable = printable;
		this.modifier = modifier;
	}

	public static KeyCode[] getValues(){
		return VALUES;
	}

	/**
	 * Raw character: lowercase for letters and '\0' for keys that type nothing.
	 */
	public char getChar() {
		return charFor(true);
	}

	public short getCode() {
		return code;
	}

	public String getName() {
		return nameFor(true);
	}

	public String toString() {
		return label;
	}

	/**
	 * Only a to z are shifted: 'q' becomes 113 - 97 + 65 = 81, which is 'Q'; digits, symbols and
	 * '\0' pass through unchanged.
	 */
	public char charFor(boolean caseSensitive) {
		if (!caseSensitive && character >= 'a' && character <= 'z') {
			return (char) (character - 'a' + 'A');
		} else {
			return character;
		}
	}

	/**
	 * With caseSensitive false, letters give their uppercase altName; every other key gives the
	 * same text either way.
	 */
	public String nameFor(boolean caseSensitive) {
		if (!caseSensitive) {
			return altName;
		} else {
			return keyName;
		}
	}

	/**
	 * Linear scan in declaration order that returns the first constant whose code equals the
	 * argument. The short field widens to int, so values outside the short range match nothing.
	 * Unmatched codes yield UNKNOWN, never null.
	 */
	public static KeyCode fromCode(int code){
		for(int i = 0; i < KeyCode.getValues().length; i++){
			if(code == KeyCode.getValues()[i].code){
				return KeyCode.getValues()[i];
			}
		}
		return KeyCode.UNKNOWN;
	}
}
