package tns.core.kamora.util;

/**
 * Exception for a resource that cannot be located.
 */
public class ResourceNotFoundException extends RuntimeException
{
    ResourceNotFoundException()
    {
        super();
    }

    ResourceNotFoundException( String message )
    {
        super(message);
    }
}
