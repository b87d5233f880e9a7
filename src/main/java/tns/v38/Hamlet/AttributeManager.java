package tns.v38.Hamlet;

import tns.v38.properties.Attributes;

/**
 * class AttributeManager provides an interface which must be
 * supported by all objects which wish to maintain Attributes and
 * propagate the updates through the interface.
 */
public interface AttributeManager {

    /** AttributeChangeEvent generated when attributes change. */
    public final static String AttributeChange="AttrChange";

    /** AttributeUpdateEvent generated when attributes are updated. */
    public final static String AttributeUpdate="AttrUpdate";

    /** EnvAttributeChangeEvent generated when EnvAttributes change. */
    public final static String EnvAttributeChange="EnvAttrChange";

    /** EnvAttributeUpdateEvent generated when EnvAttributes are updated. */
    public final static String EnvAttributeUpdate="EnvAttrUpdate";
    
    /** AttributeChangeEvent generated when attributes change. */
    public final static String PSUAttributeChange="PSUAttrChange";

    /** AttributeUpdateEvent generated when attributes are updated. */
    public final static String PSUAttributeUpdate="PSUAttrUpdate";

    /** AttributeChangeEvent generated when attributes change. */
    public final static String OduAttributeChange="OduAttrChange";

    /** AttributeUpdateEvent generated when attributes are updated. */
    public final static String OduAttributeUpdate="OduAttrUpdate";

    /** AttributeChangeEvent generated when attributes change. */
    public final static String T1E1AttributeChange="T1E1AttrChange";

    /** AttributeUpdateEvent generated when attributes are updated. */
    public final static String T1E1AttributeUpdate="T1E1AttrUpdate";

    /** AttributeChangeEvent generated when attributes change. */
    public final static String ApcAttributeChange="ApcAttrChange";

    /** AttributeUpdateEvent generated when attributes are updated. */
    public final static String ApcAttributeUpdate="ApcAttrUpdate";

    /** AttributeChangeEvent generated when attributes change. */
    public final static String AcFpgaAttributeChange="AcFpgaAttrChange";

    /** AttributeUpdateEvent generated when attributes are updated. */
    public final static String AcFpgaAttributeUpdate="AcFpgaAttrUpdate";

    /** AttributeChangeEvent generated when attributes change. */
    public final static String ModemAttributeChange = "ModemAttrChange";

    /** AttributeUpdateEvent generated when attributes are updated. */
    public final static String ModemAttributeUpdate = "ModemAttrUpdate";
   
    /** AttributeChangeEvent generated when attributes change. */
    public final static String PCAttributeChange = "PCAttrChange";

    /** AttributeUpdateEvent generated when attributes are updated. */
    public final static String PCAttributeUpdate = "PCAttrUpdate";

    /** General tx attribute change event generated when tx attributes change. */
    public final static String TxAttributeChange="TxAttrChange";

    /** General tx attribute update event generated as Tx attributes change */
    public final static String TxAttributeUpdate="TxAttrUpdate";

    /** General nic attribute change event generated when nic attributes change. */
    public final static String NICAttributeChange="NICAttrChange";

    /** General nic attribute update event generated as NIC attributes change */
    public final static String NICAttributeUpdate="NICAttrUpdate";

    public final static String ExcAttributeChange="ExcAttrChange";
    public final static String ExcAttributeUpdate="ExcAttrUpdate";


    /** General factory configuration change generated as this data has changed */
    public final static String FactoryConfigsChange="FactConfigsChange";

    /** General factory configuration update generated as this data has changed */
    public final static String FactoryConfigsUpdate="FactConfigsUpdate";


    /** RSSI Historical Attribute Update event */
    public final static int RSSI_HISTORICAL_UPDATE=850;

    /** EBNO Historical Attribute Update event */
    public final static int EBNO_HISTORICAL_UPDATE=851;

    /** ATTEN Historical Attribute Update event */
    public final static int ATTEN_HISTORICAL_UPDATE=852;

    /** BlkErr Historical Attribute Update event */
    public final static int BLKERR_HISTORICAL_UPDATE=853;

    /** TEMP Historical Attribute Update event */
    public final static int TEMP_HISTORICAL_UPDATE=854;
    
    /** LOCK Historical Attribute Update event */
    public final static int LOCK_HISTORICAL_UPDATE=855;

    /** FE Historical Attribute Update event */
    public final static int FE_HISTORICAL_UPDATE = 856;

    /** TXIF Historical Attribute Update event */
    public final static int TXIF_HISTORICAL_UPDATE=857;

    /** TX Historical Attribute Update event */
    public final static int TX_HISTORICAL_UPDATE=858;

    /** RSSI Status Update. */
    public final static int RSSI_STATUS_UPDATE=859;

    /** SpanningTree Status Update. */
    public final static int SPANNINGTREE_STATUS_UPDATE=860;

    /** Packet Classifier Status Update */
    public final static int PC_STATUS_UPDATE=861;

    /** Threshold Settings */
    public final static int THRESHOLD_STATUS_UPDATE=862;
    
    /** Alarm log status. */
    public final static int ALARM_LOG_UPDATE=863;
    
    /** Tx log status. */
    public final static int TXTRACE_LOG_UPDATE=864;
    
    /** Packet Classifier trace log Update. */
    public final static int PCTRACE_LOG_UPDATE=865;

    /** Alarm Log Update. */
    public final static int ALMTRACE_LOG_UPDATE=866;

    /** NIC Stats Update. */
    public final static int NIC_LOG_UPDATE = 867;
    
    /** Flash Status Update. */
    public final static int FLASH_STATUS_UPDATE = 868;

    /** IDU RSSI Historical Update */
    public final static int IDU_RSSI_HISTORICAL_UPDATE=869;

    public void getAttributes(int id);
    public void getAttributes(String type);
    public void refreshAttributes(int id);
    public void refreshAttributes(String type);
    public void updateAttributes(Attributes attrs, String type);
    public void updateAttributes(Attributes attrs);
    public void addAttributeListener(AttributeListener listener);
    public void removeAttributeListener(AttributeListener listener);
    public void addAttributeUpdateListener(AttributeUpdateListener listener);
    public void removeAttributeUpdateListener(AttributeUpdateListener listener);
}
