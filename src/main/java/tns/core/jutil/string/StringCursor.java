package tns.core.jutil.string;

import java.util.Vector;

/**
 * StringCursor is a good example of the Object Oriented Adapter Pattern.
 * It adapts a String to a CharacterCursor and builds in parsing capability to boot! Now
 * you see why a knowledge of grammars is helpful when doing Java. Enjoy . . .

 The comment syntax is definable through setCommentSyntax.
 **/

public class StringCursor {
	//------------------------------- Constructors -------------------------------//

	/**
	 * Loads up the input with a default comment setting of none
	 */
	public StringCursor(String inString) {
		if (inString != null) {
			reassign(inString);
		}

		/** Default comment syntax not defined. Must call it. **/
		commentChar1 = ' ';
		commentChar2 = ' ';
	}

	/**
	 * Creates an empty cursor on an empty string
	 */
	public StringCursor() {
		this(new String(""));
	}

	/**
	 * Returns the lineNo attribute of the StringCursor object
	 * @return The currentLineNumber value
	 */
	public int getCurrentLineNumber() {
		return lineNo;
	}

	//---------------------------- Comment setters ----------------------------//

	/**
	 * Defines the comment syntax for the StringCursor. There is a
	 * single char form and a two-char form. In the single char form, the
	 * start char is sufficient to deduce a comment. In the two-char form
	 * the comment starts with both chars in sequence. A comment runs to
	 * the end of the line.
	 *
	 * @param start The starting char for the comment
	 */
	public void setCommentSyntax (char start) {
		commentChar1 = start;
		commentChar2 = ' ';
	}

	/**
	 * Defines the comment syntax for the StringCursor.
	 *
	 * @param start The starting char for the comment
	 * @param end The second char of the comment start
	 */
	public void setCommentSyntax (char start, char end) {
		commentChar1 = start;
		commentChar2 = end;
	}

	// ------------------------------- Mutators -------------------------------//

	/**
	 * Creates a new string to mirror the input and invalidates earlier ones
	 */
	public void setString(String s) {
		reassign(s);
	}

	/**
	 * Opens up for another fill. The inputted string is made
	 * into a new representation and the old one is invalidated
	 */
	public void reassign(String s) {
		if ( buf != null ) buf = null;
		buf = new String(s);
		index = 0;
		lineNo = 0;
		isDone = false;
		clearError();
		if ( buf == null || buf.length() == 0 ) { isDone = true; }
	}

	/**
	 * Clear error accumulator. The accumulator is indicative of the last
	 * error, not necessarily the first one. Also the location in the string may
	 * not necessarily represent the location of the last error
	 */
	public void clearError() {
		error = No_Error;
	}

	/**
	 * Returns true value if the cursor is in an invalid state, returns
	 * false otherwise. Optimization is to have a single
	 * accumulator that reflects the last error. The location in the
	 * buffer might not be the same as the location of the error
	 */
	public boolean hasError() {
		if ( error == No_Error ) return false; else return true;
	}

	/**
	 * Returns a descriptive string relating to the error values
	 */
	public String errorString() {
		String msg;
		switch (error) {
			case 0 : msg = "No Cursor Error"; break;
			case Bad_Digit : msg = "Bad Digit"; break;
			case Past_EOBuf : msg ="Attempt to read past end"; break;
			case Past_BOBuf : msg = "Attempt to retract past beginning"; break;
			case Too_Many_Digits : msg = "Too many digits"; break;
			case Cut_Set_Member_Not_Found : msg = "Cut set member not found"; break;
			case Bad_Prefix : msg = "Bad prefix"; break;
			case Bad_Boolean : msg = "Bad Boolean"; break;
			case Bad_Block : msg = "Bad block"; break;
			case Bad_Char : msg = "Bad char"; break;
			// default is included for completeness
			default : msg = "Unknown Error"; break;
		}
		return msg;
	}

	//---------------------------- Primitive Methods ---------------------------//

	/**
	 * Everything is gone
	 */
	public  void clear() {
		reassign(new String(""));
	}

	/**
	 * Returns true once the cursor has moved past the last char. Returns
	 * false if index is pointing to any char
	 */
	public  boolean	getIsDone() {
		return isDone;
	}


	/**
	 * char at cursor index is returned.
	 */
	public  char	item() {
		char res = (char) 0;
		try {
			if (isDone) {res = (char) 0;}
			else {res = buf.charAt(index);}
		}
		catch(StringIndexOutOfBoundsException e ) {
			isDone = true;
			if (index > buf.length()){
				error = Past_EOBuf;
			}
			else {
				error = Past_BOBuf;
			}
			index = buf.length();
			res = (char) 0;
		}

		return res;
	}

	/**
	 * Returns true if c is a member of the set {a-f,A-F,0-9}. True
	 * is returned; false, otherwise.
	 */
	private  boolean	isHexDigit(char c) {
		boolean res=true;
		try {
			Character tmpc = new Character(c);
			Integer.parseInt(tmpc.toString(),16);
		}
		catch(NumberFormatException e) {res = false;}
		return res;
	}

	/**
	 * Returns true if c is a member of the set {a-z,A-Z}. True
	 * is returned; false, otherwise.
	 */
	private  boolean 	 isAlpha(char c){
		boolean res = false;
		if(Character.toUpperCase(c) == Character.toLowerCase(c))
		{res = false;}
		else {
			res = true;
		}
		return res;
	}

	/**
	 * Skip whitespace and comments starting from the current index
	 */
	public void skipSpace() {
		while (isDone == false) {
			if (Character.isWhitespace(item())) {
				advanceOneChar();
				continue;
			}
			if (!skipIfCommentStart()) {
				break;
			}
		}
	}

	/**
	 * Skips a comment if one starts at the current index.
	 * Returns true if a comment was skipped.
	 */
	public boolean skipIfCommentStart() {
		// Null comment setting
		if (commentChar1 == ' ') {
			return false;
		}
		// Single char comment
		if (commentChar2 == ' ') {
			return skipSingleCharComment();
		}
		// Double char comment
		else {
			return skipDoubleCharComment();
		}
	}

	private boolean skipSingleCharComment() {
		if (commentChar1 == item()) {
			String comment = new String(getUpTo ('\n'));
			advanceOneChar();
			return true;
		}
		return false;
	}

	private boolean skipDoubleCharComment() {
		try {
			// Only if current char is the first comment char and next is the second proceed
			if (index > buf.length() - 2)
				return false;
			if ((commentChar1 == item()) && (buf.charAt(index + 1) == commentChar2)) {
				String comment = new String(getUpTo('\n'));
				advanceOneChar();
				return true;
			}
			return false;
		}
		catch (StringIndexOutOfBoundsException e) {
			error = Past_EOBuf;
			return false;
		}
	}

	/**
	 * Lexical routine. Skip non-whitespace starting from the current index. Does not trim
	 */
	public void skipWord() {
		while ((isDone == false) && (!Character.isWhitespace(item()))) {
			advanceOneChar();
		}
	}

	/**
	 * Skips forward from the current index up to the first occurrence of the passed char.
	 * If none found, the final char index will be at the end of the buffer.
	 */
	public void skipThru (char endSkip) {
		while ((isDone == false) && (endSkip != item())) {
			advanceOneChar();
		}
	}

	/**
	 * Skips forward from the current index up to the first occurrence of the passed String.
	 * If none found, the cursor is marked done.
	 */
	public void skipThru(String endSkip) {
		if (endSkip == null) {return;}
		int r = buf.indexOf(endSkip,index); // looks for first occurrence of endSkip
		if(r >= 0) {index = r;}
		else {isDone=true;}
		return;
	}

	/**
	 * Skips forward from the current index up to the end of the first occurrence of the passed String.
	 * If none found, the cursor is marked done.
	 * The index will point to the successor of the found string.
	 * Implemented in terms of skipThru
	 */
	public void skipOver(String endSkip) {
		skipThru(endSkip);
		if (isDone == false) {
			index += endSkip.length();
			if (index >= buf.length()) {isDone = true;}
		}
		return;
	}

	/**
	 * Moves the cursor forward one char
	 */
	public  void	advanceOneChar() {
		if ( isDone ) { error = Past_EOBuf; }
		else {
			index++;
			if ( index >= buf.length()) { isDone = true; }
			else {
				if(item() == '\n') lineNo++;
			}
		}
	}

	/**
	 * Moves the cursor back one char
	 */
	public  void	retractOneChar() {
		if ( index <= 0 ) { error = Past_BOBuf; }
		else {
			index--;
			if(item() == '\n') lineNo--;
			isDone = false;
		}
	}

	// ---------------------------------------------- Compound-level Acquistion Methods -------------------------------------------//

	/**
	 * returns the current char and advances the cursor
	 */
	public char getChar()	{
		char res = item();
		advanceOneChar();
		return res;
	}

	/**
	 * Next char must be the same as the passed char. If not,
	 * Bad_Char error is set.
	 */
	public void getChar(char c) {
		if (c == item()) {
			advanceOneChar();
		}
		else {error = Bad_Char;}
	}

	/**
	 * Like getStr except that only one "word" is returned and
	 * the cursor may be in the middle of the buffer representation.
	 * That is, if there is consecutive whitespace, buf.charAt(index)
	 * may have a successor that is also whitespace.
	 */
	public String getWord() {
		StringBuffer res = new StringBuffer();
		skipSpace();
		while ((isDone == false) && (!Character.isWhitespace(item()))) {
			res.append(getChar());
		}
		return res.toString();
	}

	/**
	 * Like getStr except that only maxCharCount # of chars are returned
	 * Starts with the first non-whitespace.
	 */
	public String getWord(int maxCharCount) {
		StringBuffer res = new StringBuffer();
		skipSpace();
		while ((isDone == false) && (maxCharCount > 0) && (!Character.isWhitespace(item()))) {
			res.append(getChar());
			maxCharCount--;
		}
		return res.toString();
	}

	/**
	 * Forward accumulation up to first occurrence
	 */
	public String getUpTo (char endAccum) {
		StringBuffer res = new StringBuffer();
		while ((isDone == false) && (endAccum != item())) {
			res.append(getChar());
		}
		return res.toString();
	}

	/**
	 * Nested parens OK
	 */
	public void skipBlock(char beginDelim, char finDelim) {
		if (item() == beginDelim) {
			advanceOneChar();
			for (;;) {
				if (item() == finDelim) {
					advanceOneChar();
					return;
				}
				if (item() == beginDelim) {skipBlock(beginDelim,finDelim);}
				else {
					if (isDone == true) {
						error = Bad_Block;
						return; // pas d'avance
					}
					advanceOneChar();
				}
			}
		}
	}

	/**
	 * Nested parens OK
	 */
	public String getBlock (char beginDelim, char finDelim) {
		StringBuffer res = new StringBuffer();
		if (item() == beginDelim) {
			res.append(getChar());
			for (;;) {
				if (item() == finDelim) {
					res.append(getChar());
					return res.toString();
				}
				if (item() == beginDelim) {
					res.append(getBlock(beginDelim,finDelim));
				}
				else {
					if (isDone == true) {
						error = Bad_Block;
						return res.toString(); // pas d'avance
					}
					res.append(getChar());
				}
			}
		}
		return res.toString(); // 0 length buffer
	}

	/**
	 Like atoi. Food for badboys.
	 Accepts the 0b, 0o and 0x prefixes; otherwise decimal.
	 */
	public int intValue() {
		int res = 0;
		boolean negSign = false;

		skipSpace();
		negSign = getOptSign();

		if (item() == '0') {
			advanceOneChar();
			switch(item()) {
				case 'b' : {
					advanceOneChar();
					res = getUnsignedUnprefixedBinary();
					break;
				}
				case 'o' : {
					advanceOneChar();
					res = getUnsignedUnprefixedOctal();
					break;
				}
				case 'x' : {
					advanceOneChar();
					res = getUnsignedUnprefixedHex();
					break;
				}
				default : {
					retractOneChar();
					res = getUnsignedInt();
					break;
				}
			}
		}
		else res = getUnsignedInt();
		if (negSign) res = -res;
		return res;
	} // intValue

	/**
	 Reads an optionally signed int. Note: getInt is strictly decimal.
	 */
	public int getInt() {
		int res = 0;
		boolean negSign = false;

		skipSpace();
		negSign = getOptSign();
		res = getUnsignedInt();
		if (negSign) res = -res;
		return res;
	} // getInt

	/**
	 Once a 0b prefix has been processed, use the unprefixed routine
	 to get the integer value
	 */
	public int getBinary() {
		int res = 0;
		boolean negSign = false;
		skipSpace();
		negSign = getOptSign();
		if (getChar() != '0') {
			error = Bad_Prefix;
			return res;
		}
		if (getChar() != 'b') {
			error = Bad_Prefix;
			return res;
		}
		res = getUnsignedUnprefixedBinary();
		if (negSign) {res = -res;}
		return res;
	} // getBinary

	/**
	 Once a 0O prefix has been processed, use the unprefixed
	 version to get the unsigned octal.
	 */
	public int getOctal() {
		int res = 0;
		boolean negSign = false;
		skipSpace();
		negSign = getOptSign();
		if (getChar() != '0') {
			error = Bad_Prefix;
			return res;
		}
		if (getChar() != 'O') {
			error = Bad_Prefix;
			return res;
		}
		res = getUnsignedUnprefixedOctal();
		if (negSign) {res = -res;}
		return res;
	} // getOctal

	/**
	 Once a 0x prefix has been processed, use the unprefixed routine
	 to get the integer value
	 */
	public int getHex() {
		int res = 0;
		boolean negSign = false;
		skipSpace();
		negSign = getOptSign();
		if (getChar() != '0') {
			error = Bad_Prefix;
			return res;
		}
		if (Character.toLowerCase(getChar()) != 'x') {
			error = Bad_Prefix;
			return res;
		}
		res = getUnsignedUnprefixedHex();
		if (negSign) {res = -res;}
		return res;
	} // getHex

	/**
	 *	Convert to a double then return as float.
	 */
	public float getFloat() {
		Double res = new Double(getDouble());
		return res.floatValue();
	} // getFloat

	/**
	 Like scanf. Reads an optionally signed number with an optional
	 fraction and an optional exponent, eg -42.21e-45
	 */
	public double getDouble() throws ArithmeticException {
		double res = 0;
		boolean negSign = false;

		skipSpace();
		negSign = getOptSign();
		res = getUnsignedIntAsDouble();
		if (item() == '.') {
			advanceOneChar();
			res += getFrac();
		}
		if ((item() == 'e') || (item() == 'E')) {
			advanceOneChar();
			Integer tmp = new Integer(getOptInt());
			res *= Math.pow(10.0,tmp.doubleValue());
		}
		if (negSign) {
			res = -res;
		}
		return res;
	} // getDouble


	/**
	 Optional sign on number, ie, [-+]
	 Returns true if negative; false, if positive
	 */
	public boolean getOptSign() {
		boolean res = false;
		if (item() == '-') {res = true; advanceOneChar();}
		else {if (item() == '+') advanceOneChar();}
		return res;
	} // getOptSign

	/**
	 Handy for parsing misc. command lines
	 */
	public String getStr() {
		StringBuffer res = new StringBuffer();
		skipSpace();
		for (;;)  {
			if (isDone == true) break;
			res.append(getChar());
			if (item() == '\n') break;
		}
		return res.toString();
	} // getStr

	/**
	 Like getStr but starts at the current char. No whitespace is skipped
	 */
	public String getRestStr() {
		StringBuffer res = new StringBuffer();
		for (;;)  {
			if (isDone == true) break;
			res.append(getChar());
		}
		return res.toString();
	} // getRestStr

	/**
	 String parsing like the StringTokenizer class. Whitespace is skipped.
	 Chars are accumulated up to and including the first char found in the
	 cut set. If the buffer ends before a cut set member is found,
	 Cut_Set_Member_Not_Found is set.
	 Cursor is advanced.
	 */
	public String getStrCut(String cutSet) {
		StringBuffer res = new StringBuffer();
		char c = (char) 0;
		skipSpace();
		for (;;)  {
			if (isDone == true) { // Insist that cutSet member must be found
				error = Cut_Set_Member_Not_Found;
				break;
			}
			c = getChar(); // Advance
			res.append(c);
			if (cutSet.indexOf(c) != -1) break;
		}
		return res.toString();
	} // getStrCut

	/**
	 Similar to getStr but returns an array of subStrings split at cDelim.
	 The delims are removed and consecutive delims yield empty strings.
	 A delim at the very end of the buffer yields no trailing empty string.
	 Cursor is advanced.
	 */

	public String[] split(char cDelim)  {
		Vector res = new Vector();
		while((isDone == false)) {
			String elt = new String(getStrUpto(cDelim));
			if (isDone) {
				if (elt.startsWith("")) {res.addElement(elt);}
				break;
			}
			res.addElement(elt);
			advanceOneChar();
		}
		String[] result = new String[res.size()];
		res.copyInto(result);
		return result;
	} // split


	/**
	 Like split(char) but splits at most ntimes times; the delims
	 are removed. After that, the text up to the next delim is appended
	 and the cursor is left on that delim. Retains white space between tokens.
	 */
	public String[] split(char cDelim, int ntimes)  {
		Vector res = new Vector();
		int theTimes=0;
		while(isDone == false) {
			String elt = new String(getStrUpto(cDelim));
			if (isDone || (theTimes >= ntimes)) {
				if (elt.startsWith("")) {res.addElement(elt);}
				break;
			}
			res.addElement(elt);
			advanceOneChar();
			theTimes++;
		}
		String[] result = new String[res.size()];
		res.copyInto(result);
		return result;
	} // String[] split(char cDelim, int ntimes)


	/**
	 Like split(char) but adds the subStrings to the passed Vector.
	 Space is not skipped.
	 Cursor is advanced.
	 */
	public void split(Vector res,char cDelim)  {
		while((isDone == false)) {
			String elt = new String(getStrUpto(cDelim));
			if (isDone) {
				if (elt.startsWith("")) {res.addElement(elt);}
				break;
			}
			res.addElement(elt);
			advanceOneChar();
		}
	} // void	split(Vector res, char c)


	/**
	 Like split(char, int) but adds the subStrings to the passed Vector.
	 The delims are removed. Retains white space between tokens.
	 */
	public void split(Vector res, char cDelim, int ntimes)  {
		int theTimes=0;
		while(isDone == false) {
			String elt = new String(getStrUpto(cDelim));
			if (isDone ||(theTimes >= ntimes)) {
				if (elt.startsWith("")) {res.addElement(elt);}
				break;
			}
			res.addElement(elt);
			advanceOneChar();
			theTimes++;
		}
	}


	/**
	 Accumulate until finding terminal char. Leave the cursor
	 pointing to this char. Space is not skipped.
	 */
	public String getStrUpto(char t) {
		StringBuffer res = new StringBuffer();
		char c = (char) 0;
		for (;;)  {
			if (isDone == true) break;
			c = getChar(); // advance
			if (c == t) {retractOneChar(); break;} // back up so this char is not consumed
			res.append(c);
		}
		return res.toString();
	} // getStrUpto

	/**
	 Skip space, then accumulate until finding any char of the cut set.
	 Leave the cursor pointing to this char.
	 If no cutSet member is found, Cut_Set_Member_Not_Found is set
	 */
	public String getStrUptoCut(String cutSet) {
		StringBuffer res = new StringBuffer();
		char c = (char) 0;
		skipSpace();
		for (;;)  {
			if (isDone == true) {
				error = Cut_Set_Member_Not_Found;
				break;
			}
			c = getChar(); // advance
			if (cutSet.indexOf(c) != -1) {retractOneChar(); break;} // back up so this char is not consumed
			res.append(c);
		}
		return res.toString();
	} // getStrUptoCut


	// ----------------------------------------------- Primitive-level Acquistion Routines -------------------------------------------//

	/**
	 Digit accumulator for integers. No leading whitespace is removed.
	 Returns the accrued MAX_INT_DIGITS or earlier Bad_Digit error if not
	 digit
	 */
	private int getUnsignedInt() {
		int res=0;
		int numDigits=0;

		for (;;) {
			if(isDone)
				break;
			if (Character.isDigit(item()) != true)
				break;
			if(res != 0) { // if not leading 0
				if (numDigits > MAX_INT_DIGITS) {
					error = Too_Many_Digits;
					break;
				}
			}
			if(res == 0 && item() != '0') {
				numDigits = 1;
			}

			numDigits++;
			res = 10 * res + Character.digit(getChar(),10) ; // forces advance
		}

		if (numDigits == 0)
			error = Bad_Digit;

		return res;
	} // getUnsignedInt

	/**
	 Digit accumulator. No leading whitespace is removed. Value is accrued
	 as long as a binary digit is found. Note the INT_NO_BITS limit
	 */
	private int getUnsignedUnprefixedBinary() {
		int res=0;
		int count=0;
		char bit = (char) 0;
		boolean endLoop = false;
		do {
			if (count >= INT_NO_BITS) {
				if (res != 0 ) { // allow leading zeroes
					error = Too_Many_Digits;
					break;
				}
			}
			bit = item();
			switch(bit) {
				case '1' : {
					if(res != 1)
					{endLoop = false;}
					else{
						count=0;
						endLoop = false;
					}
					break;
				}
				case '0' : {
					if(res != 0)
					{endLoop = false;}
					else{
						endLoop = false;
					}
					break;
				}
				default : endLoop = true;
			}
			if(endLoop)
			{break;}
			res = (res<<1) | Character.digit(getChar(),10);
			count++;
		} while(isDone == false);
		if (count == 0)
			error = Bad_Digit;
		return res;
	} // getUnsignedUnprefixedBinary

	/**
	 Digit accumulator. No leading whitespace is removed. Value is accrued
	 as long as an octal digit is found. Note the INT_NO_BITS limit
	 */
	private int getUnsignedUnprefixedOctal() {
		int res=0;
		int count=0;
		char oct = (char) 0;
		boolean endLoop = false;
		do {
			if (count >= INT_NO_BITS) {
				if (res != 0 ) { // allow leading zeroes
					error = Too_Many_Digits;
					break;
				}
			}
			oct = item();
			switch(oct) {
				case '1' : {
					if(res != 0)
					{endLoop = false;}
					else{
						count=-2;
						endLoop = false;
					}
					break;
				}
				case '0' : {
					if(res != 0)
					{endLoop = false;}
					else{
						endLoop = false;
					}
					break;
				}
				case '2' : {
					if(res != 0)
					{endLoop = false;}
					else{
						count=-1;
						endLoop = false;
					}
					break;
				}
				case '3' : {
					if(res != 0)
					{endLoop = false;}
					else{
						count=-1;
						endLoop = false;
					}
					break;
				}
				case '4' : {
					if(res != 0)
					{endLoop = false;}
					else{
						count=0;
						endLoop = false;
					}
					break;
				}
				case '5' : {
					if(res != 0)
					{endLoop = false;}
					else{
						count=0;
						endLoop = false;
					}
					break;
				}
				case '6' : {
					if(res != 0)
					{endLoop = false;}
					else{
						count=0;
						endLoop = false;
					}
					break;
				}
				case '7' : {
					if(res != 0)
					{endLoop = false;}
					else{
						count=0;
						endLoop = false;
					}
					break;
				}
				default : endLoop = true;
			}
			if(endLoop)
			{break;}
			res = (res<<3) | Character.digit(getChar(),8);
			count = count + 3;}
		while(isDone == false);
		if (count == 0)
			error = Bad_Digit;
		return res;
	} // getUnsignedUnprefixedOctal

	/**
	 Digit accumulator. No leading whitespace is removed. Value is accrued
	 as long as a hex digit is found. Note the INT_NO_BITS limit
	 */
	private int getUnsignedUnprefixedHex() {
		int res=0;
		int count=0;
		char hex = (char) 0;
		boolean endLoop = false;
		if(isHexDigit(item())== false){
			error = Bad_Digit;
			return 0;}
		do {
			if (count >= INT_NO_BITS) {
				if (res != 0 ) { // allow leading zeroes
					error = Too_Many_Digits;
					break;
				}
			}
			hex = item();
			switch(hex) {
				case '1': {
					if(res != 0)
					{endLoop = false;}
					else{
						count=-3;
						endLoop = false;
					}
					break;
				}
				case '2' : {
					if(res != 0)
					{endLoop = false;}
					else{
						count=-2;
						endLoop = false;
					}
					break;
				}
				case '3' : {
					if(res != 0)
					{endLoop = false;}
					else{
						count=-2;
						endLoop = false;
					}
					break;
				}
				case '4' : {
					if(res != 0)
					{endLoop = false;}
					else{
						count=-1;
						endLoop = false;
					}
					break;
				}
				case '5' : {
					if(res != 0)
					{endLoop = false;}
					else{
						count=-1;
						endLoop = false;
					}
					break;
				}
				case '6' : {
					if(res != 0)
					{endLoop = false;}
					else{
						count=-1;
						endLoop = false;
					}
					break;
				}
				case '7' : {
					if(res != 0)
					{endLoop = false;}
					else{
						count=-1;
						endLoop = false;
					}
					break;
				}
				case '8' : {
					if(res != 0)
					{endLoop = false;}
					else{
						count=count;
						endLoop = false;
					}
					break;
				}
				case '9' : {
					if(res != 0)
					{endLoop = false;}
					else{
						count=count;
						endLoop = false;
					}
					break;
				}
				case 'a' : {
					if(res != 0)
					{endLoop = false;}
					else{
						count=count;
						endLoop = false;
					}
					break;
				}
				case 'b' : {
					if(res != 0)
					{endLoop = false;}
					else{
						count=count;
						endLoop = false;
					}
					break;
				}
				case 'c' : {
					if(res != 0)
					{endLoop = false;}
					else{
						count=count;
						endLoop = false;
					}
					break;
				}
				case 'd' : {
					if(res != 0)
					{endLoop = false;}
					else{
						count=count;
						endLoop = false;
					}
					break;
				}
				case 'e' : {
					if(res != 0)
					{endLoop = false;}
					else{
						count=count;
						endLoop = false;
					}
					break;
				}
				case 'f' : {
					if(res != 0)
					{endLoop = false;}
					else{
						count=count;
						endLoop = false;
					}
					break;
				}
				case 'A' : {
					if(res != 0)
					{endLoop = false;}
					else{
						count=count;
						endLoop = false;
					}
					break;
				}
				case 'B' : {
					if(res != 0)
					{endLoop = false;}
					else{
						count=count;
						endLoop = false;
					}
					break;
				}
				case 'C' : {
					if(res != 0)
					{endLoop = false;}
					else{
						count=count;
						endLoop = false;
					}
					break;
				}
				case 'D' : {
					if(res != 0)
					{endLoop = false;}
					else{
						count=count;
						endLoop = false;
					}
					break;
				}
				case 'E' : {
					if(res != 0)
					{endLoop = false;}
					else{
						count=count;
						endLoop = false;
					}
					break;
				}
				case 'F' : {
					if(res != 0)
					{endLoop = false;}
					else{
						count=count;
						endLoop = false;
					}
					break;
				}
				case '0' : {
					if(res != 0)
					{endLoop = false;}
					else{
						endLoop = false;
					}
					break;
				}
				default : endLoop = true;
			}
			if(endLoop)
			{break;}
			res = (res<<4) | Character.digit(getChar(),16);
			count = count + 4;}

		while(isDone == false);
		if (count == 0)
			error = Bad_Digit;
		return res;
	} // getUnsignedUnprefixedHex

	/**
	 Integer accumulator
	 Returns the accrued MAX_REAL_DIGITS or earlier Bad_Digit error if not
	 digit
	 */
	private double getUnsignedIntAsDouble() {
		double res=0;
		int numDigits=0;

		if (Character.isDigit(item())) {
			for (;;) {
				if (isDone) break;
				if (Character.isDigit(item()) != true) break;
				numDigits++;
				if (res != 0.0) { // if not leading 0
					if (numDigits > MAX_REAL_DIGITS) {
						error = Too_Many_Digits;
						break;
					}
				}
				if (res == 0.0 && item() != '0') {
					numDigits = 1;
				}
				res = 10.0 * res + Character.digit(getChar(),10) ; // forces advance
			}
		}
		else error = Bad_Digit;
		return res;
	} // getUnsignedIntAsDouble


	/**
	 Get the fraction digits to the right of the point
	 */

	private double getFrac() {
		double res = 0;
		double multiplier = .1;
		for (;;) {
			if ((isDone) || !(Character.isDigit(item()))) {
				break;
			}
			res += Character.digit(getChar(),10) * multiplier; // forces advance
			multiplier /= 10;
		}
		return res;
	} // getFrac


	/**
	 Returns a valid int, or 0 on error.
	 Silent on error.
	 */
	public int getOptInt() {
		int res = 0;
		if (hasError()) return 0; // already failed on current loc.
		res = getInt();
		if (hasError()) {
			clearError();
			res = 0; // add init value
		}
		return res;
	} // getOptInt

	/**
	 Chow on a valid boolean or error is returned
	 */

	public boolean getBool()  {

		boolean res = false;
		StringBuffer bool = new StringBuffer();
		skipSpace();
		while(isAlpha(item()) &&(Character.isWhitespace(item()) == false) && (isDone == false)) {bool.append(getChar());}
		if (item() == '_' || Character.isDigit(item())) { // These follow alphanumeric specs
			error = Bad_Boolean;
		}
		String tmp = new String(bool.toString().toLowerCase());
		if(tmp.equals(new String("true")) || tmp.equals(new String("t"))) {
			res = true;
		}
		else {
			if(tmp.equals(new String("false")) || tmp.equals(new String("f"))) {
				res = false;
			}else {
				res = false;
				error = Bad_Boolean;
			}
		}
		return res;
	} // getBool

	/**
	 Like chow. Food for badboys.
	 Silent on error.
	 */

	public boolean testBool() {
		boolean res = false;
		int curLoc = index;
		int curLine = lineNo;
		boolean curIsDone = isDone;
		int curError = error;
		getBool();
		if (hasError()) res = false;
		else res = true;
		// Restore state
		index = curLoc;
		lineNo = curLine;
		error = curError;
		isDone = curIsDone;
		return res;
	} // testBool

	/**
	 Get the current line as a String. The currentLocStr()
	 may be used in the same context. A StringIndexOutOfBoundsException is
	 thrown if one of the string routines is corrupted.
	 */

	public String currentLineStr() throws StringIndexOutOfBoundsException {
		int begInd = index;
		StringBuffer res = new StringBuffer();
		if(begInd >= buf.length()) {
			return res.toString();}
		while ((begInd >= 0) && (buf.charAt(begInd) != '\n')) begInd--;
		for(int ind=begInd+1;ind<buf.length();ind++) {
			if(buf.charAt(ind) == '\n') break;
			res.append(buf.charAt(ind)); // don't advance
		}
		return res.toString();
	} // currentLineStr


	/**
	 Returns a marker line with cursorChar placed at the cursor's column
	 within the current line, preceded by spaces. For range errors, the
	 line will be returned as empty. A StringIndexOutOfBoundsException is
	 thrown if one of the string routines is corrupted.
	 */

	public String currentLocStr(char cursorChar) throws StringIndexOutOfBoundsException {
		StringBuffer res = new StringBuffer();
		int begInd = index;
		int i=0;
		int loc = 0;
		if(begInd >= buf.length()) {
			return res.toString();}
		while ((begInd >= 0) && (buf.charAt(begInd) != '\n')) begInd--;
		loc = index-(begInd+1);
		for(i=0;i<loc;i++) {
			res.append(' ');
		}
		res.append(cursorChar);
		return res.toString();
	} // currentLocStr


	/**
	 * Returns the underlying string
	 */
	public String toString() {
		return buf.toString();
	}

	//----------------------------------------------------- Class Constants ----------------------------------------------------------//

	/**
	 * Max digits for real accums - factor in length-expon
	 */
	private final int MAX_REAL_DIGITS = 30;
	/**
	 * Max digits for int accums
	 */
	private final int MAX_INT_DIGITS = 9;
	/**
	 * Max bits for int accums
	 */
	private final int INT_NO_BITS = 32;
	private int No_Error;
	/**
	 * Char can't fit into the accumulator
	 */
	private final int Bad_Digit = 1;
	/**
	 * Attempt to advance past end
	 */
	private final int Past_EOBuf = 2;
	/**
	 * Attempt to retract past beginning
	 */
	private final int Past_BOBuf = 3;
	/**
	 * Attempt to fit too many digits in
	 * the accumulator
	 */
	private final int Too_Many_Digits = 4;
	/**
	 * No member of the passed cut set found
	 */
	private final int Cut_Set_Member_Not_Found = 5;
	/**
	 * A bogus int prefix
	 */
	private final int Bad_Prefix = 6;
	/**
	 * Bad syntax in a getBool
	 */
	private final int Bad_Boolean = 7;
	/**
	 * Bad syntax in a block, eg (((but){i})
	 */
	private final int Bad_Block = 8;
	/**
	 * Next char did not match the expected char
	 */
	private final int Bad_Char = 9;
	//-------------------------- Attributes -----------------------//

	/**
	 * The character string that backs the abstract CharacterCursor functions
	 */
	private String	buf;

	/**
	 * True once the cursor has moved past the last char in the string
	 */
	private boolean	isDone;

	/**
	 * Index into the string buffer
	 */
	private int	index;

	/**
	 * Current line number
	 */
	private int     lineNo;

	/**
	 * Relevant processing should only be done when no error
	 */
	private int     error;

	/**
	 *  Used in conjunction with the commentChar2 attribute
	 */
	private char commentChar1;

	/**
	 *  Used in conjunction with the commentChar1 attribute
	 */
	private char commentChar2;
}
