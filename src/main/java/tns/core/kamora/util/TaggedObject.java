/*
 * Pairs an object with either a tag or an integer id; the constructor used decides which one is
 * set, and the other stays null or -1.
 */
package tns.core.kamora.util;

/**
 * Wraps an object together with a tag or a numeric id.
 */
public class TaggedObject
{
    private Object obj;
    private Object tag;
    /**
     * Stays -1 when the tag constructor is used.
     */
    private int id = -1;

    public TaggedObject(Object obj, Object tag)
    {
        this.obj = obj;
        this.tag = tag;
    }

    public TaggedObject(Object obj, int id)
    {
        this.obj = obj;
        this.id = id;
    }

    public final Object getObject()
    {
        return obj;
    }
    
    public final int getID()
    {
        return id;
    }
    
    public final Object getTag()
    {
        return tag;
    }
}
