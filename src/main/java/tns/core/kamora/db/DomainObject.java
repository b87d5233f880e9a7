package tns.core.kamora.db;

/**
 * An object of the application's data that a ContentPanel shows and edits.
 */
public interface DomainObject
{
}
