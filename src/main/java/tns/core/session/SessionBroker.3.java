package tns.core.session;

import tns.core.jutil.AttributePropertyEvent;
import tns.core.jutil.AttributePropertyListener;
import tns.core.jutil.EventDispatcher;
import tns.core.jutil.PropertyChangeManager;
import tns.core.jutil.string.Fmt;
import tns.core.maco.Maco;
import tns.core.maco.Posting;
import tns.core.maco.macoURL;
import tns.core.snmp.MibModule;
import tns.core.snmp.SnmpClient;
import tns.v38.adaptercard.acWriter;
import tns.v38.alarms.AlarmManager;
import tns.v38.perfmgmt.PerfMgmt;
import tns.v38.properties.FactoryConfig;
import tns.v38.properties.FactoryConfigCollection;
import tns.v38.properties.MEDAttributes;
import tns.v38.properties.ModemAttributes;
import tns.v38.properties.OduAttributes;
import tns.v38.properties.SpanningTreePortStatus;
import tns.v38.properties.T1E1Attributes;
import tns.v38.properties.exception.AttributeException;
import tns.v38.radio.modem.driver.cqWriter;
import tns.version.ProductBranding;

public class SessionBroker implements SnmpClient
{

	private macoURL                     _trevModemAttributeResURL;

	// BER Test mode commands
	private macoURL _modemBERTModeMsg;
	private macoURL _modemBERTResetMsg;

	// Repositories
	protected MEDAttributes             _medAttributes;
	protected ModemAttributes           _modemAttributes;
	protected OduAttributes             _oduAttributes;
	protected T1E1Attributes            _t1e1Attributes;
	protected SpanningTreePortStatus    _stpstatus=new SpanningTreePortStatus();
	
	FactoryConfigCollection             _factoryConfigs;           // Factory-use

	// BERT state and results
	boolean _bertModeEnabled = false;
	double _bertCER;
	double _bertBER;
	double _bertEbN0;

	MibModule _mibModule;
	EventDispatcher _eventHandler;
	private int _maxIfIndex = 6;



	// ------------------------------------------------------------------------
	// Property change and event listeners
	// ------------------------------------------------------------------------
	public void addPropertyListeners(PropertyChangeManager props)
	{
	    //
	    // OperationMode
	    //
	    props.addPropertyChangeListener("operationMode", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE
		    if(ev.getEventType() == 99)
		    {
			boolean valid = false;
			String newMode = ev.getAttributeValue();
			String[] validList = _factoryConfigs.getSnmpNameList();
			for(int i=0; i<validList.length; i++)
			{
			    if(newMode.equals(validList[i]))
			    {
				valid = true;
				break;
			    }
			}
			if(!valid)
			{
			    throw new AttributeException("operationMode: Invalid mode: " + newMode);
			}
		    }
		    // GET
		    else if(ev.getEventType() == 101)
		    {
			String currentConfig = _factoryConfigs.getConfig(_medAttributes.getSelectedFactoryConfigString()).getSnmpName();
			ev.setAttributeValue(currentConfig);
		    }
		    // SET
		    else if(ev.getEventType() == 100)
		    {
			String configName = null;
			String newMode = ev.getAttributeValue();
			String[] validList = _factoryConfigs.getSnmpNameList();
			for(int i=0; i<validList.length; i++)
			{
			    if(newMode.equals(validList[i]))
			    {
				configName = _factoryConfigs.getConfig(i).getName();
				break;
			    }
			}
			if(configName == null)
			{
			    throw new AttributeException("operationMode: Invalid mode: " + newMode);
			}
			setFactoryConfig(configName);
		    }
		}
	        });

	    //
	    // Channel
	    //
	    props.addPropertyChangeListener("channel", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE
		    if(ev.getEventType() == 99)
		    {
			boolean valid = false;
			String newChannel = ev.getAttributeValue();
			FactoryConfig fc = _factoryConfigs.getConfig(_medAttributes.getSelectedFactoryConfigString());
			String[] validList = fc.getSnmpChannelList();
			for(int i=0; i<validList.length; i++)
			{
			    if(newChannel.equals(validList[i]))
			    {
				valid = true;
				break;
			    }
			}
			if(!valid)
			{
			    throw new AttributeException("channel: Invalid channel: " + newChannel);
			}
		    }
		    // GET
		    else if(ev.getEventType() == 101)
		    {
			String channelName = _factoryConfigs.getConfig(_medAttributes.getSelectedFactoryConfigString()).getChannel(_medAttributes.getSelectedFactoryChannelString()).getSnmpName();
			ev.setAttributeValue(channelName);
		    }
		    // SET
		    else if(ev.getEventType() == 100)
		    {
			int channelIndex = -1;
			String newChannel = ev.getAttributeValue();
			FactoryConfig fc = _factoryConfigs.getConfig(_medAttributes.getSelectedFactoryConfigString());
			setChannel(fc.getChannelBySnmp(newChannel).getName());
		    }
		}
	        });

	    //
	    // Reboot
	    //
	    props.addPropertyChangeListener("reboot", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE
		    if(ev.getEventType() == 99)
		    {
			String cmd = ev.getAttributeValue();
			if(!cmd.equals("1") && !cmd.equals("2"))
			{
			    throw new AttributeException("reboot: Ivalid reboot request: " + cmd +" {1, 2}");
			}
		    }
		    // SET
		    else if(ev.getEventType() == 100)
		    {
			String cmd = ev.getAttributeValue();
			if(cmd.equals("1"))
			{
			    // Delay the reboot while events are pending
			    if (_eventHandler!=null && _eventHandler.getNumberOfEvents()>0)
			    	sendReboot(50000L);
			    else
			    	sendReboot();
			}
			if(cmd.equals("2"))
			{
			    // Send the modem attributes
			    Posting p = new Posting();
			    p.setLength(1);
			    p.setObject(0, _modemAttributes);
	                    	Maco maco = Maco.getImpl();
	                    	maco.send(_trevModemAttributeResURL, p);
			}
		    }
		}
	        });

	    //
	    // Restore Defaults
	    //
	    props.addPropertyChangeListener("restoreDefaults", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE
		    if(ev.getEventType() == 99)
		    {
			String cmd = ev.getAttributeValue();
			if(!cmd.equals("1"))
			{
			    throw new AttributeException("restoreDefaults: Ivalid restore request: " + cmd +" {1}");
			}
		    }
		    // SET
		    else if(ev.getEventType() == 100)
		    {
			String cmd = ev.getAttributeValue();
			if(cmd.equals("1"))
			{
			    _restoreFieldDefaults();
			}
		    }
		}
	        });

	    //
	    // Factory Restore Defaults
	    //
	    props.addPropertyChangeListener("factRestoreDefaults", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE
		    if(ev.getEventType() == 99)
		    {
			String cmd = ev.getAttributeValue();
			if(!cmd.equals("1"))
			{
			    throw new AttributeException("restoreDefaults: Ivalid restore request: " + cmd +" {1}");
			}
		    }
		    // SET
		    else if(ev.getEventType() == 100)
		    {
			String cmd = ev.getAttributeValue();
			if(cmd.equals("1"))
			{
			    _restoreFactoryDefaults();
			}
		    }
		}
	        });

	    //
	    // Factory-only Alarm Relay Mode
	    //
	    props.addPropertyChangeListener("factAlarmRelayMode", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE
		    if(ev.getEventType() == 99)
		    {
			String cmd = ev.getAttributeValue();
			if(!cmd.equals("1") && !cmd.equals("2"))
			{
			    throw new AttributeException("Invalid factRelayMode request: " + cmd + " {1, 2}");
			}
		    }
		    // GET
		    else if(ev.getEventType() == 101)
		    {
		    	if (acWriter.instance().getRelayTestMode() == true)
		    	{
		    		ev.setAttributeValue("2");
		    	}
		    	else
		    	{
		    		ev.setAttributeValue("1");
		    	}
		    	return;
		    }
		    // SET
		    else if(ev.getEventType() == 100)
		    {
			String cmd = ev.getAttributeValue();
			if(cmd.equals("1"))
			{
				acWriter.instance().setRelayTestMode(false);
			}
			else
			{
				acWriter.instance().setRelayTestMode(true);
			}
		    }
		}
	        });

	    //
	    // Factory-only Alarm Relay 1 State
	    //
	    props.addPropertyChangeListener("factAlarmRelay1State", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE
		    if(ev.getEventType() == 99)
		    {
			String cmd = ev.getAttributeValue();
			if(!cmd.equals("1") && !cmd.equals("2"))
			{
			    throw new AttributeException("Invalid factRelayMode request: " + cmd + " {1, 2}");
			}
		    }
		    // GET
		    else if(ev.getEventType() == 101)
		    {
		    	if (acWriter.instance().getRelayState(1))
		    	{
		    		ev.setAttributeValue("2");
		    	}
		    	else
		    	{
		    		ev.setAttributeValue("1");
		    	}
		    }
		    // SET
		    else if(ev.getEventType() == 100)
		    {
			String cmd = ev.getAttributeValue();
			if(cmd.equals("1"))
			{
				acWriter.instance().setRelayState(1, false);
			}
			else
			{
				acWriter.instance().setRelayState(1, true);
			}
		    }
		}
	        });

	    //
	    // Factory-only Alarm Relay 2 State
	    //
	    props.addPropertyChangeListener("factAlarmRelay2State", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE
		    if(ev.getEventType() == 99)
		    {
			String cmd = ev.getAttributeValue();
			if(!cmd.equals("1") && !cmd.equals("2"))
			{
			    throw new AttributeException("Invalid factRelayMode request: " + cmd + " {1, 2}");
			}
		    }
		    // GET
		    else if(ev.getEventType() == 101)
		    {
		    	if (acWriter.instance().getRelayState(2))
		    	{
		    		ev.setAttributeValue("2");
		    	}
		    	else
		    	{
		    		ev.setAttributeValue("1");
		    	}
		    }
		    // SET
		    else if(ev.getEventType() == 100)
		    {
			String cmd = ev.getAttributeValue();
			if(cmd.equals("1"))
			{
				acWriter.instance().setRelayState(2, false);
			}
			else
			{
				acWriter.instance().setRelayState(2, true);
			}
		    }
		}
	        });

	    //
	    // NMS Mode
	    //
	    props.addPropertyChangeListener("overairNmsMode", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE
		    if(ev.getEventType() == 99)
		    {
			String cmd = ev.getAttributeValue();
			if (_medAttributes.getNicCardType() == 1)
			{
				if(!cmd.equals("1") && !cmd.equals("3"))
				{
			   	 		throw new AttributeException("Invalid NMS Mode: " + cmd + " {1, 3}");
				}
				if ((_t1e1Attributes.getModeA() != 3) && !cmd.equals("1"))
				{
					throw new AttributeException("Invalid NMS Mode: " + cmd + " {1}");
				}
			}
			else
			{
				if(!cmd.equals("1") && !cmd.equals("2") && !cmd.equals("3"))
				{
			    		throw new AttributeException("Invalid NMS Mode: " + cmd + " {1, 2, 3}");
				}
			}
		    }
		    // SET
		    else if(ev.getEventType() == 100)
		    {
			int mode = (new Integer(ev.getAttributeValue())).intValue();
			mode--;
			_medAttributes.setOverAirOamType(mode);
			_medAttributes.setModified(true);
		    }
		    // GET
		    else if(ev.getEventType() == 101)
		    {
			int mode = _medAttributes.getOverAirOamType();
			mode++;
			ev.setAttributeValue(String.valueOf(mode));
		    }

		}
	        });

	    //
	    // Factory-only NMS Mode
	    //
	    props.addPropertyChangeListener("factOverairNmsMode", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE
		    if(ev.getEventType() == 99)
		    {
			String cmd = ev.getAttributeValue();
			if (_medAttributes.getNicCardType() == 1)
			{
				if(!cmd.equals("1") && !cmd.equals("3"))
				{
			    		throw new AttributeException("Invalid NMS Mode: " + cmd + " {1, 3}");
				}
				if ((_t1e1Attributes.getModeA() != 3) && !cmd.equals("1"))
				{
					throw new AttributeException("Invalid NMS Mode: " + cmd + " {1}");
				}
			}
			else
			{
				if(!cmd.equals("1") && !cmd.equals("2") && !cmd.equals("3"))
				{
			    		throw new AttributeException("Invalid NMS Mode: " + cmd + " {1, 2, 3}");
				}
			}
		    }
		    // SET
		    else if(ev.getEventType() == 100)
		    {
			int mode = (new Integer(ev.getAttributeValue())).intValue();
			mode--;
			_medAttributes.setOverAirOamType(mode);
			_medAttributes.setModified(true);
		    }
		    // GET
		    else if(ev.getEventType() == 101)
		    {
			int mode = _medAttributes.getOverAirOamType();
			mode++;
			ev.setAttributeValue(String.valueOf(mode));
		    }

		}
	        });

	    //
	    // T1/E1 Tributary A Mode
	    //
	    props.addPropertyChangeListener("waysideAMode", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE
		    if(ev.getEventType() == 99)
		    {
			int cmd = (new Integer(ev.getAttributeValue()));
			if(cmd < 1 || cmd > 4)
			{
			    throw new AttributeException("Invalid Wayside Channel Mode: " + cmd + " {1, 2, 3, 4}");
			}

			if (_medAttributes.getNicCardType() == 1)
			{
				if ((_medAttributes.getOverAirOamType() == 2) && (cmd != 4))
					throw new AttributeException("Wayside Channel Cannot be Enabled when Over Air NMS Mode is disabled.");
			}
		    }
		    // SET
		    else if(ev.getEventType() == 100)
		    {
			int newType = (new Integer(ev.getAttributeValue())).intValue();
			if(newType != (_t1e1Attributes.getModeA()+1))
			{
			    _t1e1Attributes.setModeA(newType-1);
			    _t1e1Attributes.setModified(true);
			}
		    }
		    // GET
		    else if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue(String.valueOf(_t1e1Attributes.getModeA()+1));
		    }

		}
	        });



	    //
	    // Factory-only modem bandwidth
	    //
	    props.addPropertyChangeListener("factModemBandwidth", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue(_factoryConfigs.getConfig(_medAttributes.getSelectedFactoryConfigString()).getBandwidth());
		    }
		}
	        });

	    //
	    // Factory-only BER Test Mode
	    //
	    props.addPropertyChangeListener("factBertMode", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE
		    if(ev.getEventType() == 99)
		    {
			String cmd = ev.getAttributeValue();
			if(!cmd.equals("1") && !cmd.equals("2"))
			{
			    throw new AttributeException("Invalid bertMode request: " + cmd + " {1, 2}");
			}
		    }
		    // GET
		    else if(ev.getEventType() == 101)
		    {
			if(_bertModeEnabled)
			{
			    ev.setAttributeValue("1");
			}
			else
			{
			    ev.setAttributeValue("2");
			}
		    }
		    // SET
		    else if(ev.getEventType() == 100)
		    {
			String cmd = ev.getAttributeValue();
			
			Integer state = new Integer(0);
			if(cmd.equals("1"))
			{
				state = new Integer(1);
			}
			if(cmd.equals("2"))
			{
				state = new Integer(0);
			}
			
			Posting p = new Posting();
			p.setLength(1);
			p.setObject(0, state); 	
			
			Maco.getImpl().send(_modemBERTModeMsg, p);
		    }
		}
	        });

	    //
	    // Factory-only BER Test Reset
	    //
	    props.addPropertyChangeListener("factBertReset", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE
		    if(ev.getEventType() == 99)
		    {
			String cmd = ev.getAttributeValue();
			if(!cmd.equals("1"))
			{
			    throw new AttributeException("bertReset: Invalid value: " + cmd +" {1}");
			}
		    }
		    // GET - FALL THROUGH
		    // SET
		    else if(ev.getEventType() == 100)
		    {
			String cmd = ev.getAttributeValue();
			if(cmd.equals("1"))
			{
				Posting p = new Posting();
				p.setLength(0);
				Maco.getImpl().send(_modemBERTResetMsg, p);
			}
		    }
		}
	        });

	    //
	    // Factory-only BER Test Results
	    //
	    props.addPropertyChangeListener("factBertResults", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue(String.valueOf(
				Fmt.sprint("%1.2e", _bertCER)) + "," +
				Fmt.sprint("%1.2e", _bertBER) + "," +
				Fmt.sprint("%2.2f", _bertEbN0));
		    }
		}
	        });

	    //
	    // Factory-only DMM RSSI Immediate
	    //
	    props.addPropertyChangeListener("factDmmRssiImmediate", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			int rawRssi = cqWriter.instance().getDmmRssiImmediate();
			if(rawRssi >= 0)
			{
			    double rssi = (double)rawRssi * .1563 - 70.0;
			    ev.setAttributeValue(Fmt.sprint("%6.2f", rssi));
			}
		    }
		}
	        });

	    //
	    // Modem Lock State
	    //
	    props.addPropertyChangeListener("modemLockState", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			if (cqWriter.instance().modemLockState() == 0x3f)
			{
			    ev.setAttributeValue("Locked");
			}
			else
			{
			    ev.setAttributeValue("Unlocked");
			}
		    }
		}
	        });

	    //
	    // OTA Bytes Tx
	    //
	    props.addPropertyChangeListener("enetOverairBytesTx", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(0, 5);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // OTA Bytes Rx
	    //
	    props.addPropertyChangeListener("enetOverairBytesRx", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(1, 5);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // OTA Bytes Tx Rate
	    //
	    props.addPropertyChangeListener("enetOverairBytesTxRate", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(2, 5);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // OTA Bytes Rx Rate
	    //
	    props.addPropertyChangeListener("enetOverairBytesRxRate", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(3, 5);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // OTA Frames Tx
	    //
	    props.addPropertyChangeListener("enetOverairFramesTx", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(4, 5);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // OTA Frames Rx
	    //
	    props.addPropertyChangeListener("enetOverairFramesRx", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(5, 5);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // OTA Frames Tx Rate
	    //
	    props.addPropertyChangeListener("enetOverairFramesTxRate", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(6, 5);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // OTA Frames Rx Rate
	    //
	    props.addPropertyChangeListener("enetOverairFramesRxRate", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(7, 5);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // OTA Errored Frames Rx
	    //
	    props.addPropertyChangeListener("enetOverairErroredFramesRx", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(8, 5);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // factAdcCh1
	    //
	    props.addPropertyChangeListener("factAdcCh1", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
				int val = acWriter.instance().getAdcCh1();
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // factAdcCh2
	    //
	    props.addPropertyChangeListener("factAdcCh2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
				int val = acWriter.instance().getAdcCh2();
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // PartNumber
	    //
	    props.addPropertyChangeListener("factPartNumber", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE
		    if(ev.getEventType() == 99)
		    {
			String cmd = ev.getAttributeValue();
			if( (cmd.length() < 10) ||
							(cmd.length() > 11) ||
							!cmd.startsWith("IDU5800"))
			{
			    throw new AttributeException("Invalid PartNumber: " + cmd);
			}

		    }
		    // GET
		    else if(ev.getEventType() == 101)
		    {
				ev.setAttributeValue(_medAttributes.getPartNumber());
		    }
		    // SET
		    else if(ev.getEventType() == 100)
		    {
			String cmd = ev.getAttributeValue();
			
			changePartNumber(cmd);
		    }
		}
	        });

	    //
	    // factCpuType
	    //
	    props.addPropertyChangeListener("factCpuType", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue(SessionManager.getInstanceOf().getJNI().getCpuType());
		    }
		}
	        });

	    //
	    // ifNumber
	    //
	    props.addPropertyChangeListener("ifNumber", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue(String.valueOf(_maxIfIndex));
		    }
		}
	        });



	    //
	    // ifIndex.1
	    //
	    props.addPropertyChangeListener("ifIndex.1", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("1");
		    }
		}
	        });

	    //
	    // ifIndex.2
	    //
	    props.addPropertyChangeListener("ifIndex.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("2");
		    }
		}
	        });

	    //
	    // ifIndex.3
	    //
	    props.addPropertyChangeListener("ifIndex.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("3");
		    }
		}
	        });

	    //
	    // ifIndex.4
	    //
	    props.addPropertyChangeListener("ifIndex.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("4");
		    }
		}
	        });

	    //
	    // ifIndex.5
	    //
	    props.addPropertyChangeListener("ifIndex.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("5");
		    }
		}
	        });

	    //
	    // ifIndex.6
	    //
	    props.addPropertyChangeListener("ifIndex.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("6");
		    }
		}
	        });




	    //
	    // ifDescr.1
	    //
	    props.addPropertyChangeListener("ifDescr.1", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("NMS LOC");
		    }
		}
	        });

	    //
	    // ifDescr.2
	    //
	    props.addPropertyChangeListener("ifDescr.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("NMS CPT");
		    }
		}
	        });

	    //
	    // ifDescr.3
	    //
	    props.addPropertyChangeListener("ifDescr.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("NMS Over-air");
		    }
		}
	        });

	    //
	    // ifDescr.4
	    //
	    props.addPropertyChangeListener("ifDescr.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("Payload LOC");
		    }
		}
	        });

	    //
	    // ifDescr.5
	    //
	    props.addPropertyChangeListener("ifDescr.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("Payload CPT");
		    }
		}
	        });

	    //
	    // ifDescr.6
	    //
	    props.addPropertyChangeListener("ifDescr.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("Payload Over-Air");
		    }
		}
	        });



	    //
	    // ifType.1
	    //
	    props.addPropertyChangeListener("ifType.1", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("6");
		    }
		}
	        });

	    //
	    // ifType.2
	    //
	    props.addPropertyChangeListener("ifType.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("6");
		    }
		}
	        });

	    //
	    // ifType.3
	    //
	    props.addPropertyChangeListener("ifType.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("6");
		    }
		}
	        });

	    //
	    // ifType.4
	    //
	    props.addPropertyChangeListener("ifType.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("6");
		    }
		}
	        });

	    //
	    // ifType.5
	    //
	    props.addPropertyChangeListener("ifType.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("6");
		    }
		}
	        });

	    //
	    // ifType.6
	    //
	    props.addPropertyChangeListener("ifType.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("6");
		    }
		}
	        });


	    //
	    // ifMtu.1
	    //
	    props.addPropertyChangeListener("ifMtu.1", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("1514");
		    }
		}
	        });

	    //
	    // ifMtu.2
	    //
	    props.addPropertyChangeListener("ifMtu.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("1514");
		    }
		}
	        });

	    //
	    // ifMtu.3
	    //
	    props.addPropertyChangeListener("ifMtu.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("1514");
		    }
		}
	        });

	    //
	    // ifMtu.4
	    //
	    props.addPropertyChangeListener("ifMtu.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("1514");
		    }
		}
	        });

	    //
	    // ifMtu.5
	    //
	    props.addPropertyChangeListener("ifMtu.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("1514");
		    }
		}
	        });

	    //
	    // ifMtu.6
	    //
	    props.addPropertyChangeListener("ifMtu.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("1514");
		    }
		}
	        });

	    //
	    // ifSpeed.1
	    //
	    props.addPropertyChangeListener("ifSpeed.1", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("1000000");
		    }
		}
	        });

	    //
	    // ifSpeed.2
	    //
	    props.addPropertyChangeListener("ifSpeed.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("1000000");
		    }
		}
	        });

	    //
	    // ifSpeed.3
	    //
	    props.addPropertyChangeListener("ifSpeed.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("1000000");
		    }
		}
	        });

	    //
	    // ifSpeed.4
	    //
	    props.addPropertyChangeListener("ifSpeed.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("100000000");
		    }
		}
	        });

	    //
	    // ifSpeed.5
	    //
	    props.addPropertyChangeListener("ifSpeed.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("100000000");
		    }
		}
	        });

	    //
	    // ifSpeed.6
	    //
	    props.addPropertyChangeListener("ifSpeed.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue(String.valueOf(getPayloadIfSpeed()));
		    }
		}
	        });



	    //
	    // ifPhysAddress.1
	    //
	    props.addPropertyChangeListener("ifPhysAddress.1", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("");
		    }
		}
	        });

	    //
	    // ifPhysAddress.2
	    //
	    props.addPropertyChangeListener("ifPhysAddress.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("");
		    }
		}
	        });

	    //
	    // ifPhysAddress.3
	    //
	    props.addPropertyChangeListener("ifPhysAddress.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("");
		    }
		}
	        });

	    //
	    // ifPhysAddress.4
	    //
	    props.addPropertyChangeListener("ifPhysAddress.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("");
		    }
		}
	        });

	    //
	    // ifPhysAddress.5
	    //
	    props.addPropertyChangeListener("ifPhysAddress.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("");
		    }
		}
	        });

	    //
	    // ifPhysAddress.6
	    //
	    props.addPropertyChangeListener("ifPhysAddress.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("");
		    }
		}
	        });



	    //
	    // ifAdminStatus.1
	    //
	    props.addPropertyChangeListener("ifAdminStatus.1", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("1");
		    }
		}
	        });

	    //
	    // ifAdminStatus.2
	    //
	    props.addPropertyChangeListener("ifAdminStatus.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("1");
		    }
		}
	        });

	    //
	    // ifAdminStatus.3
	    //
	    props.addPropertyChangeListener("ifAdminStatus.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("1");
		    }
		}
	        });

	    //
	    // ifAdminStatus.4
	    //
	    props.addPropertyChangeListener("ifAdminStatus.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("1");
		    }
		}
	        });

	    //
	    // ifAdminStatus.5
	    //
	    props.addPropertyChangeListener("ifAdminStatus.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("1");
		    }
		}
	        });

	    //
	    // ifAdminStatus.6
	    //
	    props.addPropertyChangeListener("ifAdminStatus.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("1");
		    }
		}
	        });



	    //
	    // ifOperStatus.1
	    //
	    props.addPropertyChangeListener("ifOperStatus.1", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET  NMS_LOC
		    if(ev.getEventType() == 101)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = (jni.getEnetPortState(10) == 1) ? 1 : 2;
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifOperStatus.2
	    //
	    props.addPropertyChangeListener("ifOperStatus.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET  NMS_CPT
		    if(ev.getEventType() == 101)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = (jni.getEnetPortState(9) == 1) ? 1 : 2;
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifOperStatus.3
	    //
	    props.addPropertyChangeListener("ifOperStatus.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET - NMS_OVAIR
		    if(ev.getEventType() == 101)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = (jni.getEnetPortState(0) == 1) ? 1 : 2;
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifOperStatus.4
	    //
	    props.addPropertyChangeListener("ifOperStatus.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET -  PLD_LOC
		    if(ev.getEventType() == 101)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = (jni.getEnetPortState(12) == 1) ? 1 : 2;
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifOperStatus.5
	    //
	    props.addPropertyChangeListener("ifOperStatus.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET  PLD_CPT
		    if(ev.getEventType() == 101)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = (jni.getEnetPortState(11) == 1) ? 1 : 2;
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifOperStatus.6
	    //
	    props.addPropertyChangeListener("ifOperStatus.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET - PLD_OVAIR
		    if(ev.getEventType() == 101)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = (jni.getEnetPortState(5) == 1) ? 1 : 2;
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });




	    //
	    // ifLastChange.1
	    //
	    props.addPropertyChangeListener("ifLastChange.1", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifLastChange.2
	    //
	    props.addPropertyChangeListener("ifLastChange.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifLastChange.3
	    //
	    props.addPropertyChangeListener("ifLastChange.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifLastChange.4
	    //
	    props.addPropertyChangeListener("ifLastChange.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifLastChange.5
	    //
	    props.addPropertyChangeListener("ifLastChange.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifLastChange.6
	    //
	    props.addPropertyChangeListener("ifLastChange.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });



	    //
	    // ifInOctets.1
	    //
	    props.addPropertyChangeListener("ifInOctets.1", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInOctets.2
	    //
	    props.addPropertyChangeListener("ifInOctets.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInOctets.3
	    //
	    props.addPropertyChangeListener("ifInOctets.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET  NMS_OVAIR
		    if(ev.getEventType() == 101)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = jni.getEnetTrafficCounter(1, 0);
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifInOctets.4
	    //
	    props.addPropertyChangeListener("ifInOctets.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInOctets.5
	    //
	    props.addPropertyChangeListener("ifInOctets.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInOctets.6
	    //
	    props.addPropertyChangeListener("ifInOctets.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET PLD_OVAIR
		    if(ev.getEventType() == 101)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = jni.getEnetTrafficCounter(1, 5);
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });



	    //
	    // ifInUcastPkts.1
	    //
	    props.addPropertyChangeListener("ifInUcastPkts.1", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = jni.getEnetTrafficCounter(5, 10);
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifInUcastPkts.2
	    //
	    props.addPropertyChangeListener("ifInUcastPkts.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = jni.getEnetTrafficCounter(5, 9);
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifInUcastPkts.3
	    //
	    props.addPropertyChangeListener("ifInUcastPkts.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = jni.getEnetTrafficCounter(5, 0);
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifInUcastPkts.4
	    //
	    props.addPropertyChangeListener("ifInUcastPkts.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = jni.getEnetTrafficCounter(5, 12);
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifInUcastPkts.5
	    //
	    props.addPropertyChangeListener("ifInUcastPkts.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = jni.getEnetTrafficCounter(5, 11);
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifInUcastPkts.6
	    //
	    props.addPropertyChangeListener("ifInUcastPkts.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET PLD_OVAIR
		    if(ev.getEventType() == 101)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = jni.getEnetTrafficCounter(5, 5);
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });



	    //
	    // ifInNUcastPkts.1
	    //
	    props.addPropertyChangeListener("ifInNUcastPkts.1", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInNUcastPkts.2
	    //
	    props.addPropertyChangeListener("ifInNUcastPkts.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInNUcastPkts.3
	    //
	    props.addPropertyChangeListener("ifInNUcastPkts.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInNUcastPkts.4
	    //
	    props.addPropertyChangeListener("ifInNUcastPkts.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInNUcastPkts.5
	    //
	    props.addPropertyChangeListener("ifInNUcastPkts.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInNUcastPkts.6
	    //
	    props.addPropertyChangeListener("ifInNUcastPkts.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });



	    //
	    // ifInDiscards.1
	    //
	    props.addPropertyChangeListener("ifInDiscards.1", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInDiscards.2
	    //
	    props.addPropertyChangeListener("ifInDiscards.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInDiscards.3
	    //
	    props.addPropertyChangeListener("ifInDiscards.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInDiscards.4
	    //
	    props.addPropertyChangeListener("ifInDiscards.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInDiscards.5
	    //
	    props.addPropertyChangeListener("ifInDiscards.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInDiscards.6
	    //
	    props.addPropertyChangeListener("ifInDiscards.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });



	    //
	    // ifInErrors.1
	    //
	    props.addPropertyChangeListener("ifInErrors.1", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInErrors.2
	    //
	    props.addPropertyChangeListener("ifInErrors.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInErrors.3
	    //
	    props.addPropertyChangeListener("ifInErrors.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInErrors.4
	    //
	    props.addPropertyChangeListener("ifInErrors.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInErrors.5
	    //
	    props.addPropertyChangeListener("ifInErrors.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });



	    //
	    // ifInUnknownProtos.1
	    //
	    props.addPropertyChangeListener("ifInUnknownProtos.1", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInUnknownProtos.2
	    //
	    props.addPropertyChangeListener("ifInUnknownProtos.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInUnknownProtos.3
	    //
	    props.addPropertyChangeListener("ifInUnknownProtos.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInUnknownProtos.4
	    //
	    props.addPropertyChangeListener("ifInUnknownProtos.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInUnknownProtos.5
	    //
	    props.addPropertyChangeListener("ifInUnknownProtos.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifInUnknownProtos.6
	    //
	    props.addPropertyChangeListener("ifInUnknownProtos.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });



	    //
	    // ifOutOctets.1
	    //
	    props.addPropertyChangeListener("ifOutOctets.1", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutOctets.2
	    //
	    props.addPropertyChangeListener("ifOutOctets.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutOctets.3
	    //
	    props.addPropertyChangeListener("ifOutOctets.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET  NMS_OVAIR
		    if(ev.getEventType() == 101)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = jni.getEnetTrafficCounter(0, 0);
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifOutOctets.4
	    //
	    props.addPropertyChangeListener("ifOutOctets.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutOctets.5
	    //
	    props.addPropertyChangeListener("ifOutOctets.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutOctets.6
	    //
	    props.addPropertyChangeListener("ifOutOctets.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET PLD_OVAIR
		    if(ev.getEventType() == 101)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = jni.getEnetTrafficCounter(0, 5);
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });



	    //
	    // ifOutUcastPkts.1
	    //
	    props.addPropertyChangeListener("ifOutUcastPkts.1", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = jni.getEnetTrafficCounter(4, 10);
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifOutUcastPkts.2
	    //
	    props.addPropertyChangeListener("ifOutUcastPkts.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = jni.getEnetTrafficCounter(4, 9);
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifOutUcastPkts.3
	    //
	    props.addPropertyChangeListener("ifOutUcastPkts.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = jni.getEnetTrafficCounter(4, 0);
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifOutUcastPkts.4
	    //
	    props.addPropertyChangeListener("ifOutUcastPkts.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = jni.getEnetTrafficCounter(4, 12);
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifOutUcastPkts.5
	    //
	    props.addPropertyChangeListener("ifOutUcastPkts.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = jni.getEnetTrafficCounter(4, 11);
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // ifOutUcastPkts.6
	    //
	    props.addPropertyChangeListener("ifOutUcastPkts.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET PLD_OVAIR
		    if(ev.getEventType() == 101)
		    {
			SessionJNI jni = SessionManager.getInstanceOf().getJNI();
			int val = jni.getEnetTrafficCounter(4, 5);
			ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });



	    //
	    // ifOutNUcastPkts.1
	    //
	    props.addPropertyChangeListener("ifOutNUcastPkts.1", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutNUcastPkts.2
	    //
	    props.addPropertyChangeListener("ifOutNUcastPkts.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutNUcastPkts.3
	    //
	    props.addPropertyChangeListener("ifOutNUcastPkts.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutNUcastPkts.4
	    //
	    props.addPropertyChangeListener("ifOutNUcastPkts.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutNUcastPkts.5
	    //
	    props.addPropertyChangeListener("ifOutNUcastPkts.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutNUcastPkts.6
	    //
	    props.addPropertyChangeListener("ifOutNUcastPkts.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });



	    //
	    // ifOutDiscards.1
	    //
	    props.addPropertyChangeListener("ifOutDiscards.1", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutDiscards.2
	    //
	    props.addPropertyChangeListener("ifOutDiscards.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutDiscards.3
	    //
	    props.addPropertyChangeListener("ifOutDiscards.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutDiscards.4
	    //
	    props.addPropertyChangeListener("ifOutDiscards.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutDiscards.5
	    //
	    props.addPropertyChangeListener("ifOutDiscards.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutDiscards.6
	    //
	    props.addPropertyChangeListener("ifOutDiscards.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });



	    //
	    // ifOutErrors.1
	    //
	    props.addPropertyChangeListener("ifOutErrors.1", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutErrors.2
	    //
	    props.addPropertyChangeListener("ifOutErrors.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutErrors.3
	    //
	    props.addPropertyChangeListener("ifOutErrors.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutErrors.4
	    //
	    props.addPropertyChangeListener("ifOutErrors.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutErrors.5
	    //
	    props.addPropertyChangeListener("ifOutErrors.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutErrors.6
	    //
	    props.addPropertyChangeListener("ifOutErrors.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });



	    //
	    // ifOutQLen.1
	    //
	    props.addPropertyChangeListener("ifOutQLen.1", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutQLen.2
	    //
	    props.addPropertyChangeListener("ifOutQLen.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutQLen.3
	    //
	    props.addPropertyChangeListener("ifOutQLen.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutQLen.4
	    //
	    props.addPropertyChangeListener("ifOutQLen.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutQLen.5
	    //
	    props.addPropertyChangeListener("ifOutQLen.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });

	    //
	    // ifOutQLen.6
	    //
	    props.addPropertyChangeListener("ifOutQLen.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("0");
		    }
		}
	        });



	    //
	    // ifSpecific.1
	    //
	    props.addPropertyChangeListener("ifSpecific.1", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue(".0.0");
		    }
		}
	        });

	    //
	    // ifSpecific.2
	    //
	    props.addPropertyChangeListener("ifSpecific.2", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue(".0.0");
		    }
		}
	        });

	    //
	    // ifSpecific.3
	    //
	    props.addPropertyChangeListener("ifSpecific.3", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue(".0.0");
		    }
		}
	        });

	    //
	    // ifSpecific.4
	    //
	    props.addPropertyChangeListener("ifSpecific.4", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue(".0.0");
		    }
		}
	        });

	    //
	    // ifSpecific.5
	    //
	    props.addPropertyChangeListener("ifSpecific.5", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue(".0.0");
		    }
		}
	        });

	    //
	    // ifSpecific.6
	    //
	    props.addPropertyChangeListener("ifSpecific.6", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue(".0.0");
		    }
		}
	        });

	    //
	    // enetNmsLocFramesTx
	    //
	    props.addPropertyChangeListener("enetNmsLocFramesTx", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(4, 10);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // enetNmsLocFramesRx
	    //
	    props.addPropertyChangeListener("enetNmsLocFramesRx", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(5, 10);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // enetNmsLocFramesTxRate
	    //
	    props.addPropertyChangeListener("enetNmsLocFramesTxRate", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(6, 10);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // enetNmsLocFramesRxRate
	    //
	    props.addPropertyChangeListener("enetNmsLocFramesRxRate", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(7, 10);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });



	    //
	    // enetNmsCptFramesTx
	    //
	    props.addPropertyChangeListener("enetNmsCptFramesTx", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(4, 9);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // enetNmsCptFramesRx
	    //
	    props.addPropertyChangeListener("enetNmsCptFramesRx", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(5, 9);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // enetNmsCptFramesTxRate
	    //
	    props.addPropertyChangeListener("enetNmsCptFramesTxRate", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(6, 9);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // enetNmsCptFramesRxRate
	    //
	    props.addPropertyChangeListener("enetNmsCptFramesRxRate", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(7, 9);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });


	    //
	    // enetPayloadLocFramesTx
	    //
	    props.addPropertyChangeListener("enetPayloadLocFramesTx", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(4, 12);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // enetPayloadLocFramesRx
	    //
	    props.addPropertyChangeListener("enetPayloadLocFramesRx", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(5, 12);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // enetPayloadLocFramesTxRate
	    //
	    props.addPropertyChangeListener("enetPayloadLocFramesTxRate", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(6, 12);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // enetPayloadLocFramesRxRate
	    //
	    props.addPropertyChangeListener("enetPayloadLocFramesRxRate", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(7, 12);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });


	    //
	    // enetPayloadCptFramesTx
	    //
	    props.addPropertyChangeListener("enetPayloadCptFramesTx", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(4, 11);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // enetPayloadCptFramesRx
	    //
	    props.addPropertyChangeListener("enetPayloadCptFramesRx", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(5, 11);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // enetPayloadCptFramesTxRate
	    //
	    props.addPropertyChangeListener("enetPayloadCptFramesTxRate", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(6, 11);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // enetPayloadCptFramesRxRate
	    //
	    props.addPropertyChangeListener("enetPayloadCptFramesRxRate", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
				SessionJNI jni = SessionManager.getInstanceOf().getJNI();
				int val = jni.getEnetTrafficCounter(7, 11);
				ev.setAttributeValue(String.valueOf(val));
		    }
		}
	        });

	    //
	    // File Transfer
	    //
	    props.addPropertyChangeListener("ftpConfigFile", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE
		    if(ev.getEventType() == 99)
		    {
			String cmd = ev.getAttributeValue();
			if(!cmd.equals("1") && !cmd.equals("2") && !cmd.equals("3"))
			{
			    throw new AttributeException("ftpConfigFile: Ivalid FTP Command request: " + cmd +" {1, 2, 3}");
			}
		    }
		    // SET
		    else if(ev.getEventType() == 100)
		    {
			String cmd = ev.getAttributeValue();
			// Only command 2 is acted upon here
			if(!cmd.equals("1") && cmd.equals("2"))
			{
				loadAndProcessASCII();
			}
		    }
		}
	        });

	    props.addPropertyChangeListener("importPasswords", new AttributePropertyListener()
	        {
                    public void propertyChange(AttributePropertyEvent ev)
                    	throws AttributeException
                    {
                        // VALIDATE
                        if(ev.getEventType() == 99)
                        {
                            String cmd = ev.getAttributeValue();
                            // Only have the one command
                            if(!cmd.equals("1"))
                            {
                                throw new AttributeException("importPasswords: Ivalid Import request: " + cmd +" {1}");
                            }
                        }
                        // SET
                        else if(ev.getEventType() == 100)
                        {
                            String cmd = ev.getAttributeValue();
                            if(cmd.equals("1"))
                            {
                                // Tell the security module to reload.
                            	SessionManager.getInstanceOf().getSecurityView().reloadSecurityModel();
                            }
                        }
                    }
                });
	    
	    //
	    // sysDescr
	    //
	    props.addPropertyChangeListener("sysDescr", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
				String pol = (_oduAttributes.getPolarization() == 0) ? "-V" : "-H";
				String val = ProductBranding.instance().CompanyName() + " " +
						ProductBranding.instance().ProductName() + ", " +
						_medAttributes.getSelectedFactoryConfigString() + ", " +
						"Channel " + _medAttributes.getSelectedFactoryChannelString() + pol + ", " +
						"SW Version " + "1.1.6";
				ev.setAttributeValue(val);
		    }
		}
	        });

	    //
	    // sysObjectID
	    //
	    props.addPropertyChangeListener("sysObjectID", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			String which = "iso.org.dod.internet.private.enterprises." +
                                       ProductBranding.instance().SnmpCompany() + "." +
                                       ProductBranding.instance().SnmpPrefix() + "-products." +
                                       ProductBranding.instance().SnmpPrefix() + ProductBranding.instance().SnmpProduct();
			ev.setAttributeValue(_mibModule.translateToNumbers(which));
		    }
		}
	        });

	    //
	    // sysUpTime
	    //
	    props.addPropertyChangeListener("sysUpTime", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			int uptime = SessionManager.getInstanceOf().getJNI().getUptimeSeconds() * 100;
			ev.setAttributeValue(String.valueOf(uptime));
		    }
		}
	        });

	    //
	    // sysServices
	    //
	    props.addPropertyChangeListener("sysServices", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue("2");
		    }
		}
	        });

	    //
	    // configInfo - _factoryConfigs.
	    //
	    props.addPropertyChangeListener("configInfo", new AttributePropertyListener()
	        {
	          public void propertyChange(AttributePropertyEvent ev)
		  	throws AttributeException
		  {
	            // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
	                if (_factoryConfigs.getConfigName().equals("Unknown"))
	                	ev.setAttributeValue("N/A");
	                else
	                	ev.setAttributeValue(_factoryConfigs.getConfigName() + ", " + _factoryConfigs.getConfigRev());
		    }
		  }
	        });

	    //
	    // ROH link
	    //
	    props.addPropertyChangeListener("rohLinkState", new AttributePropertyListener()
	        {
	          public void propertyChange(AttributePropertyEvent ev)
		  	throws AttributeException
		  {
	            // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
	                
	                int rohState;
	                if(SessionManager.getInstanceOf().getJNI().getRohLinkState() == 1)
	                	rohState = 1; // on
	                else
	                	rohState = 2; // off
	                
	                ev.setAttributeValue(String.valueOf(rohState));
		    }
		  }
	        });

	    /**
	     * Reset Controller Status
	     */
	    props.addPropertyChangeListener("factResetController", new AttributePropertyListener()
	        {
	          public void propertyChange(AttributePropertyEvent ev)
		  	throws AttributeException
		  {
	            // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
		                
		        int sms24Status = SessionManager.getInstanceOf().getJNI().getResetControllerStatus();
		                
		        ev.setAttributeValue(String.valueOf(sms24Status));
		    }
		  }
	        });
	    

	    
	    //
	    // alarmCountTotal
	    //
	    props.addPropertyChangeListener("alarmCountTotal", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue(String.valueOf(AlarmManager.getInstanceOf().getLast24HourAlarmCount()));
		    }
		}
	        });

	    //
	    // clearCounters
	    //
	    props.addPropertyChangeListener("clearCounters", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
					
					PerfMgmt.instance().clearErroredSecondsTotal();
					AlarmManager.getInstanceOf().clearLast24HourAlarmCount();
	                    	ev.setAttributeValue("1");
		    }
		    // SET
		    else if(ev.getEventType() == 100)
		    {
					PerfMgmt.instance().clearErroredSecondsTotal();
					AlarmManager.getInstanceOf().clearLast24HourAlarmCount();
		    }
		}
	        });

	    //
	    // stpExtPortState
	    //
	    props.addPropertyChangeListener("stpExtPortState", new AttributePropertyListener()
	        {
		public void propertyChange(AttributePropertyEvent ev)
				throws AttributeException
		{
		    // VALIDATE - Read-only - FALL THROUGH
		    // SET - Naugh-s-s-s-ty!  Read-only - FALL THROUGH
		    // GET
		    if(ev.getEventType() == 101)
		    {
			ev.setAttributeValue(String.valueOf((_stpstatus.getState(2))+1));
		    }
		}
	        });
	}

}
