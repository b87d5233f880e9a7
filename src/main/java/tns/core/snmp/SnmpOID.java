package tns.core.snmp;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.StringTokenizer;

/**
 * Implements an SNMP OBJECT IDENTIFIER.
 * The string form is numeric and dotted, with or without a leading dot.
 * With an SnmpAPI, names are resolved through its loaded MIB modules.
 * node refers to the deepest MIB node the OID falls under, also on OIDs
 * decoded from the wire.
 */
public class SnmpOID extends SnmpVar
{
  /** The MIB node this OID names (or falls under), null if none is loaded */
  public MibNode node;

  protected long[] value;

  public SnmpOID(String s)
  {
    Type = SnmpAPI.OBJID;
    value = parse(s);
    node = MibModule.findNode(value);
  }

  public SnmpOID(String s, SnmpAPI api)
  {
    this(api == null ? s : MibModule.translate(api.modules, s));
  }

  /** @return the subidentifiers as a long[], or null if the string was invalid */
  public Object toValue() { return value; }

  public String toString()
  {
    if (value == null) return null;
    StringBuffer s = new StringBuffer();
    for (int i = 0; i < value.length; i++)
      s.append('.').append(value[i]);
    return s.toString();
  }

  public String toTagString()
  {
    return new String("OBJID: " + toString());
  }

  static long[] parse(String s)
  {
    if (s == null) return null;
    StringTokenizer st = new StringTokenizer(s.startsWith(".") ? s.substring(1) : s, ".", true);
    long[] v = new long[(st.countTokens() + 1) / 2];
    if (v.length == 0) return null;
    try
    {
      for (int i = 0; i < v.length; i++)
      {
        if (i > 0 && !st.nextToken().equals(".")) return null;
        v[i] = Long.parseLong(st.nextToken());
        if (v[i] < 0) return null;
      }
    }
    catch (Exception e) { return null; }
    return st.hasMoreTokens() ? null : v;
  }

  byte[] encode()
  {
    if (value == null) return null;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    encodeSubid(out, value.length > 1 ? value[0] * 40 + value[1] : value[0] * 40);
    for (int i = 2; i < value.length; i++)
      encodeSubid(out, value[i]);
    byte[] body = out.toByteArray();
    byte[] header = ASNTypes.build_header(SnmpAPI.OBJID, body.length);
    byte[] buf = new byte[header.length + body.length];
    System.arraycopy(header, 0, buf, 0, header.length);
    System.arraycopy(body, 0, buf, header.length, body.length);
    return buf;
  }

  // base 128, high bit set on all but the last byte
  private static void encodeSubid(ByteArrayOutputStream out, long subid)
  {
    int shift = 0;
    while ((subid >> (shift + 7)) != 0) shift += 7;
    for (; shift > 0; shift -= 7)
      out.write((int) ((subid >> shift) & 0x7F) | 0x80);
    out.write((int) (subid & 0x7F));
  }

  boolean decode(ByteArrayInputStream stream, int len) throws SnmpException
  {
    ASNTypes.checkStream(stream, len);
    if (len == 0) throw new SnmpException("Empty OBJECT IDENTIFIER");
    long[] v = new long[len + 1];
    int n = 0;
    long subid = 0;
    for (int i = 0; i < len; i++)
    {
      int b = stream.read();
      subid = (subid << 7) | (b & 0x7F);
      if ((b & 0x80) != 0) continue;
      if (n == 0)
      {
        v[n++] = subid < 80 ? subid / 40 : 2;
        v[n++] = subid - v[0] * 40;
      }
      else v[n++] = subid;
      subid = 0;
    }
    value = new long[n];
    System.arraycopy(v, 0, value, 0, n);
    node = MibModule.findNode(value);
    return true;
  }
}
