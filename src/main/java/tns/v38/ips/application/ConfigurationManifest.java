package tns.v38.ips.application;

import java.util.Vector;

/**
 * Class <b>ConfigurationManifest</b> is the manifest of a unit's
 * configuration archive: a Vector of <code>ManifestEntry</code>,
 * one for each archived version, oldest first.
 */
public class ConfigurationManifest extends Vector
{
	static final long serialVersionUID = 1L;
}
