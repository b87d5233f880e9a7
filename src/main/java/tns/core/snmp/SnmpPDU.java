/*
 * Builds and parses SNMPv1 messages in BER form. encode() encodes the variable bindings first,
 * then either the trap fields or the request id and error fields, wraps them in the command's tag,
 * and puts version, community and that PDU inside an outer SEQUENCE stored in data. decode() reads
 * data back in the same order, setting the same fields and replacing the bindings. copy() gives
 * the copy its own data array and Vector, but both PDUs share the SnmpVarBind objects, enterprise
 * OID and addresses.
 */
package tns.core.snmp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.util.Vector;

/**
 * An SNMPv1 message: a request, a response or a trap.
 * encode() builds the BER bytes in data; decode() parses data back into the fields.
 */
public class SnmpPDU
{
  /** The PDU type: SnmpAPI.GET_REQ_MSG ... SnmpAPI.TRP_REQ_MSG */
  public byte command;
  public int reqid;
  public String community;
  public InetAddress address;
  public String remoteHost;
  public int remotePort;
  /** The encoded message */
  public byte[] data;
  public int errstat;
  public int errindex;
  /** The SnmpVarBinds */
  public Vector variables = new Vector();
  public long time_sent, time_expires, time_received;
  /** Retransmissions left; as SnmpSession's default */
  public int retries = 4;

  // trap fields
  public SnmpOID enterprise;
  public InetAddress agent_addr;
  public int trap_type;
  public int specific_type;
  public long time;

  SnmpAPI _api;

  public SnmpPDU(SnmpAPI api)
  {
    _api = api;
  }

  /**
   * Encodes the message into data.
   * @return false if a field or variable binding cannot be encoded
   */
  public boolean encode()
  {
    // The bindings are encoded first so their total length is known before the list is wrapped; if
    // any binding fails, false is returned and data keeps its previous contents.
    ByteArrayOutputStream vbl = new ByteArrayOutputStream();
    for (int i = 0; i < variables.size(); i++)
    {
      byte[] vb = ((SnmpVarBind) variables.elementAt(i)).encode();
      if (vb == null) return false;
      vbl.write(vb, 0, vb.length);
    }
    ByteArrayOutputStream pdu = new ByteArrayOutputStream();
    // A trap PDU carries enterprise, agent address, generic and specific type and a timestamp in
    // place of reqid, errstat and errindex.
    if (command == SnmpAPI.TRP_REQ_MSG)
    {
      // An enterprise is required for a trap; a missing or unencodable one fails the whole
      // message.
      if (enterprise == null || enterprise.encode() == null) return false;
      append(pdu, enterprise.encode());
      // With no agent address, four zero bytes are encoded as the address.
      append(pdu, new SnmpIpAddress(agent_addr == null ? new byte[4] : agent_addr.getAddress()).encode());
      append(pdu, new SnmpInt(trap_type).encode());
      append(pdu, new SnmpInt(specific_type).encode());
      append(pdu, new SnmpTimeticks(time).encode());
    }
    else
    {
      append(pdu, new SnmpInt(reqid).encode());
      append(pdu, new SnmpInt(errstat).encode());
      append(pdu, new SnmpInt(errindex).encode());
    }
    // The bindings list becomes a SEQUENCE (tag 0x30) after the header fields, giving
    // SEQUENCE{version, community, command{fields..., SEQUENCE{bindings}}}.
    append(pdu, wrap((byte) 0x30, vbl.toByteArray()));
    ByteArrayOutputStream msg = new ByteArrayOutputStream();
    append(msg, new SnmpInt(SnmpAPI.SNMP_VERSION_1).encode());
    append(msg, new SnmpString(community).encode());
    // The command byte serves as the PDU's ASN tag.
    append(msg, wrap(command, pdu.toByteArray()));
    data = wrap((byte) 0x30, msg.toByteArray());
    return true;
  }

  private static void append(ByteArrayOutputStream out, byte[] b)
  {
    out.write(b, 0, b.length);
  }

  private static byte[] wrap(byte type, byte[] body)
  {
    // The header built from the tag and body length comes first, with the body copied right after
    // it.
    byte[] header = ASNTypes.build_header(type, body.length);
    byte[] buf = new byte[header.length + body.length];
    System.arraycopy(header, 0, buf, 0, header.length);
    System.arraycopy(body, 0, buf, header.length, body.length);
    return buf;
  }

  /**
   * Parses data into the fields of this PDU.
   */
  public void decode() throws SnmpException
  {
    if (data == null) throw new SnmpException("No data to decode");
    ByteArrayInputStream in = new ByteArrayInputStream(data);
    try
    {
      if (ASNTypes.parse_header(in)[0] != 0x30)
        throw new SnmpException("Message is not a SEQUENCE");
      // intOf casts to Integer, so a non-integer version raises a ClassCastException, which the
      // final catch turns into an SnmpException.
      if (intOf(ASNTypes.decodeVar(in)) != SnmpAPI.SNMP_VERSION_1)
        throw new SnmpException("Not an SNMPv1 message");
      community = ASNTypes.decodeVar(in).toString();
      // Only the PDU's tag is kept; its length is not checked, and its fields are read straight
      // after.
      command = (byte) ASNTypes.parse_header(in)[0];
      if (command == SnmpAPI.TRP_REQ_MSG)
      {
        enterprise = (SnmpOID) ASNTypes.decodeVar(in);
        agent_addr = InetAddress.getByName(ASNTypes.decodeVar(in).toString());
        trap_type = intOf(ASNTypes.decodeVar(in));
        specific_type = intOf(ASNTypes.decodeVar(in));
        // The timestamp's value is taken as a Long.
        time = ((Long) ASNTypes.decodeVar(in).toValue()).longValue();
      }
      else
      {
        reqid = intOf(ASNTypes.decodeVar(in));
        errstat = intOf(ASNTypes.decodeVar(in));
        errindex = intOf(ASNTypes.decodeVar(in));
      }
      int[] hdr = ASNTypes.parse_header(in);
      if (hdr[0] != 0x30)
        throw new SnmpException("Variable bindings are not a SEQUENCE");
      // parse_header gives the tag in [0] and the content length in [1]. end is the byte count
      // left once the list is read: with 40 bytes available and a 30-byte list, end is 10 and
      // bindings are read until 10 remain.
      int end = in.available() - hdr[1];
      // Earlier bindings are cleared so a decode replaces the list rather than appending to it.
      variables.removeAllElements();
      while (in.available() > end)
      {
        SnmpVarBind vb = new SnmpVarBind();
        vb.decode(in);
        variables.addElement(vb);
      }
    }
    catch (SnmpException e) { throw e; }
    catch (Exception e) { throw new SnmpException("PDU decode error: " + e); }
  }

  private static int intOf(SnmpVar var)
  {
    return ((Integer) var.toValue()).intValue();
  }

  /**
   * @return a copy of this PDU, by value
   */
  public SnmpPDU copy()
  {
    SnmpPDU pdu = new SnmpPDU(_api);
    pdu.command = command;
    pdu.reqid = reqid;
    pdu.community = community;
    pdu.address = address;
    pdu.remoteHost = remoteHost;
    pdu.remotePort = remotePort;
    // data gets a new array, but the Vector clone is shallow: editing a binding's oid or variable
    // shows in both PDUs.
    pdu.data = data == null ? null : data.clone();
    pdu.errstat = errstat;
    pdu.errindex = errindex;
    pdu.variables = (Vector) variables.clone();
    pdu.time_sent = time_sent;
    pdu.time_expires = time_expires;
    pdu.time_received = time_received;
    pdu.retries = retries;
    pdu.enterprise = enterprise;
    pdu.agent_addr = agent_addr;
    pdu.trap_type = trap_type;
    pdu.specific_type = specific_type;
    pdu.time = time;
    return pdu;
  }

  /** Adds a variable binding of the OID with a NULL value. */
  public void addNull(SnmpOID oid)
  {
    SnmpVarBind vb = new SnmpVarBind();
    vb.oid = oid;
    vb.variable = new SnmpNull();
    variables.addElement(vb);
  }

  /**
   * @return the value of the variable binding at index, or null if there is none
   */
  public String getVarBindAsString(int index)
  {
    // Out-of-range indexes return null instead of throwing.
    if (index < 0 || index >= variables.size()) return null;
    SnmpVar var = ((SnmpVarBind) variables.elementAt(index)).variable;
    return var == null ? null : var.toString();
  }
}
