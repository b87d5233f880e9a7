package tns.v38.properties.exception;

/**
 * Thrown by an attribute when it refuses a value or a request.
 */
public class AttributeException extends Exception {

	public AttributeException( String msg ) {
		super( msg );
	}

	static final long serialVersionUID = 1L;
}
