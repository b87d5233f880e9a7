package tns.core.kamora.util;

/**
 * Base of the mutable value holders; a subtype tells holders of one kind apart.
 */
public abstract class HolderObject implements Comparable<HolderObject>
{
    protected int subtype;

    public HolderObject(int subtype)
    {
        this.subtype = subtype;
    }
}
