package tns.core.session;
import java.util.Date;
import java.util.StringTokenizer;
import tns.core.jutil.PropertyChangeManager;
import tns.core.jutil.logger.Trace;
import tns.core.jutil.logger.TraceBuffer;
import tns.core.maco.Maco;
import tns.core.maco.Posting;
import tns.core.maco.macoAdaptor;
import tns.core.maco.macoURL;
import tns.core.snmp.SnmpClient;
import tns.v38.properties.AcFpgaAttributes;
import tns.v38.properties.AlarmAttributes;
import tns.v38.properties.ApcAttributes;
import tns.v38.properties.FactoryConfigCollection;
import tns.v38.properties.MEDAttributes;
import tns.v38.properties.ModemAttributes;
import tns.v38.properties.OduAttributes;
import tns.v38.properties.T1E1Attributes;
import tns.v38.properties.exception.AttributeException;

public class SessionBroker
    implements SnmpClient
{
    protected Trace _tr;                       // logger
    private macoURL _attributeResURL;
    private macoURL _attributeUpdateNoticeURL;
    private macoURL _trevModemAttributeResURL;
    private macoURL _trevOduAttributeResURL;
    private macoURL _trevUIOduAttributeResURL;
    private macoURL _trevT1E1AttributeResURL;
    private macoURL _trevUIT1E1AttributeResURL;
    private macoURL _trevUIFactoryConfigsResURL;
    private macoURL _trevApcAttributeResURL;
    private macoURL _trevUIApcAttributeResURL;
    private macoURL _trevAcFpgaAttributeResURL;
    private macoURL _trevUIAcFpgaAttributeResURL;
    private macoURL _attributeUIResURL;
    private macoURL _trevUIModemAttributeResURL;
    private macoURL _validateErrorURL;
    private macoURL _authErrorURL;
    private macoURL _alarmMaskURL;
    protected MEDAttributes     _medAttributes;
    protected ModemAttributes   _modemAttributes;
    protected OduAttributes     _oduAttributes;
    protected T1E1Attributes    _t1e1Attributes;
    protected ApcAttributes     _apcAttributes;
    protected AcFpgaAttributes  _acFpgaAttributes;
    protected AlarmAttributes   _alarmAttributes;
    protected SystemFileCache _ipFileCache;
    protected SystemFileCache _rbridgeFileCache;
    PropertyChangeManager _properties;
    FactoryConfigCollection   _factoryConfigs;
    boolean _bertModeEnabled = false;
    double _bertCER;
    double _bertBER;
    double _bertEbN0;
    private               boolean _saveMED       = false;





    public double getDegrees(String v)
    {

        if (v.length() == 0)     // handle default
            return 0.0;

                StringTokenizer st = new StringTokenizer(v,";");

        double degrees = java.lang.Double.valueOf(st.nextToken()).doubleValue();
        degrees += java.lang.Double.valueOf(st.nextToken()).doubleValue() / 60.0;
        degrees += java.lang.Double.valueOf(st.nextToken()).doubleValue() / 3600.0;

        return degrees;
    }


    public int getPayloadIfSpeed()
    {
        return (_modemAttributes.getTxDataRate() - 3071000) / 1000000 * 1000000;
    }


    public boolean validatePropertyChange(String attr,String value)
    {
        try {
            _properties.firePropertyValidate(attr,value);
        }
        catch (AttributeException ae) {
            _tr.println(_tr.isEqualTo(1),
              new TraceBuffer(_tr.isEqualTo(1)).append("validate exception: ").
              append(ae.getMessage()));
            generateGeneralErrorTrap(ae.getMessage());
            return false;
        }

        return true;
    }



    public boolean processPropertyChange(String attr, String value)
    {
        try {
            _properties.firePropertyChange(attr,value);
        }
        catch (AttributeException ae) {
            _tr.println(_tr.isEqualTo(1),
              new TraceBuffer(_tr.isEqualTo(1)).append("process exception: ").
              append(ae.getMessage()));
            generateGeneralErrorTrap(ae.getMessage());
            return false;
        }

        return true;
    }

    public void generateGeneralErrorTrap(String err)
    {
        Maco maco = Maco.getImpl();
        Posting p = new Posting();
        p.setLength(2);
        p.setObject(0,new Integer(12));
        String msg = err;
        int idx = msg.indexOf(':');
        msg = (idx != -1) ? msg.substring(idx + 1) : msg;
        p.setObject(1,"Set Error: " + msg);
        maco.send(_validateErrorURL,p);
    }

    public void generateGeneralErrorTrapAsInformation(String err)
    {
        Maco maco = Maco.getImpl();
        Posting p = new Posting();
        p.setLength(2);
        p.setObject(0,new Integer(12));
        p.setObject(1,err);
        maco.send(_validateErrorURL,p);
    }

    public void generateAlarmMaskedTrap()
    {
        Maco maco = Maco.getImpl();
        Posting p = new Posting();
        p.setLength(1);
        p.setObject(0,new Integer(13));
        maco.send(_alarmMaskURL,p);
    }


    public void generateAuthErrorTrap(String err)
    {
        Maco maco = Maco.getImpl();
        Posting p = new Posting();
        p.setLength(2);
        p.setObject(0,new Integer(11));
        p.setObject(1,err);
        maco.send(_authErrorURL,p);
    }

    public String processPropertyResponse(String attr)
    {
        String value = null;
        try {
            value = _properties.firePropertyResponse(attr);
        }
        catch (AttributeException e) {}
        return(value);
    }


    public void processPropertyUpdate()
    {
      boolean shouldAnyway = false;

        if (_oduAttributes.isModified())
        {
            _oduAttributes.clearModified();
            shouldAnyway = true;
            _updateOduAttributes();
        }

        if (_t1e1Attributes.isModified())
        {
            _t1e1Attributes.clearModified();
            shouldAnyway = true;
            _updateT1E1Attributes();
        }

        if (_apcAttributes.isModified())
        {
            _apcAttributes.clearModified();
            shouldAnyway = true;
            _updateApcAttributes();
        }

        if (_acFpgaAttributes.isModified())
        {
            _acFpgaAttributes.clearModified();
            shouldAnyway = true;
            _updateAcFpgaAttributes();
        }

        if (_modemAttributes.isModified())
        {
            _modemAttributes.clearModified();
            shouldAnyway = true;
            _updateModemAttributes();
        }

        if (_alarmAttributes.isModified())
        {
            _alarmAttributes.clearModified();
            shouldAnyway = true;
            _updateAlarmAttributes();
            generateAlarmMaskedTrap();
        }

        if (_medAttributes.isModified() || shouldAnyway)
        {
            _medAttributes.clearModified();
            updateLastConfigurationDate();
            _updateMEDAttributes();
        }

    }

    public void saveASCIIChange()
    {
        System.out.println("saveASCIIChange");

        _properties.clear();

        _medAttributes.convertToProperties(_properties);
        _oduAttributes.convertToProperties(_properties);
        _t1e1Attributes.convertToProperties(_properties);
        _apcAttributes.convertToProperties(_properties);
        _acFpgaAttributes.convertToProperties(_properties);
        _modemAttributes.convertToProperties(_properties);
        _alarmAttributes.convertToProperties(_properties);

        storeModel();

    }

    public void loadPropertiesTable()
    {
        _medAttributes.convertToProperties(_properties);
        _oduAttributes.convertToProperties(_properties);
        _t1e1Attributes.convertToProperties(_properties);
        _apcAttributes.convertToProperties(_properties);
        _acFpgaAttributes.convertToProperties(_properties);
        _modemAttributes.convertToProperties(_properties);
        _alarmAttributes.convertToProperties(_properties);
    }


    public void updateLastConfigurationDate()
    {
        _medAttributes.setLastConfigurationDate(new Date(
            System.currentTimeMillis()).toString().substring(3));
    }

     public Object[] convertAttributesToArray()
    {
        Object[] obj = new Object[7];
        obj[0] = _medAttributes;
        obj[1] = _modemAttributes;
        obj[2] = _alarmAttributes;
        obj[3] = _oduAttributes;
        obj[4] = _acFpgaAttributes;
        obj[5] = _apcAttributes;
        obj[6] = _t1e1Attributes;
        return obj;
    }

    public void getMEDAttributes(macoAdaptor ra)
    {
        Maco maco = Maco.getImpl();
        _tr.println(_tr.isEqualTo(1), "MED Attribute Request Received");
        macoURL u = ra.getSubject();
        Posting p = ra.getPosting();

        //always send attributes
        p = new Posting();
        p.setLength(1);
        p.setObject(0,_medAttributes);

        maco.send(u.getSubject().equals("/MEDProperty/AttrRequest")
                  ? _attributeResURL : _attributeUIResURL, p);
    }



    public MEDAttributes getMEDAttributes()
    {
        return _medAttributes;
    }

    public OduAttributes getOduAttributes()
    {
        return _oduAttributes;
    }

    public T1E1Attributes getT1E1Attributes()
    {
        return _t1e1Attributes;
    }

    public ApcAttributes getApcAttributes()
    {
        return _apcAttributes;
    }

    public AcFpgaAttributes getAcFpgaAttributes()
    {
        return _acFpgaAttributes;
    }

    public ModemAttributes getModemAttributes()
    {
        return _modemAttributes;
    }

    public void cleanupMemory()
    {
    }


    public void updateMEDAttributes(macoAdaptor ra)
    {
        Maco.getImpl();
        _tr.println(_tr.isEqualTo(1), "MED Attribute Update Received");
        ra.getSubject();
        Posting p = ra.getPosting();
        _tr.println(_tr.isEqualTo(1), "extracting attributes");
        _medAttributes.removePropertyListeners(_properties);
        _medAttributes = (MEDAttributes)p.getObject(0);
        _medAttributes.addPropertyListeners(_properties);

        _updateMEDAttributes();

        cleanupMemory();
    }


    public void updateFarIp(String ip)
    {
        if (_medAttributes != null &&
            !ip.equals(_medAttributes.getIpAddressFar())) {
          _medAttributes.setIpAddressFar(ip);
          _updateMEDAttributes();
        }
    }


    private void _updateMEDAttributes()
    {
        Maco maco = Maco.getImpl();
        Posting p = null;

        // adjust community name
        String communityName = (getMEDAttributes().getTrapCommunity()!=null) ?
                               getMEDAttributes().getTrapCommunity() : "";

        if (communityName.length() > 0 &&
            SessionManager.getInstanceOf().getSnmpSession() != null)
          SessionManager.getInstanceOf().getSnmpSession().community =
                communityName;

        // send the attributes, then the update notice
        p = new Posting();
        p.setLength(1);
        p.setObject(0,_medAttributes);
        _tr.println(_tr.isEqualTo(1), "Sending MED Attribute Update Response");
        maco.send(_attributeResURL, p);
        p = new Posting();
        p.setLength(1);
        p.setObject(0,new Integer(669));
        _tr.println(_tr.isEqualTo(1), "Sending MED Attribute Update Notice");
        maco.send(_attributeUpdateNoticeURL, p);

        SessionJNI jni = SessionManager.getInstanceOf().getJNI();
        jni.setOverairOamMode(_medAttributes.getOverAirOamType());
        jni.setPartNumSerNum(_medAttributes.getPartNumber(),
                             _medAttributes.getSerialNumber());
        jni.setEncryptionMode(_medAttributes.getEncryptionFlag());
        jni.setInitKeyPhrase(_medAttributes.getInitKeyPhrase());

        try {
            if (ipHasChanged()) {
              // save the ip file
              _ipFileCache.setCacheElement("ip_address", _medAttributes.
                  getIpAddressProperty());
              _ipFileCache.setCacheElement("subnet_mask",
                                           _medAttributes.getSubnetMask());
              _ipFileCache.setCacheElement("gateway",
                                           _medAttributes.getGatewayIpAddress());
              _ipFileCache.setCacheElement("ntphost",
                                           _medAttributes.getNTPAddress());
              _ipFileCache.writeFile();
              // change running ip config
              jni.configNetworkInterface();
              // here wait for ip file to be changed
              try { Thread.sleep(5000); } catch (Exception e) {}

              Maco.getImpl().changeMyIpAddress(jni.getMyIpAddress());
            }
        } catch (Exception e) {
          System.out.println("ip file error e: " + e.toString());
        }

        try {
          if (rbridgeHasChanged()) {
            _rbridgeFileCache.setCacheElement("myBridgePriority", String.valueOf(
                _medAttributes.getSTPBridgePriority()));
            _rbridgeFileCache.setCacheElement("spanningTreeEnabled",
                                              _medAttributes.getSTPEnabled() ?
                                              "1" : "0");
            _rbridgeFileCache.writeFile();
          }
        } catch (Exception e) {
          System.out.println("rbridge file error e: " + e.toString());
        }

        _saveMED = true;
    }


    public boolean rbridgeHasChanged()
    {
      if (_rbridgeFileCache.getCacheElement("myBridgePriority") == null ||
          _rbridgeFileCache.getCacheElement("spanningTreeEnabled") == null)
        return true;

      return (!_rbridgeFileCache.getCacheElement("myBridgePriority").
              equals(String.valueOf(_medAttributes.getSTPBridgePriority())) ||
              !_rbridgeFileCache.getCacheElement("spanningTreeEnabled").
              equals(_medAttributes.getSTPEnabled() ? "1" : "0"));
    }


    public boolean ipHasChanged()
    {
      return (!_ipFileCache.getCacheElement("ip_address").
              equals(_medAttributes.getIpAddressProperty()) ||
              !_ipFileCache.getCacheElement("subnet_mask").
              equals(_medAttributes.getSubnetMask()) ||
              !_ipFileCache.getCacheElement("gateway").
              equals(_medAttributes.getGatewayIpAddress()) ||
              !_ipFileCache.getCacheElement("ntphost").
              equals(_medAttributes.getNTPAddress()));
    }



  /**
   * updateBERTMode
   *
   * @param ma macoAdaptor
   */
  public void updateBERTMode(macoAdaptor ma) {
      ma.getSubject();
      Posting p = ma.getPosting();
      _tr.println(_tr.isEqualTo(1), "Get BERT Mode");
      int mode = ( (Integer) p.getObject(0)).intValue();


      if (mode == 1) { // enabling
        _bertModeEnabled = true;
      } else { // disabling
        _bertModeEnabled = false;
      }
    }


  /**
   * updateBERTResults
   *
   * @param ma macoAdaptor
   */
  public void updateBERTResults(macoAdaptor ma) {
      ma.getSubject();
      Posting p = ma.getPosting();
      _tr.println(_tr.isEqualTo(1), "Get BERT Results");
      _bertCER = ( (Double) p.getObject(0)).doubleValue();
      _bertBER = ( (Double) p.getObject(1)).doubleValue();
      _bertEbN0 = ( (Double) p.getObject(2)).doubleValue();
  }


  public void getFactoryConfigs(macoAdaptor ra)
  {
    Maco.getImpl();
    _tr.println(_tr.isEqualTo(1),
                "Trevor FactoryConfigs Request Received");
    ra.getSubject();
    ra.getPosting();

    //always send factory configs

    _sendOutFactoryConfigs();

  }

  private void _sendOutFactoryConfigs()
  {
      Maco maco = Maco.getImpl();
      Posting p = new Posting();
      p.setLength(1);
      p.setObject(0,_factoryConfigs);

      maco.send(_trevUIFactoryConfigsResURL, p);
  }


  public void changePartNumber(String newPartNumber)
  {
    System.out.println("changePartNumber: new = " + newPartNumber);
    System.out.println("changePartNumber: old = " + _medAttributes.getPartNumber());

    if (newPartNumber.equals(_medAttributes.getPartNumber())) {
      System.out.println("they're the same");
      return;
    }

    _medAttributes.setPartNumber(newPartNumber);
    _loadFactoryConfigs();
    _updateMEDAttributes(); // passes the new part number on to the jni
  }





  public FactoryConfigCollection getFactoryConfigs()
  {
    return _factoryConfigs;
  }



  public void restoreDefaultConfig(macoAdaptor ra)
  {
    Maco.getImpl();
    _tr.println(_tr.isEqualTo(1),
                "Reset Default Configs Request Received");
    ra.getSubject();
    ra.getPosting();

    _restoreFieldDefaults();
  }








  public void restoreFactoryConfig(macoAdaptor ra)
  {
    Maco.getImpl();
    _tr.println(_tr.isEqualTo(1),
                "Reset FactoryConfigs Request Received");
    ra.getSubject();
    ra.getPosting();

    _restoreFactoryDefaults();
  }





  public void getOduAttributes(macoAdaptor ra)
  {
    Maco maco = Maco.getImpl();
    _tr.println(_tr.isEqualTo(1),
                "Trevor Odu Attribute Request Received");
    macoURL u = ra.getSubject();
    Posting p = ra.getPosting();

    //always send attributes
    p = new Posting();
    p.setLength(1);
    p.setObject(0, _oduAttributes);

    maco.send(u.getSubject().equals("/TrevorProperty/OduAttrRequest") ?
              _trevOduAttributeResURL : _trevUIOduAttributeResURL, p);

    _tr.println(_tr.isEqualTo(1),
                "Sent " +
    (u.getSubject().equals("/TrevorProperty/OduAttrRequest") ?
              _trevOduAttributeResURL : _trevUIOduAttributeResURL));


  }

  public void getT1E1Attributes(macoAdaptor ra)
  {
    Maco maco = Maco.getImpl();
    _tr.println(_tr.isEqualTo(1),
                "Trevor T1E1 Attribute Request Received");
    macoURL u = ra.getSubject();
    Posting p = ra.getPosting();

    //always send attributes
    p = new Posting();
    p.setLength(1);
    p.setObject(0, _t1e1Attributes);

    maco.send(u.getSubject().equals("/TrevorProperty/T1E1AttrRequest") ?
              _trevT1E1AttributeResURL : _trevUIT1E1AttributeResURL, p);
    _tr.println(_tr.isEqualTo(1),
                "Sent " +
    (u.getSubject().equals("/TrevorProperty/T1E1AttrRequest") ?
              _trevT1E1AttributeResURL : _trevUIT1E1AttributeResURL));
  }


  public void getApcAttributes(macoAdaptor ra)
  {
    Maco maco = Maco.getImpl();
    _tr.println(_tr.isEqualTo(1),
                "Trevor Apc Attribute Request Received");
    macoURL u = ra.getSubject();
    Posting p = ra.getPosting();

    //always send attributes
    p = new Posting();
    p.setLength(1);
    p.setObject(0, _apcAttributes);

    maco.send(u.getSubject().equals("/TrevorProperty/ApcAttrRequest") ?
              _trevApcAttributeResURL : _trevUIApcAttributeResURL, p);
    _tr.println(_tr.isEqualTo(1),
                "Sent " +
    (u.getSubject().equals("/TrevorProperty/ApcAttrRequest") ?
              _trevApcAttributeResURL : _trevUIApcAttributeResURL));

  }


  public void getAcFpgaAttributes(macoAdaptor ra)
  {
    Maco maco = Maco.getImpl();
    _tr.println(_tr.isEqualTo(1),
                "Trevor AcFpga Attribute Request Received");
    macoURL u = ra.getSubject();
    Posting p = ra.getPosting();

    //always send attributes
    p = new Posting();
    p.setLength(1);
    p.setObject(0, _acFpgaAttributes);

    maco.send(u.getSubject().equals("/TrevorProperty/AcFpgaAttrRequest") ?
              _trevAcFpgaAttributeResURL : _trevUIAcFpgaAttributeResURL, p);
    _tr.println(_tr.isEqualTo(1),
                "Sent " +
    (u.getSubject().equals("/TrevorProperty/AcFpgaAttrRequest") ?
              _trevAcFpgaAttributeResURL : _trevUIAcFpgaAttributeResURL));
  }


  public void getModemAttributes(macoAdaptor ra)
  {
    Maco maco = Maco.getImpl();
    _tr.println(_tr.isEqualTo(1),
                "Trevor Modem Attribute Request Received");
    macoURL u = ra.getSubject();
    Posting p = ra.getPosting();

    //always send attributes
    p = new Posting();
    p.setLength(1);
    p.setObject(0, _modemAttributes);

    maco.send(u.getSubject().equals("/TrevorProperty/ModemAttrRequest") ?
              _trevModemAttributeResURL : _trevUIModemAttributeResURL, p);
    _tr.println(_tr.isEqualTo(1),
                "Sent " +
    (u.getSubject().equals("/TrevorProperty/ModemAttrRequest") ?
              _trevModemAttributeResURL : _trevUIModemAttributeResURL));
  }

  public void sendModemAttributes()
  {
    Posting p = new Posting();
    p.setLength(1);
    p.setObject(0, _modemAttributes);
    Maco.getImpl().send(_trevModemAttributeResURL, p);
  }


  public void updateOduAttributes(macoAdaptor ra)
  {
    Maco.getImpl();
    _tr.println(_tr.isEqualTo(1),
                "Trevor Odu Attribute Update Received");
    ra.getSubject();
    Posting p = ra.getPosting();

    _oduAttributes.removePropertyListeners(_properties);
    _oduAttributes = (OduAttributes)p.getObject(0);
    _oduAttributes.addPropertyListeners(_properties);

    _updateOduAttributes();

    cleanupMemory();
  }

  public void updateT1E1Attributes(macoAdaptor ra)
  {
    Maco.getImpl();
    _tr.println(_tr.isEqualTo(1),
                "Trevor T1E1 Attribute Update Received");
    ra.getSubject();
    Posting p = ra.getPosting();

    _t1e1Attributes.removePropertyListeners(_properties);
    _t1e1Attributes = (T1E1Attributes)p.getObject(0);
    _t1e1Attributes.addPropertyListeners(_properties);

    _updateT1E1Attributes();

    cleanupMemory();
  }


} // SessionBroker
