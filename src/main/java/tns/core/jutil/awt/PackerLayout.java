package tns.core.jutil.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

/**
 * A packer: each component is packed against a side of the space the
 * components before it left over, in the order they were added. Components are
 * added with a constraint string <code>"name;opt=val;opt=val..."</code>; the name
 * is free, the options are
 * <ul>
 * <li>side=top|bottom|left|right (default top)
 * <li>fill=none|x|y|both: stretch over the parcel in that direction
 * <li>expand=true: the parcel takes a share of the left-over space
 * <li>anchor=center|n|s|e|w|ne|nw|se|sw: where the component sits in its parcel
 * <li>padx, pady: space on each side outside the component; ipadx, ipady:
 *     space added on each side to the component's own size
 * </ul>
 */
public class PackerLayout implements LayoutManager
{
	public PackerLayout()
	{
	}

	public void addLayoutComponent(String constraints, Component comp)
	{
		Pack p = new Pack();
		String[] opts = (constraints == null) ? new String[0] : constraints.split(";");
		for (int i = 1; i < opts.length; i++) {
			int eq = opts[i].indexOf('=');
			if (eq < 0)
				continue;
			String key = opts[i].substring(0, eq).trim(), val = opts[i].substring(eq + 1).trim();
			if (key.equals("side"))
				p.side = val;
			else if (key.equals("fill"))
				p.fill = val;
			else if (key.equals("expand"))
				p.expand = val.equals("true") || val.equals("1") || val.equals("yes");
			else if (key.equals("anchor"))
				p.anchor = val;
			else if (key.equals("padx"))
				p.padx = Integer.parseInt(val);
			else if (key.equals("pady"))
				p.pady = Integer.parseInt(val);
			else if (key.equals("ipadx"))
				p.ipadx = Integer.parseInt(val);
			else if (key.equals("ipady"))
				p.ipady = Integer.parseInt(val);
		}
		_packs.put(comp, p);
	}

	public void removeLayoutComponent(Component comp)
	{
		_packs.remove(comp);
	}

	public Dimension preferredLayoutSize(Container parent)
	{
		return _size(parent, true);
	}

	public Dimension minimumLayoutSize(Container parent)
	{
		return _size(parent, false);
	}

	public void layoutContainer(Container parent)
	{
		synchronized (parent.getTreeLock()) {
			Insets in = parent.getInsets();
			Rectangle cavity = new Rectangle(in.left, in.top,
				parent.getWidth() - in.left - in.right, parent.getHeight() - in.top - in.bottom);
			Component[] comps = parent.getComponents();
			for (int i = 0; i < comps.length; i++) {
				Pack p = _pack(comps[i]);
				if (p == null)
					continue;
				Dimension d = _req(comps[i], p, true);
				Rectangle parcel = new Rectangle(cavity);
				if (p.vertical()) {
					parcel.height = Math.min(d.height + (p.expand ? _expansion(comps, i, cavity.height, true) : 0), cavity.height);
					if (p.side.equals("bottom"))
						parcel.y = cavity.y + cavity.height - parcel.height;
					else
						cavity.y += parcel.height;
					cavity.height -= parcel.height;
				}
				else {
					parcel.width = Math.min(d.width + (p.expand ? _expansion(comps, i, cavity.width, false) : 0), cavity.width);
					if (p.side.equals("right"))
						parcel.x = cavity.x + cavity.width - parcel.width;
					else
						cavity.x += parcel.width;
					cavity.width -= parcel.width;
				}
				int aw = Math.max(parcel.width - 2 * p.padx, 0), ah = Math.max(parcel.height - 2 * p.pady, 0);
				int w = d.width - 2 * p.padx, h = d.height - 2 * p.pady;
				if (p.fill.equals("x") || p.fill.equals("both") || w > aw)
					w = aw;
				if (p.fill.equals("y") || p.fill.equals("both") || h > ah)
					h = ah;
				int x = parcel.x + p.padx + (aw - w) / 2, y = parcel.y + p.pady + (ah - h) / 2;
				String a = p.anchor.equals("center") ? "" : p.anchor;
				if (a.indexOf('w') >= 0)
					x = parcel.x + p.padx;
				else if (a.indexOf('e') >= 0)
					x = parcel.x + p.padx + aw - w;
				if (a.indexOf('n') >= 0)
					y = parcel.y + p.pady;
				else if (a.indexOf('s') >= 0)
					y = parcel.y + p.pady + ah - h;
				comps[i].setBounds(x, y, w, h);
			}
		}
	}

	/**
	 * The extra room an expanding component packed at <code>from</code> gets:
	 * what the cavity has left after the requests of it and the components
	 * packed after it along the same direction, shared among those that expand.
	 */
	private int _expansion(Component[] comps, int from, int cavity, boolean vertical)
	{
		int expanding = 0;
		for (int i = from; i < comps.length; i++) {
			Pack p = _pack(comps[i]);
			if (p == null || p.vertical() != vertical)
				continue;
			Dimension d = _req(comps[i], p, true);
			cavity -= vertical ? d.height : d.width;
			if (p.expand)
				expanding++;
		}
		return Math.max(cavity / Math.max(expanding, 1), 0);
	}

	private Dimension _size(Container parent, boolean preferred)
	{
		synchronized (parent.getTreeLock()) {
			int width = 0, height = 0, maxWidth = 0, maxHeight = 0;
			Component[] comps = parent.getComponents();
			for (int i = 0; i < comps.length; i++) {
				Pack p = _pack(comps[i]);
				if (p == null)
					continue;
				Dimension d = _req(comps[i], p, preferred);
				if (p.vertical()) {
					maxWidth = Math.max(maxWidth, width + d.width);
					height += d.height;
				}
				else {
					maxHeight = Math.max(maxHeight, height + d.height);
					width += d.width;
				}
			}
			Insets in = parent.getInsets();
			return new Dimension(Math.max(maxWidth, width) + in.left + in.right,
				Math.max(maxHeight, height) + in.top + in.bottom);
		}
	}

	private Pack _pack(Component comp)
	{
		if (!comp.isVisible())
			return null;
		Pack p = _packs.get(comp);
		return (p == null) ? DEFAULT : p;
	}

	/** The room a component asks for, its padding included. */
	private static Dimension _req(Component comp, Pack p, boolean preferred)
	{
		Dimension d = preferred ? comp.getPreferredSize() : comp.getMinimumSize();
		return new Dimension(d.width + 2 * (p.ipadx + p.padx), d.height + 2 * (p.ipady + p.pady));
	}

	private static class Pack
	{
		String side = "top", fill = "none", anchor = "center";
		boolean expand;
		int padx, pady, ipadx, ipady;

		boolean vertical()
		{
			return side.equals("top") || side.equals("bottom");
		}
	}

	/** How a component added without constraints is packed. */
	private static final Pack DEFAULT = new Pack();
	private final Map<Component,Pack> _packs = new HashMap<Component,Pack>();
}
