package tns.core.jutil.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lays components out in the cells of a table written in a small HTML-like
 * language, e.g.
 * <pre>
 * "&lt;table rows=2 cols=2 hgap=5 vgap=5 horz=center vert=center&gt;"+
 * "&lt;tr&gt;&lt;td component=ipl horz=right&gt;&lt;td component=ip horz=left&gt;"
 * </pre>
 * Each component is added under the name of its cell: <code>add(comp, "ip")</code>.
 * <p>
 * &lt;table&gt; attributes: rows, cols, hgap/vgap (space between columns/rows),
 * hpad/vpad (space around the table), horz/vert (how the table sits in the
 * container: center and fit keep its preferred size, centered or at the top left;
 * max stretches it over the container).<br>
 * &lt;td&gt; attributes: component (the cell's name), horz (left, right, center,
 * fit: as wide as the cell, max: as wide as the cell and the column takes the
 * table's extra width), vert (top, bottom, center, fit, max), hgap/vgap (space
 * on each side of the component).
 */
public class HtmlLayout implements LayoutManager
{
	public HtmlLayout(String table)
	{
		Matcher tag = Pattern.compile("<\\s*(\\w+)([^>]*)>").matcher(table);
		int row = -1, col = 0;
		while (tag.find()) {
			String name = tag.group(1).toLowerCase();
			Map<String,String> attrs = new HashMap<String,String>();
			Matcher a = Pattern.compile("(\\w+)\\s*=\\s*\"?([^\\s\"]+)\"?").matcher(tag.group(2));
			while (a.find())
				attrs.put(a.group(1).toLowerCase(), a.group(2));
			if (name.equals("table")) {
				_rows = _int(attrs, "rows", 0);
				_cols = _int(attrs, "cols", 0);
				_hgap = _int(attrs, "hgap", 0);
				_vgap = _int(attrs, "vgap", 0);
				_hpad = _int(attrs, "hpad", 0);
				_vpad = _int(attrs, "vpad", 0);
				_horz = _str(attrs, "horz", "center");
				_vert = _str(attrs, "vert", "center");
			}
			else if (name.equals("tr")) {
				row++;
				col = 0;
			}
			else if (name.equals("td")) {
				Cell c = new Cell();
				c.row = Math.max(row, 0);
				c.col = col++;
				c.horz = _str(attrs, "horz", "left");
				c.vert = _str(attrs, "vert", "center");
				c.hgap = _int(attrs, "hgap", 0);
				c.vgap = _int(attrs, "vgap", 0);
				_rows = Math.max(_rows, c.row + 1);
				_cols = Math.max(_cols, c.col + 1);
				String comp = attrs.get("component");
				if (comp != null)
					_cells.put(comp, c);
			}
		}
	}

	/**
	 * Puts a component in the cell of that name.
	 * @exception IllegalArgumentException if the table has no such cell.
	 */
	public void addLayoutComponent(String name, Component comp)
	{
		Cell c = _cells.get(name);
		if (c == null)
			throw new IllegalArgumentException("HtmlLayout: no cell named " + name);
		c.comp = comp;
	}

	public void removeLayoutComponent(Component comp)
	{
		for (Cell c : _cells.values())
			if (c.comp == comp)
				c.comp = null;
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
			int[] w = new int[_cols], h = new int[_rows];
			_measure(parent, w, h, true);
			Insets in = parent.getInsets();
			int aw = parent.getWidth() - in.left - in.right - 2 * _hpad;
			int ah = parent.getHeight() - in.top - in.bottom - 2 * _vpad;
			int x0 = in.left + _hpad + _place(_horz, w, _hgap, aw, true);
			int y0 = in.top + _vpad + _place(_vert, h, _vgap, ah, false);
			for (Cell c : _cells.values()) {
				if (c.comp == null || c.comp.getParent() != parent || !c.comp.isVisible())
					continue;
				int x = x0, y = y0;
				for (int i = 0; i < c.col; i++)
					x += w[i] + _hgap;
				for (int i = 0; i < c.row; i++)
					y += h[i] + _vgap;
				Dimension p = c.comp.getPreferredSize();
				int cw = w[c.col] - 2 * c.hgap, ch = h[c.row] - 2 * c.vgap;
				int bw = _fills(c.horz) ? cw : Math.min(p.width, cw);
				int bh = _fills(c.vert) ? ch : Math.min(p.height, ch);
				x += c.hgap + _align(c.horz, "right", cw - bw);
				y += c.vgap + _align(c.vert, "bottom", ch - bh);
				c.comp.setBounds(x, y, bw, bh);
			}
		}
	}

	/**
	 * Gives out the extra space of one direction when the table is "max" and
	 * returns the table's offset in that direction.
	 */
	private int _place(String how, int[] sizes, int gap, int avail, boolean horz)
	{
		int total = gap * Math.max(sizes.length - 1, 0);
		for (int s : sizes)
			total += s;
		int extra = avail - total;
		if (how.equals("max") && sizes.length > 0) {
			boolean[] grows = new boolean[sizes.length];
			int n = 0;
			for (Cell c : _cells.values()) {
				int i = horz ? c.col : c.row;
				if (c.comp != null && (horz ? c.horz : c.vert).equals("max") && !grows[i]) {
					grows[i] = true;
					n++;
				}
			}
			int k = n == 0 ? sizes.length : n, rest = extra % k;
			for (int i = 0; i < sizes.length; i++)
				if (n == 0 || grows[i]) {
					sizes[i] = Math.max(0, sizes[i] + extra / k + rest);
					rest = 0;
				}
			return 0;
		}
		return how.equals("center") ? Math.max(0, extra / 2) : 0;
	}

	private static boolean _fills(String how)
	{
		return how.equals("fit") || how.equals("max");
	}

	private static int _align(String how, String far, int space)
	{
		if (how.equals(far))
			return space;
		return how.equals("center") ? space / 2 : 0;
	}

	private Dimension _size(Container parent, boolean preferred)
	{
		synchronized (parent.getTreeLock()) {
			int[] w = new int[_cols], h = new int[_rows];
			_measure(parent, w, h, preferred);
			Insets in = parent.getInsets();
			int tw = in.left + in.right + 2 * _hpad + _hgap * Math.max(_cols - 1, 0);
			int th = in.top + in.bottom + 2 * _vpad + _vgap * Math.max(_rows - 1, 0);
			for (int s : w)
				tw += s;
			for (int s : h)
				th += s;
			return new Dimension(tw, th);
		}
	}

	private void _measure(Container parent, int[] w, int[] h, boolean preferred)
	{
		for (Cell c : _cells.values()) {
			if (c.comp == null || c.comp.getParent() != parent || !c.comp.isVisible())
				continue;
			Dimension d = preferred ? c.comp.getPreferredSize() : c.comp.getMinimumSize();
			w[c.col] = Math.max(w[c.col], d.width + 2 * c.hgap);
			h[c.row] = Math.max(h[c.row], d.height + 2 * c.vgap);
		}
	}

	private static int _int(Map<String,String> attrs, String key, int dflt)
	{
		String v = attrs.get(key);
		return v == null ? dflt : Integer.parseInt(v);
	}

	private static String _str(Map<String,String> attrs, String key, String dflt)
	{
		String v = attrs.get(key);
		return v == null ? dflt : v.toLowerCase();
	}

	private static class Cell
	{
		int row, col, hgap, vgap;
		String horz, vert;
		Component comp;
	}

	private final Map<String,Cell> _cells = new HashMap<String,Cell>();
	private int _rows, _cols, _hgap, _vgap, _hpad, _vpad;
	private String _horz = "center", _vert = "center";
}
