package tns.core.kamora;

/**
 * Anchors the resources that ResourceLoader finds through the class loader.
 */
public class ResourceAnchor
{
}
