package tns.core.jutil.awt.xygraph;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

/**
 * The colour names of the xydata language (pointcolor, linecolor): the AWT
 * colour names in any case (darkgray, lightgray, ...), or #rrggbb.
 * An unknown name gives black.
 */
public class XYColor
	{
	private Map<String,Color> colors = new HashMap<String,Color>();

	public XYColor()
		{
		Color[] c = { Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray, Color.green,
			Color.lightGray, Color.magenta, Color.orange, Color.pink, Color.red, Color.white, Color.yellow };
		String[] n = { "black", "blue", "cyan", "darkgray", "gray", "green",
			"lightgray", "magenta", "orange", "pink", "red", "white", "yellow" };
		for (int i = 0; i < c.length; i++)
			colors.put (n[i], c[i]);
		}

	public Color get (String name)
		{
		Color c = colors.get (name.toLowerCase());
		if (c == null && name.startsWith ("#"))
			{
			try { c = Color.decode (name); } catch (NumberFormatException e) { }
			}
		return (c != null ? c : Color.black);
		}
	}
