package tns.core.kamora.text;

import java.awt.Color;
import java.awt.SystemColor;

/**
 * Turns colour names into colours.
 */
public final class ColorFormatter
{
    private ColorFormatter() {}

    /**
     * Returns the colour a name stands for: an AWT colour name ("cyan",
     * "darkGray") or a system colour name ("control", "textText").
     * @param name the colour name
     * @return the colour, null if the name is not known
     */
    public static Color colorForName(String name)
    {
        try
        {
            return (Color)SystemColor.class.getField(name).get(null);
        }
        catch ( Exception e )
        {
            return null;
        }
    }
}
