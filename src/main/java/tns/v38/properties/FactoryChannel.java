/*
 * Holds a channel's name and its transmit and receive frequencies as strings, with an SNMP index
 * derived from the name. The constructor copies the three strings and derives the index from a
 * fixed table. readObject derives it again when it is still null after the default fields are
 * read. A name outside the table leaves the index null, and getSnmpName then returns null.
 */
package tns.v38.properties;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class FactoryChannel implements Serializable{


   /**
    * A null argument throws NullPointerException in new String before any field is set.
    */
   public FactoryChannel(String name, String tx, String rx){
      _name = new String(name);
      _txFreq = new String(tx);
      _rxFreq = new String(rx);
      _generateSnmpName();
   }


   public String getName(){
      return _name;
   }

   public String getTxFreq(){
      return _txFreq;
   }

   public String getRxFreq(){
      return _rxFreq;
   }

   public String toString(){
      String s = new StringBuffer("Channel ")
                        .append(_name)
                        .append(" TX:")
                        .append(_txFreq)
                        .append(" RX:")
                        .append(_rxFreq)
                        .toString();
      return s;
   }

   public String getSnmpName(){
      return _snmpName;
   }


   /**
    * The comparison is case-sensitive: "A" maps to "1" and "B" to "2", and for n from 1 to 6, "nA"
    * maps to 2n+1 and "nB" to 2n+2, so "3B" gives "8" and "6B" gives "14"; "a" or "7A" leaves
    * _snmpName unchanged.
    */
   private void _generateSnmpName(){
      if (_name.equals("A"))
           _snmpName = new String("1");
      else
         if (_name.equals("B"))
            _snmpName = new String("2");
         else
            if (_name.equals("1A"))
              _snmpName = new String("3");
            else
               if (_name.equals("1B"))
                  _snmpName = new String("4");
               else
                  if (_name.equals("2A"))
                    _snmpName = new String("5");
                  else
                     if (_name.equals("2B"))
                        _snmpName = new String("6");
                     else
                        if (_name.equals("3A"))
                          _snmpName = new String("7");
                        else
                           if (_name.equals("3B"))
                              _snmpName = new String("8");
                           else
                              if (_name.equals("4A"))
                                _snmpName = new String("9");
                              else
                                 if (_name.equals("4B"))
                                    _snmpName = new String("10");
                                 else
                                    if (_name.equals("5A"))
                                      _snmpName = new String("11");
                                    else
                                       if (_name.equals("5B"))
                                          _snmpName = new String("12");
                                       else
                                          if (_name.equals("6A"))
                                            _snmpName = new String("13");
                                            else
                                            if (_name.equals("6B"))
                                              _snmpName = new String("14");

   }

   /**
    * After the default read, a null index is derived again from _name, so a stream without the
    * field still yields an index for any name in the table.
    */
   private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
           in.defaultReadObject();
         if(_snmpName == null)
            _generateSnmpName();

   }

   private String _name;
   private String _txFreq;
   private String _rxFreq;
   private String _snmpName;
   static final long serialVersionUID = 1311173599302303202L;

}
