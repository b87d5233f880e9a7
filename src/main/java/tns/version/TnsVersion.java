/*
 * Holds one constant version string as a public static field, readable without creating an
 * instance.
 */
package tns.version;

public final class TnsVersion
{
	public static final String Version = "1.1.6" ;
}
