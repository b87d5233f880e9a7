package tns.core.session;
import java.io.File;
import tns.core.jutil.EventDispatcher;
import tns.core.jutil.PropertyChangeManager;
import tns.core.jutil.TimerController;
import tns.core.jutil.TimerEventListener;
import tns.core.jutil.TimerEvents;
import tns.core.jutil.logger.Trace;
import tns.core.maco.Maco;
import tns.core.maco.Posting;
import tns.core.maco.macoAdaptor;
import tns.core.maco.macoURL;
import tns.core.snmp.MibException;
import tns.core.snmp.SnmpClient;
import tns.core.snmp.SnmpPDU;
import tns.core.snmp.SnmpSession;
import tns.core.snmp.SnmpVarBind;
import tns.v38.alarms.AlarmManager;
import tns.v38.properties.AcFpgaAttributes;
import tns.v38.properties.AlarmAttributes;
import tns.v38.properties.ApcAttributes;
import tns.v38.properties.MEDAttributes;
import tns.v38.properties.ModemAttributes;
import tns.v38.properties.OduAttributes;
import tns.v38.properties.SpanningTreePortStatus;
import tns.v38.properties.T1E1Attributes;

public class SessionBroker
    implements SnmpClient
{
    protected Trace _tr;

    private macoURL _trevModemAttributeUpdateNoticeURL;
    private macoURL _trevAlarmAttributeUpdateNoticeURL;
    private macoURL _trevModemAttributeResURL;
    private macoURL _trevAlarmAttributeResURL;
    private macoURL _trevOduAttributeResURL;
    private macoURL _trevOduAttributeUpdateNoticeURL;
    private macoURL _trevT1E1AttributeResURL;
    private macoURL _trevT1E1AttributeUpdateNoticeURL;
    private macoURL _trevApcAttributeResURL;
    private macoURL _trevApcAttributeUpdateNoticeURL;
    private macoURL _trevAcFpgaAttributeResURL;
    private macoURL _trevAcFpgaAttributeUpdateNoticeURL;
    private macoURL _trevUIAlarmAttributeResURL;
    private macoURL _rebootURL;
    private macoURL _flashSyncedRespURL;
    private macoURL _stpRespURL;

    protected MEDAttributes _medAttributes;
    protected ModemAttributes _modemAttributes;
    protected OduAttributes _oduAttributes;
    protected T1E1Attributes _t1e1Attributes;
    protected ApcAttributes _apcAttributes;
    protected AcFpgaAttributes _acFpgaAttributes;
    protected AlarmAttributes _alarmAttributes;
    protected SpanningTreePortStatus _stpstatus
	= new SpanningTreePortStatus();
    
    protected String _posPath;
    PropertyChangeManager _properties;
    int _errstat;
    EventDispatcher _eventHandler;

    private boolean _saveMED=false;
    private boolean _saveAlarm=false;
    private boolean _saveModem=false;
    private boolean _saveODU=false;
    private boolean _saveT1E1=false;
    private boolean _saveFPGA=false;
    private boolean _saveApc=false;

    private int _storeCount;

    /**
     * Invoked when a Trevor Apc update is received.
     * Replaces the Apc attributes and moves the property listeners
     * over to the new object.
     */
    public void updateApcAttributes(macoAdaptor ra)
    {
	Maco.getImpl();
	_tr.println(_tr.isEqualTo(1),
		    "Trevor Apc Attribute Update Received");
	ra.getSubject();
	Posting p = ra.getPosting();

	_apcAttributes.removePropertyListeners(_properties);
	_apcAttributes = (ApcAttributes)p.getObject(0);
	_apcAttributes.addPropertyListeners(_properties);

	_updateApcAttributes();
        cleanupMemory();
    }

    /**
     * Invoked when a Trevor AcFpga update is received.
     * Replaces the AcFpga attributes and moves the property listeners
     * over to the new object.
     */
    public void updateAcFpgaAttributes(macoAdaptor ra)
    {
	Maco.getImpl();
	_tr.println(_tr.isEqualTo(1),
		    "Trevor AcFpga Attribute Update Received");
	ra.getSubject();
	Posting p = ra.getPosting();

	_acFpgaAttributes.removePropertyListeners(_properties);
	_acFpgaAttributes = (AcFpgaAttributes)p.getObject(0);
	_acFpgaAttributes.addPropertyListeners(_properties);

	_updateAcFpgaAttributes();
        cleanupMemory();
    }

    /**
     * Invoked when a Trevor Modem update is received.
     * Replaces the Modem attributes and moves the property listeners
     * over to the new object.
     */
    public void updateModemAttributes(macoAdaptor ra)
    {
	Maco.getImpl();
	_tr.println(_tr.isEqualTo(1),
		    "Trevor Modem Attribute Update Received");
	ra.getSubject();
	Posting p = ra.getPosting();

	_modemAttributes.removePropertyListeners(_properties);
	_modemAttributes = (ModemAttributes)p.getObject(0);
	_modemAttributes.addPropertyListeners(_properties);

	_updateModemAttributes();
        cleanupMemory();
    }

    private void _updateOduAttributes()
    {
	Maco.getImpl();

	Posting p1 = new Posting();
	p1.setLength(1);
	p1.setObject(0,new Integer(675));
	_tr.println(_tr.isEqualTo(1),
		    "Sending MED Odu Attribute Update Notice");
	Maco.getImpl().send(_trevOduAttributeUpdateNoticeURL,p1);
	_saveODU=true;


	Posting p = new Posting();
	p.setLength(1);
	p.setObject(0,_oduAttributes);
	_tr.println(_tr.isEqualTo(1),
		    "Sending Odu Attribute Update Response");
	Maco.getImpl().send(_trevOduAttributeResURL,p);

    }
    private void _updateT1E1Attributes()
    {
	Maco.getImpl();

	Posting p1 = new Posting();
	p1.setLength(1);
	p1.setObject(0,new Integer(678));
	_tr.println(_tr.isEqualTo(1),
		    "Sending T1E1 Attribute Update Notice");
	Maco.getImpl().send(_trevT1E1AttributeUpdateNoticeURL,p1);
	_saveT1E1=true;


	Posting p = new Posting();
	p.setLength(1);
	p.setObject(0,_t1e1Attributes);
	_tr.println(_tr.isEqualTo(1),
		    "Sending Odu Attribute Update Response");
	Maco.getImpl().send(_trevT1E1AttributeResURL,p);

    }
    private void _updateApcAttributes()
    {
	Maco.getImpl();

	Posting p1 = new Posting();
	p1.setLength(1);
	p1.setObject(0,new Integer(677));
	_tr.println(_tr.isEqualTo(1),
		    "Sending MED Apc Attribute Update Notice");
	Maco.getImpl().send(_trevApcAttributeUpdateNoticeURL,p1);
	_saveApc=true;

	Posting p = new Posting();
	p.setLength(1);
	p.setObject(0,_apcAttributes);
	_tr.println(_tr.isEqualTo(1),
		    "Sending Apc Attribute Update Response");
	Maco.getImpl().send(_trevApcAttributeResURL,p);

    }
    private void _updateAcFpgaAttributes()
    {
	Maco.getImpl();

	Posting p1 = new Posting();
	p1.setLength(1);
	p1.setObject(0,new Integer(673));
	_tr.println(_tr.isEqualTo(1),
		    "Sending MED AcFpga Attribute Update Notice");
	Maco.getImpl().send(_trevAcFpgaAttributeUpdateNoticeURL,p1);
	_saveFPGA=true;

	Posting p = new Posting();
	p.setLength(1);
	p.setObject(0,_acFpgaAttributes);
	_tr.println(_tr.isEqualTo(1),
		    "Sending AcFpga Attribute Update Response");
	Maco.getImpl().send(_trevAcFpgaAttributeResURL,p);

	// An FPGA with major version 0 forces the encryption flag on
	if(_medAttributes != null) {
	    if(_acFpgaAttributes.getMajorVersion() == 0) {
		if(_medAttributes.getEncryptionFlag()==0) {
		    _medAttributes.setEncryptionFlag(1);
		    _updateMEDAttributes();
		}
	    }
	}
    }

    private void _updateModemAttributes()
    {
	Maco.getImpl();

	Posting p1 = new Posting();
	p1.setLength(1);
	p1.setObject(0,new Integer(674));
	_tr.println(_tr.isEqualTo(1),
		    "Sending MED Modem Attribute Update Notice");
	Maco.getImpl().send(_trevModemAttributeUpdateNoticeURL,p1);
	_saveModem=true;

	Posting p = new Posting();
	p.setLength(1);
	p.setObject(0,(ModemAttributes) _modemAttributes.clone());
	_tr.println(_tr.isEqualTo(1),
		    "Sending Modem Attribute Update Response");
	Maco.getImpl().send(_trevModemAttributeResURL,p);

	_modemAttributes.setDontReboot(true);
    }
    public void handleAlarmStateChange()
    {
        Maco maco = Maco.getImpl();
        Posting p = new Posting();
        p.setLength(1);
        p.setObject(0,_alarmAttributes);
        maco.send(_trevUIAlarmAttributeResURL,p);
    }
    public void getAlarmAttributes(macoAdaptor ra)
    {
        Maco maco = Maco.getImpl();
        _tr.println(_tr.isEqualTo(1),
                    "Trevor Alarm Attribute Request Received");
        macoURL u = ra.getSubject();
        Posting p = ra.getPosting();
        p = new Posting();
        p.setLength(1);
        p.setObject(0,_alarmAttributes);
        maco.send(u.getSubject().equals("/TrevorProperty/AlarmAttrRequest")
            ?_trevAlarmAttributeResURL:_trevUIAlarmAttributeResURL,p);
    }
    /**
     * Invoked when a Trevor Alarm update is received.
     * Hands the new alarm model to the AlarmManager.
     */
    public void updateAlarmAttributes(macoAdaptor ra)
    {
	Maco.getImpl();
	_tr.println(_tr.isEqualTo(1),
		    "Trevor Alarm Attribute Update Received");
	ra.getSubject();
	Posting p = ra.getPosting();
	AlarmAttributes alm = (AlarmAttributes)p.getObject(0);
        AlarmManager.getInstanceOf().handleAlarmModelUpdate(alm);

	_updateAlarmAttributes();
        cleanupMemory();
    }

    private void _updateAlarmAttributes()
    {
	Maco maco = Maco.getImpl();


	Posting p = new Posting();
	p.setLength(1);
	p.setObject(0,_alarmAttributes);
	_tr.println(_tr.isEqualTo(1),
		    "Sending ALarm Attribute Update Response");
	maco.send(_trevAlarmAttributeResURL,p);

	p = new Posting();
	p.setLength(1);
	p.setObject(0,new Integer(700));
	_tr.println(_tr.isEqualTo(1),
		    "Sending Alarm Attribute Update Notice");
	maco.send(_trevAlarmAttributeUpdateNoticeURL,p);

	_saveAlarm=true;
    }

    public void updateSTPPortState(macoAdaptor ra)
    {
	Maco.getImpl();
	_tr.println(_tr.isEqualTo(1),
		    "Trevor Alarm Attribute Request Received");
	ra.getSubject();
	Posting p = ra.getPosting();
	_stpstatus.setState((Integer)p.getObject(0),
		            (Integer)p.getObject(1));
    }

    public void flashSynced(macoAdaptor ra)
    {
	Maco maco = Maco.getImpl();
	_tr.println(_tr.isEqualTo(1),
		    "Flash Synced Request Received");
	ra.getSubject();
	Posting p = ra.getPosting();

	p = new Posting();
	p.setLength(1);
	p.setObject(0,
		    new Boolean(_eventHandler != null &&
				_eventHandler.getNumberOfEvents()==0));
	maco.send(_flashSyncedRespURL,p);
    }
    public void ifuReboot(macoAdaptor ra)
    {
	Maco.getImpl();
	_tr.println(_tr.isEqualTo(1),
		    "IFU Reboot Request Received");
	ra.getSubject();
	ra.getPosting();

	// Postpone the reboot while events are still pending
	if(_eventHandler!=null &&
	   _eventHandler.getNumberOfEvents()>0) {
	    sendReboot(50000L);
	}
	else {
	    sendReboot();
	}
    }
    public void sendReboot()
    {
	sendReboot(-1L);
    }
    private void _storeBackup (String fname,
			       Object attribute)
    {
	String fullpath = new StringBuffer(_posPath).append(fname).
	    toString();
	File f = new File(fullpath);
	if(!f.exists())
	  storeAttributes(fname, attribute);
    }
    private void _storeBackupsFirstTime ()
    {
	if(SessionAttributeFactory.ifuCorrupted)
	  storeAttributes("/ifu.atr", _medAttributes);
	if(SessionAttributeFactory.almCorrupted)
	  storeAttributes("/alm.atr", _alarmAttributes);
	if(SessionAttributeFactory.modCorrupted)
	  storeAttributes("/mod.atr", _modemAttributes);
	if(SessionAttributeFactory.oduCorrupted)
	  storeAttributes("/odu.atr", _oduAttributes);
	if(SessionAttributeFactory.t1e1Corrupted)
	  storeAttributes("/t1e1.atr", _t1e1Attributes);
	if(SessionAttributeFactory.acfpgaCorrupted)
	  storeAttributes("/acfpga.atr", _acFpgaAttributes);
	if(SessionAttributeFactory.apcCorrupted)
	  storeAttributes("/apc.atr", _apcAttributes);
	  

	_storeBackup("/ifu.bak", _medAttributes);
	_storeBackup("/alm.bak", _alarmAttributes);
	_storeBackup("/mod.bak", _modemAttributes);
	_storeBackup("/odu.bak", _oduAttributes);
	_storeBackup("/t1e1.bak", _t1e1Attributes);
	_storeBackup("/acfpga.bak", _acFpgaAttributes);
	_storeBackup("/apc.bak", _apcAttributes);
    }
    private void _storeModifiedAttributes ()
    {
	// Backups are written once, on the fifth pass
	if(_storeCount++==4) _storeBackupsFirstTime();

	if(_saveMED) {
	    _saveMED = false;
	    storeAttributes("/ifu.atr", _medAttributes);
	    storeAttributes("/ifu.bak", _medAttributes);
	}
	if(_saveAlarm) {
	    _saveAlarm = false;
	    storeAttributes("/alm.atr", _alarmAttributes);
	    storeAttributes("/alm.bak", _alarmAttributes);
	}
	if(_saveModem) {
	    _saveModem = false;
	    storeAttributes("/mod.atr", _modemAttributes);
	    storeAttributes("/mod.bak", _modemAttributes);
	}
	if(_saveODU) {
	    _saveODU = false;
	    storeAttributes("/odu.atr", _oduAttributes);
	    storeAttributes("/odu.bak", _oduAttributes);
	}
	if(_saveT1E1) {
	    _saveT1E1 = false;
	    storeAttributes("/t1e1.atr", _t1e1Attributes);
	    storeAttributes("/t1e1.bak", _t1e1Attributes);
	}
	if(_saveFPGA) {
	    _saveFPGA = false;
	    storeAttributes("/acfpga.atr", _acFpgaAttributes);
	    storeAttributes("/acfpga.bak", _acFpgaAttributes);
	}
	if(_saveApc) {
	    _saveApc = false;
	    storeAttributes("/apc.atr", _apcAttributes);
	    storeAttributes("/apc.bak", _apcAttributes);
	}
    }

    private void startStoreAttributesTimer ()
    {
	TimerController.getInstanceOf().addTimer(30000,
	    new TimerEventListener () {
		public void timerEvent(TimerEvents te) {
		    _storeModifiedAttributes();
		}
	    }, 0);
    }
    public void sendReboot(long aDelay)
    {
	if(aDelay ==-1L) {
	    Posting p = new Posting();
	    p.setLength(0);
	    Maco.getImpl().send(_rebootURL,p);
	}
	else {
	    System.out.println("flash reboot delay " +
			       aDelay/1000 + " seconds");
	    TimerController.getInstanceOf().addTimer((int) aDelay,
		new TimerEventListener () {
                    public void timerEvent(TimerEvents te) {
			if(_eventHandler!=null &&
			   _eventHandler.getNumberOfEvents() > 0) {
			    System.out.println("flash reboot delay " +
					       10 + " additional seconds");
			    sendReboot(10000L);
			}
			else 
			  sendReboot();
                    }
		}, 1);
	    
	}
    }

    public void getSTPStatus(macoAdaptor ra)
    {
	Maco maco = Maco.getImpl();
	_tr.println(_tr.isEqualTo(1),
		    "STP Status Request Received");
	ra.getSubject();
	Posting p = ra.getPosting();
	p = new Posting();
	p.setLength(1);
	p.setObject(0,_stpstatus);
	_tr.println(_tr.isEqualTo(1),
		    "Sending STP Status");
	maco.send(_stpRespURL,p);
    }

    public MEDAttributes getIFUAttributes()
    {
	return _medAttributes;
    }

    //
    // Callback from our server
    //
    public boolean callback(SnmpSession session, SnmpPDU pdu, int reqid) {
	int req = pdu.command;
	pdu.command = -94;
	int numVarBinds = pdu.variables.size();
	
	try {
	    if (numVarBinds == 0) {
		session.send(pdu);
		return true;
	    }
	    
	    SnmpVarBind varbind;
	    int i;
	    
	    for (i=0; i < numVarBinds; i++) {
		varbind = (SnmpVarBind) pdu.variables.elementAt(i);
		try {
		    varbind.variable = getValue(pdu, varbind, req);
		} catch (MibException me) {
		    System.err.println(me);
		    break;
		}
	    }
	    // Did we have an error?
	    if (i < numVarBinds) {
		// Set error index
		pdu.errindex = i + 1;
		pdu.errstat = _errstat;
	    }
	    session.send(pdu);
	} catch (Exception e) {
	    System.err.println(e);
	}
	return true;
    }
}
