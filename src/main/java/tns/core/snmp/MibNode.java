package tns.core.snmp;

import java.util.Enumeration;
import java.util.Vector;

 /**
  * MibNode. 
  * A node in the MIB tree.
  */
 public class MibNode {

        public String label; /** The label for the node, i.e. ifIndex */
        public long subid; /** The subidentifier of the node - i.e. the last number on the OID */
        /**
         * Null only at the root; every walk up the tree through parent stops there.
         */
        public MibNode parent; /** The parent MibNode (on the OID). */
        public Vector childList = new Vector(); /** Child MibNodes */
        public LeafSyntax syntax; /** The syntax of the MibNode */
        public int access; /** The access type of the MibNode */
        public String status; /** The status type of the MibNode */
        public String description; /** The MibNode description */
        public String reference; /** The MibNode reference */
        public String indexNames; /** Index Names in the MibNode */
        public String defval; /** The default value of the MibNode */
        public String tableSequence; /** The table sequence for the MibNode */
        public String rowName; /** The name of the MibNode */
        public Vector tableItems; /** A list of objects stored in the table. */

        /**
         * Returns the string definition of this object.
         * @return The node label.
         */
        public String toString() {
            return (label);
        }

        /**
         * Prints out the full MIB tag string for this object
         */
        public String toTagString() {
            StringBuffer outstr = new StringBuffer();

            outstr.append("Node OID: " + getOIDString());
            outstr.append("\nSyntax: " + syntax);
            // Access codes: 43690 read-only, 43691 write-only, 43706 read-write, 0 not-accessible
            if (access == 43690) {
                outstr.append(", Access: read-only");
            } else if (access == 43691) {
                outstr.append(", Access: write-only");
            } else if (access == 43706) {
                outstr.append(", Access: read-write");
            } else if (access == 0) {
                outstr.append(", Access: not-accessible");
            }
            // An access value outside the four codes leaves the Access entry out entirely.
            outstr.append(", Status: " + status);
            outstr.append("\nDescription: " + description + "\n");
            outstr.append("Reference: " + reference);
            outstr.append(", Index: " + indexNames);
            outstr.append("\nTableItems: ");
            if (tableItems != null) {
                for (Enumeration e = tableItems.elements(); e.hasMoreElements();) {
                    // Each item is cast to String, so tableItems must hold only Strings or this
                    // throws ClassCastException.
                    outstr.append(" " + (String) e.nextElement());
                }
            }
            return (outstr.toString());
        }

        /**
         * Returns an array of longs in the MibNode's Object ID.
         * @return the long[] containing the OID.
         */
        public long[] getOID() {
            long oid[];
            int i = 0;
            Vector v;

            // Root first: subids 1, 3 and 6 from root down to this node give {1, 3, 6}.
            v = getOIDVectorIds();
            oid = new long[v.size()];
            for (Enumeration e = v.elements(); e.hasMoreElements();) {
                oid[i++] = ((Long) e.nextElement()).longValue();
            }
            return (oid);
        }

        /**
         * Returns the dotted OID string for this object.
         * @return The dotted OID string.
         */
        public String getOIDString() {
            StringBuffer outstr = new StringBuffer();

            // Get the OID as a vector of labels
            for (Enumeration e = getOIDVector().elements(); e.hasMoreElements();) {
                // Every label gets a leading dot, so labels "a" then "b" give ".a.b", including
                // the root's own label.
                outstr.append("." + e.nextElement());
            }
            return (outstr.toString());
        }

        /**
         * Returns the dotted numbered OID string for this object.
         * @return The dotted numbered OID string.
         */
        public String getNumberedOIDString() {
            StringBuffer outstr = new StringBuffer();

            // Get the OID as a vector of subidentifiers
            for (Enumeration e = getOIDVectorIds().elements(); e.hasMoreElements();) {
                // Subids 1, 3, 6 from root to this node give ".1.3.6".
                outstr.append("." + e.nextElement());
            }
            return (outstr.toString());
        }

        /**
         * Returns a Vector of Strings containing the MibNodes ancestry in the MIB tree.
         * @return The Vector containing the labels.
         */
        public Vector getOIDVector() {
            Vector oidVect = new Vector();
            MibNode node = this;
            while (node != null) {
                // Inserting at the front while climbing leaves the root first and this node last.
                oidVect.insertElementAt(node.label, 0);
                node = node.parent;
            }
            return (oidVect);
        }

        /**
         * Returns a Vector of Longs representing the MibNodes OID.
         * @return The Vector containing the OID ids.
         */
        public Vector getOIDVectorIds() {
            Vector oidVect = new Vector();
            MibNode node = this;
            while (node != null) {
                // Stored as Long objects; getOID depends on that type when unboxing.
                oidVect.insertElementAt(new Long(node.subid), 0);
                node = node.parent;
            }
            return (oidVect);
        }

        /**
         * Prints the string corresponding to the access type of the node.
         * @return The access strings. 
         */
        public String printAccess() {
            if (access == 43690) {
                return ("read-only");
            } else if (access == 43691) {
                return ("write-only");
            } else if (access == 43706) {
                return ("read-write");
            } else if (access == 0) {
                return ("not-accessible");
            } else {
                // Any unrecognised access code yields null, not an empty string.
                return (null);
            }
        }

        /**
         * Prints the string corresponding to the status of the node.
         * @return The status string.
         */
        public String printStatus() {
            return (status);
        }

        /**
         * Prints the node's definition string.
         * @return The description string.
         */
        public String printDescription() {
            return (description);
        }

        /**
         * Prints the node's reference string.
         * @return The reference string.
         */
        public String printReference() {
            return (reference);
        }

        /**
         * Prints the node's index string.
         * @return The index string.
         */
        public String printIndex() {
            return (indexNames);
        }

        /**
         * This walks through the MIB tree from this node, by
         * traversing the 'childList' vectors.<br>
         * Returns the next leaf object.
         * @return The next leaf MibNode - data.
         */
        public MibNode getNextLeafNode() {
            // Depth-first, preorder walk from this node to the next node whose syntax is set. This
            // node itself is never returned. Null means no later leaf exists before the walk
            // climbs past the root.
            MibNode node;
            MibNode parent;

            node = this;
            while (true) {
                // we have no more children at this node to search through
                if (node.childList.size() == 0) {
                    // Traverse back up the MibNodeTree until we find a branch.
                    while (true) {
                        // Find out who the parent of the current node is
                        parent = node.parent;

                        // If parent is the top of the tree, then exit
                        if (parent == null) {
                            return (null);
                        }

                        // Remove a duplicate enterprises node under private.
                        if (parent.toString().equals("private")
                                && parent.childList.size() == 2
                                && ((MibNode) parent.childList.elementAt(0)).toString().equals("enterprises")
                                && ((MibNode) parent.childList.elementAt(1)).toString().equals("enterprises")) {
                            // This changes the shared tree during a read-only walk. It fires only
                            // when "private" has exactly two children and both are labelled
                            // "enterprises".
                            parent.childList.removeElementAt(1);
                        }
                        for (Enumeration e = parent.childList.elements(); e.hasMoreElements();) {
                            MibNode n = (MibNode) e.nextElement();
                        }

                        // Search all of parents children, till we find a match for this node
                        Enumeration e = parent.childList.elements();
                        while (e.hasMoreElements()) {
                            MibNode child = (MibNode) e.nextElement();
                            // Identity match, so a node absent from its parent's childList runs
                            // the enumeration dry and the walk climbs another level.
                            if (child == node) {
                                break;
                            }
                        }

                        // If more elements exist in the enumeration, then return the next element
                        if (e.hasMoreElements()) {
                            // The enumeration resumes just past the matched child, so this is its
                            // next sibling.
                            node = (MibNode) e.nextElement();
                            break;
                        } else {
                            // Else jump up another level
                            node = parent;
                        }
                    }
                } else {
                    // The first child may itself be interior; the loop keeps descending until a
                    // node with syntax is reached.
                    node = (MibNode) node.childList.firstElement();
                }

                // When this node is an endpoint (leaf)
                if (node.syntax != null) {
                    break;
                }
            }
            return (node);
        }
    }
