/*
 * Two double fields, rssi and ebno, held as package-private data with no behaviour.
 */
package tns.v38.Hamlet;

class IFUStats
{
   double rssi;
   double ebno;
}
