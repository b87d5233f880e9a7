/*
 * Orders objects by their toString text, either exactly or ignoring case; the no-argument
 * constructor chooses case-sensitive order.
 */
package tns.core.kamora.util;

public class StringComparator implements Comparator
{
    private boolean caseSensitive;
    
    public StringComparator()
    {
        this(true);    
    }
    
    public StringComparator(boolean caseSensitive)
    {
        this.caseSensitive = caseSensitive;
    }
    
    public boolean isCaseSensitive()
    {
        return caseSensitive;
    }
    
    public int compare(Object a, Object b)
    {        
        // Ignoring case lowercases both strings first, so "Apple" and "apple" compare as 0; a null
        // argument throws NullPointerException.
        if ( caseSensitive )
            return a.toString().compareTo(b.toString());
        else
            return a.toString().toLowerCase().compareTo(b.toString().toLowerCase());
    }
}
