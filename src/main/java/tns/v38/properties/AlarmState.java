/*
 * Holds seven boolean condition flags for an alarm and, for five of them, the epoch-millisecond
 * times at which they were last set and cleared. NREP and NRES have setters that store the flag
 * and stamp the matching time in one step. OOS, TOOS and POOS only have public time-stamp methods,
 * so callers stamp those times themselves. Every time getter renders its stored long through one
 * shared SimpleDateFormat. toString lists all seven flags, one per line.
 */
package tns.v38.properties;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AlarmState implements Serializable{

   /**
    * Each call restamps the time even if the value is unchanged, so setNREP(true) twice leaves
    * NREPSetTime at the second call; false stamps NREPClrTime instead.
    */
   public void setNREP(boolean b){
      NREP = b;
      if(b)
         setNREPSetTime();
      else
         setNREPClrTime();
   }

   public void setNRES(boolean b){
      NRES = b;
      if(b)
         setNRESSetTime();
      else
         setNRESClrTime();
   }


   public boolean getNREP(){
      return NREP;
   }

   public boolean getNRES(){
      return NRES;
   }

   public boolean getOOS(){
      return OOS;
   }

   public boolean getTOOS(){
      return TOOS;
   }

   public boolean getPOOS(){
      return POOS;
   }

   public boolean getIFU(){
      return IFU;
   }

   public boolean getIS(){
      return IS;
   }

   public void setOOSSetTime(){
      OOSSetTime = new Date().getTime();
   }

   public void setTOOSSetTime(){
      TOOSSetTime = new Date().getTime();
   }

   public void setPOOSSetTime(){
      POOSSetTime = new Date().getTime();
   }

   public void setNREPSetTime(){
      NREPSetTime = new Date().getTime();
   }

   public void setNRESSetTime(){
      NRESSetTime = new Date().getTime();
   }

   public void setOOSClrTime(){
      OOSClrTime = new Date().getTime();
   }

   public void setTOOSClrTime(){
      TOOSClrTime = new Date().getTime();
   }

   public void setPOOSClrTime(){
      POOSClrTime = new Date().getTime();
   }

   public void setNREPClrTime(){
      NREPClrTime = new Date().getTime();
   }

   public void setNRESClrTime(){
      NRESClrTime = new Date().getTime();
   }



   /**
    * A time field never stamped is still 0 and formats as the epoch, for example "01.01 00:00 UTC"
    * when the default zone is UTC.
    */
   public String  getOOSSetTime(){
      String s =  timeFormatted(new Date(OOSSetTime));
      return s;
   }

   public String  getTOOSSetTime(){
      String s = timeFormatted(new Date(TOOSSetTime));
      return s;
   }

   public String  getPOOSSetTime(){
      String s =  timeFormatted(new Date(POOSSetTime));
      return s;
   }

   public String  getNREPSetTime(){
      String s =  timeFormatted(new Date(NREPSetTime));
      return s;
   }

   public String  getNRESSetTime(){
      String s =  timeFormatted(new Date(NRESSetTime));
      return s;
   }

   public String  getOOSClrTime(){
      String s = timeFormatted(new Date(OOSClrTime));
      return s;
   }

   public String  getTOOSClrTime(){
      String s =  timeFormatted(new Date(TOOSClrTime));
      return s;
   }

   public String  getPOOSClrTime(){
      String s = timeFormatted(new Date(POOSClrTime));
      return s;
   }

   public String  getNREPClrTime(){
      String s =  timeFormatted(new Date(NREPClrTime));
      return s;
   }

   public String  getNRESClrTime(){
      String s =  timeFormatted(new Date(NRESClrTime));
      return s;
   }

   /**
    * The StringBuffer only copies the formatted text, so the result equals date.format(d), e.g.
    * "03.14 09:05 UTC".
    */
   public String timeFormatted(Date d){
      StringBuffer sb = new StringBuffer(date.format(d));
      return sb.toString();
   }

   public void verifyState(AlarmAttributes almmap){
   }

   public String toString(){
	   String out = new StringBuffer("AlarmState:\n")
	   .append("IFU: ").append(IFU).append("\n")
	   .append("OOS: ").append(OOS).append("\n")
	   .append("TOOS: ").append(TOOS).append("\n")
	   .append("POOS: ").append(POOS).append("\n")
	   .append("IS: ").append(IS).append("\n")
	   .append("NREP: ").append(NREP).append("\n")
	   .append("NRES: ").append(NRES).append("\n")
	   .toString();
	   return out;
   }

   private boolean IFU = false;
   private boolean OOS = false;
   private boolean TOOS = false;
   private boolean POOS = false;
   private boolean IS = false;
   /**
    * NREP starts true while every other flag starts false, and no time field is stamped for that
    * starting value.
    */
   private boolean NREP = true;
   private boolean NRES = false;

   private long OOSSetTime;
   private long TOOSSetTime;
   private long POOSSetTime;
   private long NREPSetTime;
   private long NRESSetTime;
   private long OOSClrTime;
   private long TOOSClrTime;
   private long POOSClrTime;
   private long NREPClrTime;
   private long NRESClrTime;

   /**
    * Shared by all instances and built with the default zone and locale; SimpleDateFormat keeps
    * mutable state, so callers from several threads need outside synchronization.
    */
   static SimpleDateFormat date = new SimpleDateFormat("MM.dd HH:mm z");

}
