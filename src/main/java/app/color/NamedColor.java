/*
 * Enumerates named colors, each with a lookup key, a label and an ARGB int. argbOf first tries a
 * case-insensitive key match through fromKey and, failing that, hands the text to
 * ArgbColors.parseArgb. argbOrDefault turns any failure into a value the caller supplies. Labels
 * are shown through PhoneNumberFacade.formatFor with a locale, and toString uses the default
 * locale.
 */
package app.color;

import app.glyph.error.GeneralError;
import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;

public enum NamedColor {
	/**
	 * Alpha is zero, so this entry is fully transparent; every other entry has alpha 0xff.
	 */
	BLANK ( "blank", "Blank[i18n]: Blank", 0x00000000 ),
	
	WHITE ( "white", "ColorWhite[i18n]: White", 0xffffffff ),
	SILVER ( "silver", "ColorSilver[i18n]: Silver", 0xffc0c0c0 ),
	GRAY ( "gray", "ColorGray[i18n]: Gray", 0xff808080 ),
	BLACK ( "black", "ColorBlack[i18n]: Black", 0xff000000 ),
	
	RED ( "red", "ColorRed[i18n]: Red", 0xffff0000 ),
	MAROON ( "maroon", "ColorMaroon[i18n]: Maroon", 0xff800000 ),
	YELLOW ( "yellow", "ColorYellow[i18n]: Yellow", 0xffffff00 ),
	OLIVE ( "olive", "ColorOlive[i18n]: Olive", 0xff808000 ),
	LIME ( "lime", "ColorLime[i18n]: Lime", 0xff00ff00 ),
	GREEN ( "green", "ColorGreen[i18n]: Green", 0xff008000 ),
	AQUA ( "aqua", "ColorAqua[i18n]: Aqua", 0xff00ffff ),
	TEAL ( "teal", "ColorTeal[i18n]: Teal", 0xff008080 ),
	BLUE ( "blue", "ColorBlue[i18n]: Blue", 0xff0000ff ),
	NAVY ( "navy", "ColorNavy[i18n]: Navy", 0xff000080 ),
	FUCHSIA ( "fuchsia", "ColorFuchsia[i18n]: Fuchsia", 0xffff00ff ),
	PURPLE ( "purple", "ColorPurple[i18n]: Purple", 0xff800080 ),
	
	PINK ( "pink", "ColorPink[i18n]: Pink", 0xffffc0cb ),
	ORANGE ( "orange", "ColorOrange[i18n]: Orange", 0xffffa500 ),
	BROWN ( "brown", "ColorBrown[i18n]: Brown", 0xff964B00 ),
	
	GOLD ( "gold", "ColorGold[i18n]: Gold", 0xffffd700 ),
	BRONZE ( "bronze", "ColorBronze[i18n]: Bronze", 0xffcd7f32 )
	;
	
	// ---------------------------------
	public static final NamedColor[] allColors;
	static {
		// values() returns a new array on each call, so it is cached here. getAll and allColors
		// both return this one shared array, so writing into it changes every later lookup.
		allColors = values();
	}
	public static NamedColor[] getAll() {
		return allColors;
	}

	public static NamedColor[] allColors() {
		return allColors;
	}
	
	public static int argbOf( String text )
	throws GeneralError {
		// A key name wins over parsing: "Gray" matches gray and returns 0xff808080 without ever
		// reaching parseArgb.
		final NamedColor k = fromKey( text );
		if ( k == null )
		{
			return ArgbColors.parseArgb( text );
		}
		return k.getArgb();
	}
	
	public final int argb;
	final public int getArgb() { return argb; }
	
	// ---------------------------------
	public final String key;
	public final String title;
	
	final public String getKey() { return key; }
	final public String getLabel() { return title; }
	
	@Override
	public String toString() { return localizedLabel( AppLocale.getDefault() ); }
	public String localizedLabel( AppLocale loc ) {
		return PhoneNumberFacade.formatFor( loc, title );
	}
	
	// ---------------------------------
	NamedColor( String k, String v, int a ) {
		key = k;
		title = v;
		argb = a;
	}
	
	public static int argbOrDefault( String text, int x )
	{
		// Catches any Exception, not only GeneralError. For example, argbOrDefault("nope", 0)
		// gives 0 when parseArgb rejects the text.
		try {
			return argbOf( text );
		}
		catch ( Exception e ) {
		}
		
		return x;
	}
	
	public static NamedColor fromKey( final String text )
	{
		// Scans in declaration order and returns the first entry whose key equals the text
		// ignoring case. Null or unmatched text yields null.
		for ( int i = 0, n = getAll().length; i < n; i++ ) {
			if ( getAll()[ i ].getKey().equalsIgnoreCase( text ) ) {
				return getAll()[ i ];
			}
		}
		
		return null;
	}
}
