package tns.core.snmp;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * MibModule.
 * Reads an SMIv1 MIB module: object identifiers, type assignments, and the
 * OBJECT-TYPE and TRAP-TYPE macros (parsed by MibMacro). The modules loaded
 * into one SnmpAPI share one MibNode tree, rooted at iso(1).
 */
public class MibModule {

	/** The top of the MIB tree: iso */
	public MibNode root;
	/** label -> MibNode */
	public Hashtable nodeList;
	/** type name -> LeafSyntax */
	public Hashtable syntaxList;
	/** The module name, from its DEFINITIONS line */
	public String name;

	Vector _traps = new Vector();
	Vector _pushed = new Vector();
	boolean _debug;

	/** Every module loaded, to find the nodes of OIDs decoded from the wire */
	static Vector _loaded = new Vector();

/**
 * Reads the MIB file and adds this module to api.modules.
 * @param mibFile the path of the MIB file
 * @param api the SnmpAPI whose modules share the MIB tree
 * @param debug prints each definition when true
 */
public MibModule(String mibFile, SnmpAPI api, boolean debug) throws IOException, MibException {
	_debug = debug;
	// Every module of one SnmpAPI shares the first module's tree, label map and syntax map. Labels
	// and types from earlier modules therefore resolve in later ones. Only the first module seeds
	// the tree.
	if (api.modules.size() > 0) {
		MibModule first = (MibModule) api.modules.firstElement();
		root = first.root;
		nodeList = first.nodeList;
		syntaxList = first.syntaxList;
	}
	else seed();
	FileInputStream in = new FileInputStream(mibFile);
	byte[] text;
	try {
		text = in.readAllBytes();
	}
	finally {
		in.close();
	}
	// ISO-8859-1 maps each byte to one char, so any file decodes, and the word range 33 to 255
	// covers every byte that is not whitespace.
	parse(tokenizer(new String(text, "ISO-8859-1")));
	// The module is registered only once parse succeeds. Nodes added before a parse error stay in
	// the shared tree.
	api.modules.addElement(this);
	_loaded.addElement(this);
}
/**
 * The standard tree down to enterprises, and the base syntaxes.
 */
void seed() {
	nodeList = new Hashtable();
	root = newNode("iso", 1, null);
	MibNode internet = newNode("internet", 1, newNode("dod", 6, newNode("org", 3, root)));
	newNode("directory", 1, internet);
	newNode("mgmt", 2, internet);
	newNode("experimental", 3, internet);
	newNode("enterprises", 1, newNode("private", 4, internet));
	syntaxList = new Hashtable();
	String[] names = {"INTEGER", "OCTET STRING", "OBJECT IDENTIFIER", "NULL", "IpAddress", "NetworkAddress",
			"Counter", "Gauge", "TimeTicks", "Opaque", "DisplayString", "PhysAddress"};
	// This array runs in parallel with names, and the two must have equal lengths. DisplayString
	// and PhysAddress take OCTET STRING's 4, and NetworkAddress takes IpAddress's 64.
	byte[] types = {2, 4, 6, 5, 64, 64, 65, 66, 67, 68, 4, 4};
	for (int i = 0; i < names.length; i++)
		syntaxList.put(names[i], new LeafSyntax(names[i], types[i]));
}
MibNode newNode(String label, long subid, MibNode parent) {
	MibNode node = new MibNode();
	node.label = label;
	node.subid = subid;
	node.parent = parent;
	if (parent != null) parent.childList.addElement(node);
	// The map is keyed by label only, so a later node with the same label replaces the earlier one
	// in the map but stays in its parent's childList.
	nodeList.put(label, node);
	return node;
}
/**
 * Comments ("--" to the end of the line) are dropped and line ends inside quoted strings become blanks, so
 * that the tokenizer reads each string as one token.
 */
StreamTokenizer tokenizer(String text) {
	StringBuffer out = new StringBuffer(text.length());
	boolean quoted = false;
	for (int i = 0; i < text.length(); i++) {
		char c = text.charAt(i);
		if (c == '"') quoted = !quoted;
		if (quoted && (c == '\n' || c == '\r')) c = ' ';
		else if (!quoted && c == '-' && text.startsWith("--", i)) {
			int eol = text.indexOf('\n', i);
			// Jumps to just before the '\n' so that the loop's i++ lands on it. The line end is
			// kept, which keeps lineno() correct. If there is no line end, the loop finishes.
			i = (eol < 0 ? text.length() : eol) - 1;
			continue;
		}
		out.append(c);
	}
	StreamTokenizer tokens = new StreamTokenizer(new StringReader(out.toString()));
	tokens.resetSyntax();
	// Everything that is not whitespace is a word character, except the single-character tokens
	// below. This makes "::=", "OBJECT-TYPE" and "1..10" single words, which is why getToken
	// splits ranges.
	tokens.wordChars(33, 255);
	tokens.whitespaceChars(0, 32);
	String special = "{}(),;|";
	for (int i = 0; i < special.length(); i++)
		tokens.ordinaryChar(special.charAt(i));
	tokens.quoteChar('"');
	return tokens;
}
void parse(StreamTokenizer tokens) throws IOException, MibException {
	MibMacro objectType = new MibMacro("OBJECT-TYPE", new Vector());
	MibMacro trapType = new MibMacro("TRAP-TYPE", new Vector());
	String label;
	while ((label = getToken(tokens)) != null && !label.equals("END")) {
		if (label.equals("IMPORTS") || label.equals("EXPORTS")) {
			skipTo(";", tokens);
			continue;
		}
		String kind = getToken(tokens);
		if (kind == null) errorToken("Unexpected end of data after " + label, tokens);
		if (kind.equals("DEFINITIONS")) {
			name = label;
			skipTo("BEGIN", tokens);
		}
		else if (kind.equals("OBJECT")) {
			expect("IDENTIFIER", tokens);
			expect("::=", tokens);
			Vector oid = parseOID(tokens);
			// The subid is the last element. If it is a label, number() gives -1, which fails
			// below. For example, "{ mgmt 1 }" gives the parent [mgmt] and the subid 1.
			long subid = number((String) oid.lastElement());
			oid.removeElementAt(oid.size() - 1);
			MibNode parent = getNode(oid);
			if (parent == null || subid < 0) errorToken("Cannot place " + label, tokens);
			// An existing child with the same label or subid is reused, so a node defined twice is
			// not added twice.
			MibNode node = child(parent, label, subid);
			if (node == null) node = newNode(label, subid, parent);
			nodeList.put(label, node);
		}
		else if (kind.equals("OBJECT-TYPE")) {
			MibNode node = (MibNode) objectType.parseMacro(label, kind, this, tokens);
			// child() returns the first match in childList. When an earlier node holds this label
			// or subid, that earlier node stays and the node just parsed is detached.
			MibNode old = child(node.parent, label, node.subid);
			if (old != node) {
				node.parent.childList.removeElement(node);
				node = old;
			}
			nodeList.put(label, node);
		}
		else if (kind.equals("TRAP-TYPE")) {
			MibTrap trap = (MibTrap) trapType.parseMacro(label, kind, this, tokens);
			trap.name = label;
			_traps.addElement(trap);
		}
		else if (kind.equals("::=")) {
			String token = getToken(tokens);
			// SEQUENCE type definitions are skipped through their closing brace and are not
			// recorded.
			if ("SEQUENCE".equals(token)) {
				skipTo("}", tokens);
				continue;
			}
			// The token is pushed back so that parseSyntax reads it as the type name.
			_pushed.addElement(token);
			Vector syntax = parseSyntax(tokens);
			LeafSyntax base = (LeafSyntax) syntaxList.get(syntax.firstElement());
			// A type is kept only if its base is already in syntaxList, so a type must be defined
			// before any type built on it.
			if (base != null) syntaxList.put(label, new LeafSyntax(label, syntax, base));
		}
		else if (kind.equals("MACRO")) skipTo("END", tokens);
		else errorToken("Unexpected word " + kind + " after " + label, tokens);
		if (_debug) System.out.println("MIB " + name + ": " + label + " " + kind);
	}
}
void skipTo(String end, StreamTokenizer tokens) throws IOException, MibException {
	String token;
	while (!end.equals(token = getToken(tokens)))
		if (token == null) errorToken("Unexpected end of data, expecting " + end, tokens);
}
void expect(String word, StreamTokenizer tokens) throws IOException, MibException {
	if (!word.equals(getToken(tokens))) errorToken("Expecting " + word, tokens);
}
/**
 * @return the next token, or null at the end of the data.  A range "a..b"
 * comes back as two tokens: "a" and "0.b".
 */
public String getToken(StreamTokenizer tokens) throws IOException {
	// Pushed tokens come back last-in, first-out, before any new input is read.
	if (_pushed.size() > 0) {
		String token = (String) _pushed.lastElement();
		_pushed.removeElementAt(_pushed.size() - 1);
		return token;
	}
	int type = tokens.nextToken();
	if (type == StreamTokenizer.TT_EOF) return null;
	if (type == '"') return tokens.sval;
	if (type != StreamTokenizer.TT_WORD) return String.valueOf((char) type);
	int range = tokens.sval.indexOf("..");
	// If ".." is absent or leads the word, the word comes back whole. For example, "0..255"
	// returns "0" and then "0.255".
	if (range <= 0) return tokens.sval;
	_pushed.addElement("0." + tokens.sval.substring(range + 2));
	return tokens.sval.substring(0, range);
}
/**
 * Throws a MibException naming the message and the line.
 */
public void errorToken(String msg, StreamTokenizer tokens) throws MibException {
	throw new MibException(msg + " (line " + tokens.lineno() + ")");
}
/**
 * Parses "{ parent ... subid }".
 * @return the labels and numbers, as Strings, the subid last; a "label(n)" gives its label
 */
public Vector parseOID(StreamTokenizer tokens) throws IOException, MibException {
	expect("{", tokens);
	Vector oid = new Vector();
	String token;
	while (!"}".equals(token = getToken(tokens))) {
		if (token == null) errorToken("OID: Unexpected end of data", tokens);
		// A "label(n)" keeps only its label. For example, "{ iso org(3) dod(6) 1 }" gives [iso,
		// org, dod, 1].
		if (token.equals("(")) skipTo(")", tokens);
		else oid.addElement(token);
	}
	if (oid.size() == 0) errorToken("OID: empty", tokens);
	return oid;
}
/**
 * Parses a syntax.
 * @return the type name ("SEQUENCE OF", "OCTET STRING" as one token) followed by
 * the tokens of its range or enumeration, brackets and commas included
 */
public Vector parseSyntax(StreamTokenizer tokens) throws IOException, MibException {
	Vector syntax = new Vector();
	String token = getToken(tokens);
	if (token == null) errorToken("SYNTAX: Unexpected end of data", tokens);
	if (token.equals("SEQUENCE") || token.equals("OCTET") || token.equals("OBJECT"))
		token = token + " " + getToken(tokens);
	syntax.addElement(token);
	// The entry type after "SEQUENCE OF" is left for the caller.
	if (token.equals("SEQUENCE OF")) return syntax;
	token = getToken(tokens);
	if (!"{".equals(token) && !"(".equals(token)) {
		// The lookahead is pushed back when no range or enumeration follows.
		if (token != null) _pushed.addElement(token);
		return syntax;
	}
	int depth = 0;
	do {
		if (token == null) errorToken("SYNTAX: Unexpected end of data", tokens);
		// Brackets of both kinds count toward one depth. The closing bracket that balances it is
		// kept in the result and not read past.
		if (token.equals("{") || token.equals("(")) depth++;
		if (token.equals("}") || token.equals(")")) depth--;
		syntax.addElement(token);
		if (depth > 0) token = getToken(tokens);
	} while (depth > 0);
	return syntax;
}
/**
 * @return the node named by the labels and numbers, the first one a label
 * (or iso's number), or null
 */
public MibNode getNode(Vector oid) {
	MibNode node = null;
	for (int i = 0; i < oid.size(); i++) {
		String token = (String) oid.elementAt(i);
		if (i == 0) node = (MibNode) nodeList.get(token);
		// The first token is a label, or iso's number "1". Later tokens match by label or by
		// number, so [iso, 3, 6] reaches dod.
		if (i == 0 && node == null && number(token) == root.subid) node = root;
		if (i > 0) node = child(node, token, number(token));
		if (node == null) return null;
	}
	return node;
}
static MibNode child(MibNode parent, String label, long subid) {
	for (int i = 0; i < parent.childList.size(); i++) {
		MibNode node = (MibNode) parent.childList.elementAt(i);
		// The match is on label or subid. findNode passes "" so that only the subid decides.
		if (node.label.equals(label) || node.subid == subid) return node;
	}
	return null;
}
static long number(String token) {
	try {
		return Long.parseLong(token);
	}
	catch (NumberFormatException e) {
		return -1;
	}
}
/**
 * Translates a dotted OID of labels and/or numbers to numbers, e.g.
 * "iso.org.dod.internet.mgmt.mib-2.system.sysDescr.0" to ".1.3.6.1.2.1.1.1.0".
 * The first label may be any node; numbers past the tree are kept.
 * @return the numeric OID with a leading dot, or null if a label is unknown
 */
public String translateToNumbers(String labels) {
	if (labels == null) return null;
	StringBuffer out = new StringBuffer();
	StringTokenizer st = new StringTokenizer(labels, ".");
	MibNode node = null;
	for (boolean first = true; st.hasMoreTokens(); first = false) {
		String token = st.nextToken();
		long subid = number(token);
		if (first) {
			Vector v = new Vector();
			v.addElement(token);
			node = getNode(v);
			if (node != null) out.append(node.getNumberedOIDString());
		}
		else if (node != null && (node = child(node, token, subid)) != null) out.append('.').append(node.subid);
		// After a miss, node stays null. Numeric tokens are then copied as they are, and a label
		// makes the result null. For example, "sysDescr.0" gives sysDescr's numbers followed by
		// ".0".
		if (node == null && subid < 0) return null;
		if (node == null) out.append('.').append(subid);
	}
	return out.length() == 0 ? null : out.toString();
}
/**
 * Translates through the first module that knows all the labels.
 * @return the translation, or s as it is
 */
static String translate(Vector modules, String s) {
	for (int i = 0; s != null && i < modules.size(); i++) {
		String numbers = ((MibModule) modules.elementAt(i)).translateToNumbers(s);
		if (numbers != null) return numbers;
	}
	return s;
}
/**
 * @return the deepest node of a loaded module on the path of the OID, or null
 */
static MibNode findNode(long[] oid) {
	if (oid == null || oid.length == 0) return null;
	for (int i = 0; i < _loaded.size(); i++) {
		MibNode node = ((MibModule) _loaded.elementAt(i)).root;
		// Only roots numbered oid[0] are walked. The first such module answers with the deepest
		// node it reaches, which need not be an exact match.
		if (node.subid != oid[0]) continue;
		for (int j = 1; j < oid.length; j++) {
			MibNode next = child(node, "", oid[j]);
			if (next == null) break;
			node = next;
		}
		return node;
	}
	return null;
}
}
