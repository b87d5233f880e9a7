/*
 * Parses one comma- or newline-separated record into a named configuration: modem settings (each
 * parsed value is applied to both the transmit and the receive side), power-control Eb/No limits,
 * and an optional Ethernet scaling factor. Channels are attached afterwards, one record per
 * addChannel call, and can be looked up by position, name or SNMP name. After parsing, the
 * constructor derives an SNMP name and a low Eb/No threshold from prefixes of the config name.
 * readObject repeats these derivations after deserialization, filling in a default scaling factor
 * first when none was stored.
 */
package tns.v38.properties;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.StringTokenizer;
import java.util.Vector;

public class FactoryConfig implements Serializable {
	/**
	 * Expects 21 tokens in fixed order: mode, name, bandwidth, data rate, code rate, modulation,
	 * Reed-Solomon code rate and info block, IF frequency, alpha, interleaver, spectral inversion,
	 * scrambler, equalizer, clock numerator and denominator, ROH size, user size, NIC type, min
	 * Eb/No, max Eb/No, then an optional hex scaling factor. Fewer tokens throw
	 * NoSuchElementException, and a non-numeric field throws NumberFormatException.
	 */
	public FactoryConfig(String s)
	{
		StringTokenizer st;
		int temp;
		String tempStr;

  		// StringTokenizer merges consecutive delimiters, so an empty field such as ",," is skipped
  		// and every later field shifts one position.
  		st = new StringTokenizer (s,",\n");

  		/* ignore first token - a "mode" string */
  		st.nextToken();		
  		
  		_modemAttributes = new ModemAttributes();
  		_apcAttributes = new ApcAttributes();
  		_channels = new Vector();
  	
  		/* name of config */
	  	_name = new String (st.nextToken());

  		/* bandwidth of config */
	  	_bandwidth = new String (st.nextToken());

	  	/* data rate in kbps */
	  	temp = Integer.parseInt(st.nextToken());
	  	_modemAttributes.setTxDataRate(temp);
	  	_modemAttributes.setRxDataRate(temp);		

	  	/* Code Rate */
	  	tempStr = st.nextToken();
	  	_modemAttributes.setTxCodeRate(tempStr);
	  	_modemAttributes.setRxCodeRate(tempStr);
		
	  	/* Modulation Type */
	  	tempStr = st.nextToken();
	  	_modemAttributes.setTxModulation(tempStr);
	  	_modemAttributes.setRxModulation(tempStr);
		
	  	/* Reed-Solomon Code Rate */
	  	temp = Integer.parseInt(st.nextToken());
	  	_modemAttributes.setTxReedSolomonCodeRate(temp);
	  	_modemAttributes.setRxReedSolomonCodeRate(temp);
		
	  	/* Reed-Solomon Info Block */
	  	temp = Integer.parseInt(st.nextToken());
	  	_modemAttributes.setTxReedSolomonInfoBlock(temp);
	  	_modemAttributes.setRxReedSolomonInfoBlock(temp);
		
	  	/* IF Frequency */
	  	temp = Integer.parseInt(st.nextToken());
	  	_modemAttributes.setTxIFFreq(temp);
	  	_modemAttributes.setRxIFFreq(temp);
		
	  	/* Alpha */
	  	tempStr = st.nextToken();
	  	_modemAttributes.setTxAlpha(tempStr);
	  	_modemAttributes.setRxAlpha(tempStr);
		
	  	/* Interleaver */
	  	temp = Integer.parseInt(st.nextToken());
	  	_modemAttributes.setTxInterleaver(temp);
	  	_modemAttributes.setRxInterleaver(temp);
		
	  	/* Spectral Inversion */
	  	tempStr = st.nextToken();
	  	_modemAttributes.setTxSpectralInversion(tempStr);
	  	_modemAttributes.setRxSpectralInversion(tempStr);
		
	  	/* Scrambler */
	  	tempStr = st.nextToken();
	  	_modemAttributes.setTxScrambler(tempStr);
	  	_modemAttributes.setRxScrambler(tempStr);
		
	  	/* Equalizer */
	  	tempStr = st.nextToken();
	  	// Unlike the other modem fields, the equalizer has a single setter rather than a Tx/Rx
	  	// pair.
	  	_modemAttributes.setEqualizer(tempStr);
			
	  	/* Clock Rec. Num */
	  	temp = Integer.parseInt(st.nextToken());
	  	_modemAttributes.setTxSONETClockRecoveryNumerator(temp);
	  	_modemAttributes.setRxSONETClockRecoveryNumerator(temp);
		
	  	/* Clock Rec. Den */
	  	temp = Integer.parseInt(st.nextToken());
	  	_modemAttributes.setTxSONETClockRecoveryDenominator(temp);
	  	_modemAttributes.setRxSONETClockRecoveryDenominator(temp);
		
	  	/* Roh Size */
	  	temp = Integer.parseInt(st.nextToken());
	  	_modemAttributes.setFramerRohSize(temp);
				
	  	/* User Size */
	  	temp = Integer.parseInt(st.nextToken());
	  	_modemAttributes.setFramerUserSize(temp);
				
	  	/* NIC Type, ignored */
  		temp = Integer.parseInt(st.nextToken());
	
	  	/* hardcode "Tx Power" and "Rx Gain" */
	  	_modemAttributes.setTxPower(11);
	  	_modemAttributes.setRxPower(40);

  		temp = Integer.parseInt(st.nextToken());
	  	/* Minimum Eb/No */
		_apcAttributes.setMinEbno(temp*10); 

  		temp = Integer.parseInt(st.nextToken());
	  	/* Maximum Eb/No */		
		_apcAttributes.setMaxEbno(temp*10);

		/* optional Ethernet scaling factor, in hex */
		if (st.hasMoreTokens()) {
  			// Parsed as base 16, so "FFFF" gives 65535 and "8500" gives 34048. Without this token
  			// the factor stays 0, and the constructor does not substitute a default; only
  			// readObject does.
  			temp = Integer.parseInt(st.nextToken(),16);
			_ethernetScalingFactor = temp;
		}
		// Both helpers read _name, so they must run after it is set. The threshold helper only
		// assigns while the field is still 0, which is always the case in a new object.
		_generateSnmpName();
		_assignLowEbnoThreshold();
	}

  	public String getName()
	{
	  	return _name;
	}

	public String getBandwidth()
	{
		return _bandwidth;
	}

	public ModemAttributes getModemAttributes()
	{
    	// Hands out the result of clone() rather than the stored field itself; getApcAttributes
    	// does the same.
    	return (ModemAttributes) _modemAttributes.clone();
	}

	public ApcAttributes getApcAttributes()
	{
    	return (ApcAttributes) _apcAttributes.clone();
	}

	public String toString ()
	{
    	// Only the name, modem attributes and channels are printed; bandwidth, APC limits, scaling
    	// factor, threshold and SNMP name are left out.
    	String s = new StringBuffer(
			"FactoryConfig=[\n").append(
      	"name                              = ").append(_name).append("\n").append(
      	_modemAttributes.toString()).append(
      	_channels.toString()).append(
      	"]\n").toString();
    	return s;
	}

	/**
	 * Expects at least four tokens: a leading label that is discarded, then name, Tx frequency and
	 * Rx frequency, all kept as strings. Duplicate names are appended without any check.
	 */
	public void addChannel (String s)
	{
		String chanName, txFreq, rxFreq;
		StringTokenizer st;		

  		st = new StringTokenizer (s,",\n");

  		/* the string "chanX" - ignore */
  		st.nextToken();
	
  		/* channel name */
	  	chanName = st.nextToken();

  		/* Tx Freq */
	  	txFreq = st.nextToken();

  		/* Rx Freq */
	  	rxFreq = st.nextToken();

  		_channels.addElement (new FactoryChannel (chanName, txFreq, rxFreq));
	}

  	public FactoryChannel getChannel (int idx)
	{
 		FactoryChannel fc = null;
		
  		// Any index outside 0..size-1 yields null instead of throwing.
  		if (idx >= 0 && idx < _channels.size()) 
			fc = (FactoryChannel) _channels.elementAt(idx);

		return fc;
	}

  	public FactoryChannel getChannel (String name)
	{
    	int i = 0;
		
  		// When nothing matches, the loop ends with i equal to size, so getChannel(i) returns null.
  		// With duplicate names, the first match wins.
  		for (i=0; (i<_channels.size()); i++)
      		if (name.equals(((FactoryChannel) _channels.elementAt(i)).getName())) break;

  		return getChannel (i);
	}

  	public FactoryChannel getChannelBySnmp (String name)
	{
    	int i = 0;
		
  		for (i=0; (i<_channels.size()); i++) {
      		// Same search as by name but compares getSnmpName(); a miss also returns null.
      		if (name.equals(((FactoryChannel) _channels.elementAt(i)).getSnmpName())) break;
		}

  		return getChannel (i);
	}

	public String[] getChannelList()
	{
    	// Entries follow insertion order; with no channels, the result is an empty array.
    	String [] list = new String[_channels.size()];

    	for (int i=0; i<_channels.size(); i++)
      		list[i] = ((FactoryChannel) _channels.elementAt(i)).getName();

		return list;
	}

	public String[] getSnmpChannelList()
	{
    	String [] list = new String[_channels.size()];

    	for (int i=0; i<_channels.size(); i++)
      		list[i] = ((FactoryChannel) _channels.elementAt(i)).getSnmpName();

		return list;
	}

	public int getScalingFactor() {
		return _ethernetScalingFactor;
	}

	public double getLowEbnoThreshold() {
		return _lowEbNoThreshold;
	}

	public String getSnmpName() {
		return _snmpName;
	}

	/**
	 * The default scaling factor is chosen before the 32767/16383 remapping, and the remapping
	 * also applies to values read from the stream. An unrecognized name prints a message and
	 * leaves the factor at 0.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();

		if (_ethernetScalingFactor == 0) {
			//
			// Assign the default values if the deserialized object
			// carries no scaling factor.
			//
			if (_name.startsWith("100 FE")) {
				// For example, a name starting with "100 FE" gets 65535, and "25 FE 3 ..." gets
				// 17664.
				_ethernetScalingFactor = 65535;
			} else if (_name.startsWith("OC")) {
				_ethernetScalingFactor = 65535;
			} else if (_name.startsWith("50 FE")) {
				_ethernetScalingFactor = 34048;
			} else if (_name.startsWith("25 FE")) {
				_ethernetScalingFactor = 17664;
			} else {
				System.out.println("Unknown mode: "+_name+" for Ethernet Scaling Factor");
			}
		}

		//
		// Map the reported factor values 32767 and 16383 to their
		// corrected values.
		//
		if (_ethernetScalingFactor == 32767) {
			_ethernetScalingFactor = 34048;
		} else if (_ethernetScalingFactor == 16383) {
			_ethernetScalingFactor = 17664;
		}

		// "99" is the fallback from _generateSnmpName, so a stored fallback is recomputed from the
		// current name table.
		if (_snmpName == null || _snmpName.equals("99"))
			_generateSnmpName();

		_assignLowEbnoThreshold();
	}

	/**
	 * Prefixes are tested in order with startsWith, so any name beginning with "OC" gets 14.0. A
	 * nonzero value, including one restored by deserialization, is kept. Unrecognized names get
	 * 12.0 plus a printed message.
	 */
	private void _assignLowEbnoThreshold() {
		if (_lowEbNoThreshold == 0) {
			if (_name.startsWith("100 FE 1")) {
				_lowEbNoThreshold = 11.0;
			} else if (_name.startsWith("100 FE 2")) {
				_lowEbNoThreshold = 16.0;
			} else if (_name.startsWith("OC")) {
				_lowEbNoThreshold = 14.0;
			} else if (_name.startsWith("50 FE 1")) {
				_lowEbNoThreshold = 7.0;
			} else if (_name.startsWith("50 FE 2")) {
				_lowEbNoThreshold = 12.0;
			} else if (_name.startsWith("50 FE 3")) {
				_lowEbNoThreshold = 14.0;
			} else if (_name.startsWith("25 FE 1")) {
				_lowEbNoThreshold = 9.0;
			} else if (_name.startsWith("25 FE 2")) {
				_lowEbNoThreshold = 9.0;
			} else if (_name.startsWith("25 FE 3")) {
				_lowEbNoThreshold = 11.0;
			} else if (_name.startsWith("25 FE 4")) {
				_lowEbNoThreshold = 12.0;
			} else if (_name.startsWith("13 FE 4")) {
				_lowEbNoThreshold = 12.0;
			} else if (_name.startsWith("10 FE 4")) {
				_lowEbNoThreshold = 12.0;
			} else if (_name.startsWith("80 FE 2")) {
				_lowEbNoThreshold = 12.0;
			} else {
				_lowEbNoThreshold = 12.0;
				System.out.println("Unknown mode: "+_name+" for Eb/N0 threshold");
			}
		}
	}

	/**
	 * Always overwrites _snmpName. For example, "25 FE 3 ..." maps to "8". Only "OC3 1" among OC
	 * names is recognized; other OC names fall through to "99".
	 */
	private void _generateSnmpName() {
		if (_name.startsWith("100 FE 1")) {
			_snmpName = new String("1");
		} else if (_name.startsWith("100 FE 2")) {
			_snmpName = new String("2");
		} else if (_name.startsWith("50 FE 1")) {
			_snmpName = new String("3");
		} else if (_name.startsWith("50 FE 2")) {
			_snmpName = new String("4");
		} else if (_name.startsWith("50 FE 3")) {
			_snmpName = new String("5");
		} else if (_name.startsWith("25 FE 1")) {
			_snmpName = new String("6");
		} else if (_name.startsWith("25 FE 2")) {
			_snmpName = new String("7");
		} else if (_name.startsWith("25 FE 3")) {
			_snmpName = new String("8");
		} else if (_name.startsWith("25 FE 4")) {
			_snmpName = new String("9");
		} else if (_name.startsWith("OC3 1")) {
			_snmpName = new String("10");
		} else if (_name.startsWith("13 FE 4")) {
			_snmpName = new String("11");
		} else if (_name.startsWith("10 FE 4")) {
			_snmpName = new String("12");
		} else if (_name.startsWith("80 FE 2")) {
			_snmpName = new String("13");
		} else {
			_snmpName = new String("99");
		}
	}

	/**
	 * Holds FactoryChannel objects in insertion order.
	 */
	private Vector _channels;
  	private String _name;
  	private String _bandwidth;
	/**
	 * 0 means no factor was parsed or assigned.
	 */
	private int _ethernetScalingFactor;
	/**
	 * 0 means not yet assigned; _assignLowEbnoThreshold fills it only in that state.
	 */
	private double _lowEbNoThreshold;
	/**
	 * A numeric string from _generateSnmpName, with "99" for unrecognized names.
	 */
	private String _snmpName;

  	private ApcAttributes _apcAttributes;
  	private ModemAttributes _modemAttributes;
	
	/**
	 * A fixed serialVersionUID keeps objects written earlier readable as long as the field layout
	 * stays compatible.
	 */
	static final long serialVersionUID = 1098169741006804973L;

}
