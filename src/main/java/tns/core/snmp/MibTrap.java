package tns.core.snmp;

import java.util.Enumeration;
import java.util.Vector;

 /**
  * MibTrap.  Stores the definition of a MIB trap.
  */
 public class MibTrap {

        public String name;
        public int value; /** The order, instance identifier, (integer) of the trap, as specified in the MIB definition. */
        public SnmpOID enterprise; /** The enterprise that created the trap (numeric) */
        public String enterpriseString; /** The enterprise that created the trap (string) */
        public Vector variables; /** The MIB tags (names) of the variables embedded in the trap. */
        public String description; /** The definition of the trap (where available). */
        public String reference; /** The reference for the trap (where available). */

        /**
         * Returns the name of the MibTrap object.
         * @return The name of the MibTrap.
         */
        public String toString() {
            return (name);
        }

        /**
         * Prints out the full MIB tag string for this object
         */
        public String toTagString() {
            StringBuffer outstr = new StringBuffer();
            outstr.append(name + " TRAP-TYPE");
            if (enterprise != null) {
                outstr.append("\n\tENTERPRISE\t" + enterprise);
            } else if (enterpriseString != null) {
                outstr.append("\n\tENTERPRISE\t" + enterpriseString);
            }
            if (variables != null) {
                outstr.append("\n\tVARIABLES\t{ ");
                for (Enumeration vars = variables.elements(); vars.hasMoreElements();) {
                    outstr.append(vars.nextElement() + " ");
                }
                outstr.append("}");
            }
            if (description != null) {
                outstr.append("\n\tDESCRIPTION\t" + description);
            }
            if (reference != null) {
                outstr.append("\n\tREFERENCE\t" + reference);
            }
            outstr.append("\n\t::=\t" + value);
            return (outstr.toString());
        }
    }
