/*
 * Holds an ordered list of FactoryConfig entries together with a revision and a name for the whole
 * set, built either empty or by parsing a text file. loadFromFile reads the file one line at a
 * time. A line starting "mode" creates a new config and makes it current, and later "chan" lines
 * are added to that current config. A "configInfo" line sets the revision and name. Lookups by
 * name or index return null when nothing matches, and matchesModel tests a model string against
 * the regex given to setModelRegex.
 */
package tns.v38.properties;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.io.StreamTokenizer;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import tns.core.jutil.AttributeProperties;
import tns.core.jutil.AttributePropertyEvent;
import tns.core.jutil.AttributePropertyListener;
import tns.core.jutil.PropertyChangeManager;
import tns.core.jutil.regex.RegExp;
import tns.v38.properties.exception.AttributeException;

public
class FactoryConfigCollection implements Attributes, Serializable,
	AttributeProperties, AttributePropertyListener {

	public FactoryConfigCollection(String rev, String name)
	{
		_configRev = rev;
		_configName = name;
		_configCollection = new Vector();
	}

	public FactoryConfigCollection (String fname)
	{
		_configRev = new String ("Unknown");
		_configName = new String ("Unknown");
		_configCollection = new Vector();
		loadFromFile(fname);
	}

	public void loadFromFile (String fname)
	{
  		FileReader fr = null;
  		String configStr;
	  	StreamTokenizer st;

  		try { fr = new FileReader(fname); }
  		catch (FileNotFoundException e) {
    		System.out.println ("file not found: " + fname);
    		return;
  		}

	  	// The tokenizer is set so that every character from 0 to 255 is a word character except 10
	  	// to 13, so each whole line, spaces and commas included, comes back as one TT_WORD token.
	  	// Line ends come back as TT_EOL, which the checks below ignore.
	  	st = new StreamTokenizer (fr);
  		st.resetSyntax();
  		st.wordChars(0, 255);
  		st.whitespaceChars(10, 13);
  		st.eolIsSignificant(true);
  		while (st.ttype != StreamTokenizer.TT_EOF) {
    			try {
				st.nextToken();
    				if (st.ttype==StreamTokenizer.TT_WORD) {
					if (st.sval.startsWith("mode"))
					{
						_currentConfig = new FactoryConfig (st.sval);
						_configCollection.addElement (_currentConfig);
					}
					else if (st.sval.startsWith("chan"))
					{
						// This needs an earlier "mode" line to have set _currentConfig; if there
						// was none, the call throws inside the try and reading stops.
						_currentConfig.addChannel (st.sval);
					}
					else if (st.sval.startsWith("configInfo"))
					{
						// For example, "configInfo,2.1,Main" gives revision "2.1" and name "Main".
						// If a field is missing, nextToken throws NoSuchElementException, which
						// the catch below turns into the end of the read.
						StringTokenizer st2 = new StringTokenizer (st.sval,",\n");
						/* ignore first token "configInfo" */ 
						configStr = st2.nextToken();
					
						/* store Config rev */
						configStr = st2.nextToken();

						_configRev = configStr;
						/* store Config name */
						configStr = st2.nextToken();

						_configName = configStr;
					} 
				}
			}
    			catch (Exception e) { 
				System.out.println("nextToken failed " + e);
				break;
			}
		}
		try { fr.close(); }
		catch (Exception e) {}
	}

	public String[] getConfigList()
	{
		String [] list = new String[_configCollection.size()];

  		for (int i=0; i<_configCollection.size(); i++)
    		list[i] = ((FactoryConfig) _configCollection.elementAt(i)).getName();

		return list;
	}

	public String[] getSnmpNameList()
	{
		String [] list = new String[_configCollection.size()];

  		for (int i=0; i<_configCollection.size(); i++)
    		list[i] = ((FactoryConfig) _configCollection.elementAt(i)).getSnmpName();

		return list;
	}

   	public FactoryConfig getConfig(String configName) 
   	{
  	 	int i = 0;
		
    	// When no name matches, the loop leaves i equal to size(), so getConfig(i) fails its range
    	// check and returns null.
    	for (i=0; (i<_configCollection.size()); i++)
      		if (configName.equals(((FactoryConfig) _configCollection.elementAt(i)).getName())) break;

  		return getConfig (i);
	}

  	public FactoryConfig getConfig(int idx)
	{
 		FactoryConfig fc = null;
		
  		if (idx >= 0 && idx < _configCollection.size()) 
			fc = (FactoryConfig) _configCollection.elementAt(idx);

		return fc;
	}

	public String getConfigRev () {

		return _configRev;
	}

	public String getConfigName () {

		return _configName;
	}

	public String toString() {

		StringBuffer sb = new StringBuffer();

		sb.append (_configName + " (" + _configRev + ")\n");
		sb.append ("\tRegex: " + _modelRegex + "\n");

		Enumeration e = _configCollection.elements();
		while (e.hasMoreElements()) {
			sb.append ("\tfcc: " 
				+ ((FactoryConfig) e.nextElement()).getName() + "\n");
		}
	
		return sb.toString();
	}

	public void setModelRegex (String regex) {
	
		_modelRegex = regex;
	}

	public boolean matchesModel (String model) {
		RegExp regx;

		// The regex is compiled again on every call, and a model matches when match returns
		// non-null.
		regx = new RegExp(_modelRegex);
		if (regx.match(model) != null)
			return true;
		return false;
	}

	public void addFactoryConfig(FactoryConfig fc) {
	
		_configCollection.addElement(fc);
	}

  	public boolean	    isModified() {
    	return _hasChanged;
  	}

  	public void clearModified()
  	{
    	_hasChanged = false;
  	}

  	public void setModified(boolean b) {
    	_hasChanged = b;
  	}

  	public void
  	propertyChange (AttributePropertyEvent ev) throws AttributeException {
  	}

  	public void createPropertyListeners ()
	{
  	}

  	public void addPropertyListeners (PropertyChangeManager props)
	{
  	}

  	public void removePropertyListeners (PropertyChangeManager props)
	{
  	}

  	public int getType () {
		return TYPE;
	}

  	public String getTypeString () {
		return TYPESTR; 
	}

	public void convertToProperties(PropertyChangeManager props){
	}

	/**
	 * When a deserialized object has no revision, both revision and name are set to "Unknown", as
	 * the file constructor does.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		if (_configRev == null) {
			_configRev = new String("Unknown");
			_configName = new String("Unknown");
		}
	}

  	/**
  	 * This flag changes only through setModified and clearModified; nothing in the parsing code
  	 * sets it.
  	 */
  	private boolean _hasChanged = false;
 	Hashtable _listenerMap;
 	public int   _attrVersion=140000;
  	private Vector _configCollection;
  	private FactoryConfig _currentConfig;
  	private String _configRev;
	private String _configName;
	private String _modelRegex;

  	public static final int TYPE = 676;
  	public static final String TYPESTR = "Fact";
	static final long serialVersionUID = 9042054676123460132L;
}
