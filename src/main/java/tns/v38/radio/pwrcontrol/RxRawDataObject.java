/*
 * Holds one serializable pair of raw RSSI and EbNo readings as ints that callers set and read.
 */
package tns.v38.radio.pwrcontrol;

import java.io.Serializable;

public class RxRawDataObject implements Serializable {
    int _rawEbNoValue;
    int _rawRSSIValue;

    /**
     * Both readings stay zero until set.
     */
    public RxRawDataObject() {
        ;
    }

    /**
     * RSSI comes first here, unlike the field order.
     */
    public RxRawDataObject(int rssi_val, int ebno_val) {
        _rawRSSIValue = rssi_val;
        _rawEbNoValue = ebno_val;
    }

    public void setRawEbNoValue(int val) {
        _rawEbNoValue = val;
    }

    public void setRawRSSIValue(int val) {
        _rawRSSIValue = val;
    }

    public int getRawEbNoValue() {
        return _rawEbNoValue;
    }

    public int getRawRSSIValue() {
        return _rawRSSIValue;
    }
}
