package tns.core.kamora.util;

/**
 * Orders two objects: negative, zero or positive as a is before, equal to or after b.
 */
public interface Comparator extends java.util.Comparator
{
}
