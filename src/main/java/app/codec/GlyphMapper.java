/*
 * Maps ASCII letters, digits and a few signs to their circled or superscript Unicode forms, and
 * tests chars against two fixed code ranges. Unsupported input is never passed through: each
 * mapping method throws RuntimeWrapperException instead, and toBracketedSuperscript inherits those
 * throws from the methods it chains.
 */
package app.codec;

import app.glyph.error.RuntimeWrapperException;

/**
 * This class is used to encode a glyph in unicode once you know exactly which glyph you want to associate with a specific input char code.
 */
public final class GlyphMapper {
	
	/**
	 * Returns a circled unicode character form of the input character.
	 */
	public static char toCircledLetter(char asciiLetter) {
		// Offsets count from the first letter of each case, so 'C' gives 9398 + 2 = 9400 and 'c'
		// gives 9424 + 2 = 9426.
		if (asciiLetter >= 'A' && asciiLetter <= 'Z') return (char)(9398 + asciiLetter - 'A');
		else if (asciiLetter >= 'a' && asciiLetter <= 'z') return (char)(9424 + asciiLetter - 'a');
		
		throw new RuntimeWrapperException("Letter not available: " + asciiLetter);
	}
	
	/**
	 * Builds three chars: a superscript '(', the digit, and a superscript ')'. A number outside 0
	 * to 9 throws from toSuperscriptDigit, so nothing is returned.
	 */
	public static String toBracketedSuperscript(int singleDigitNumber) {
		String s = "";
		s += toSuperscriptChar('(');
		s += toSuperscriptDigit(singleDigitNumber);
		s += toSuperscriptChar(')');
		return s;
	}
	
	/**
	 * Only the listed characters map; uppercase C, F, Q, S, V, X, Y, Z and lowercase q reach the
	 * throw.
	 */
	public static char toSuperscriptChar(char ch) {
		if (ch == 'A') return '\u1D2C';
		if (ch == 'B') return '\u1D2E';
		if (ch == 'D') return '\u1D30';
		if (ch == 'E') return '\u1D31';
		if (ch == 'G') return '\u1D33';
		if (ch == 'H') return '\u1D34';
		if (ch == 'I') return '\u1D35';
		if (ch == 'J') return '\u1D36';
		if (ch == 'K') return '\u1D37';
		if (ch == 'L') return '\u1D38';
		if (ch == 'M') return '\u1D39';
		if (ch == 'N') return '\u1D3A';
		if (ch == 'O') return '\u1D3C';
		if (ch == 'P') return '\u1D3E';
		if (ch == 'R') return '\u1D3F';
		if (ch == 'T') return '\u1D40';
		if (ch == 'U') return '\u1D41';
		if (ch == 'W') return '\u1D42';
		
		if (ch == 'a') return '\u1D43';
		if (ch == 'b') return '\u1D47';
		if (ch == 'c') return '\u1D9C';
		if (ch == 'd') return '\u1D48';
		if (ch == 'e') return '\u1D49';
		if (ch == 'f') return '\u1DA0';
		if (ch == 'g') return '\u1D4D';
		if (ch == 'h') return '\u02B0';
		if (ch == 'i') return '\u2071';
		if (ch == 'j') return '\u02B2';
		if (ch == 'k') return '\u1D4F';
		if (ch == 'l') return '\u02E1';
		if (ch == 'm') return '\u1D50';
		if (ch == 'n') return '\u207F';
		if (ch == 'o') return '\u1D52';
		if (ch == 'p') return '\u1D56';
		if (ch == 'r') return '\u02B3';
		if (ch == 's') return '\u02E2';
		if (ch == 't') return '\u1D57';
		if (ch == 'u') return '\u1D58';
		if (ch == 'v') return '\u1D5B';
		if (ch == 'w') return '\u02B7';
		if (ch == 'x') return '\u02E3';
		if (ch == 'y') return '\u02B8';
		if (ch == 'z') return '\u1DBB';
		
		// These digit entries return the same chars as toSuperscriptDigit.
		if (ch == '0') return '\u2070';
		if (ch == '1') return '\u00B9';
		if (ch == '2') return '\u00B2';
		if (ch == '3') return '\u00B3';
		if (ch == '4') return '\u2074';
		if (ch == '5') return '\u2075';
		if (ch == '6') return '\u2076';
		if (ch == '7') return '\u2077';
		if (ch == '8') return '\u2078';
		if (ch == '9') return '\u2079';
		
		if (ch == '(') return '\u207D';
		if (ch == ')') return '\u207E';
		if (ch == '+') return '\u207A';
		if (ch == '-') return '\u207B';
		
		throw new RuntimeWrapperException("Letter not available: " + ch);
	}
	
	public static char toSuperscriptDigit(int digit) {
		switch(digit) {
			case 0:
				return '\u2070';
			case 1:
				return '\u00B9';
			case 2:
				return '\u00B2';
			case 3:
				return '\u00B3';
			case 4:
				return '\u2074';
			case 5:
				return '\u2075';
			case 6:
				return '\u2076';
			case 7:
				return '\u2077';
			case 8:
				return '\u2078';
			case 9:
				return '\u2079';
		}
		// Negative numbers and numbers of 10 or more fall through the switch to here.
		throw new RuntimeWrapperException("Single digit numbers only: " + digit);
	}
	
	
	public static boolean isSurrogate(char c) {
		// The single & evaluates both comparisons and gives the same result as && would; the range
		// covers the UTF-16 high and low surrogate code units.
		return c >= 0xD800 & c <= 0xDFFF;
	}
	
	public static boolean isPrivateUse(char c) {
		// 0xE000 to 0xF8FF is the Private Use Area of the Basic Multilingual Plane;
		// PixelWidthGlyphs.isPrivateUse delegates here.
		return c >= 0xE000 & c <= 0xF8FF;
	}
	
}
