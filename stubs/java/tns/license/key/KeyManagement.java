// Stand-in for the licence key decoder of the radio's indoor unit, which this machine does not
// have. It always refuses: decodeKey returns -1 for every key.
package tns.license.key;

public class KeyManagement {

	/**
	 * @return the feature bits the key enables for the serial number, -1 when refused
	 */
	public int decodeKey(String key, String serialNumber) {
		return -1;
	}
}
