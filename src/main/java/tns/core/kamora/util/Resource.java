package tns.core.kamora.util;

/**
 * Marks an object that a ResourcePool lends out.
 */
public interface Resource
{
}
