/*
 * Receives attribute events and may reject one by throwing AttributeException; implementations are
 * Serializable by type.
 */
package tns.core.jutil;

import java.io.Serializable;

import tns.v38.properties.exception.AttributeException;

public interface AttributePropertyListener extends Serializable {
	public void propertyChange( AttributePropertyEvent evt ) throws AttributeException;
}
