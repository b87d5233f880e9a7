package tns.core.jutil.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Lays components out in a grid of columns and rows. Components are added with
 * a constraint string <code>"col row [colspan rowspan] [options]"</code>, where
 * the options are letters:
 * <ul>
 * <li>l, r, t, b: align the component to the left, right, top or bottom of its
 *     cell (it is centred otherwise)
 * <li>W, H: the component is not stretched wider or higher than it asks to be
 * <li>w, h: the component's column or row is not shrunk below what it asks for
 * </ul>
 * A column (row) shares the container's extra width (height) when a component
 * in it may be stretched that way.
 */
public class TableLayout implements LayoutManager
{
	public TableLayout()
	{
	}

	/** Space between columns. */
	public void columnSpacing(int spacing)
	{
		_colSpacing = spacing;
	}

	/** Space between rows. */
	public void rowSpacing(int spacing)
	{
		_rowSpacing = spacing;
	}

	/** Space left and right of the table. */
	public void marginWidth(int margin)
	{
		_marginWidth = margin;
	}

	/** Space above and below the table. */
	public void marginHeight(int margin)
	{
		_marginHeight = margin;
	}

	public void addLayoutComponent(String constraints, Component comp)
	{
		StringTokenizer st = new StringTokenizer(constraints);
		Place p = new Place();
		p.col = Integer.parseInt(st.nextToken());
		p.row = Integer.parseInt(st.nextToken());
		while (st.hasMoreTokens()) {
			String t = st.nextToken();
			if (Character.isDigit(t.charAt(0))) {
				p.colspan = Integer.parseInt(t);
				p.rowspan = Integer.parseInt(st.nextToken());
			}
			else
				p.opts = t;
		}
		_places.put(comp, p);
	}

	public void removeLayoutComponent(Component comp)
	{
		_places.remove(comp);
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
			int[][] g = _grid(parent, true);
			int[][] m = _grid(parent, false);
			Insets in = parent.getInsets();
			_share(g[0], m[0], g[2], parent.getWidth() - in.left - in.right - _span(g[0], _colSpacing, _marginWidth));
			_share(g[1], m[1], g[3], parent.getHeight() - in.top - in.bottom - _span(g[1], _rowSpacing, _marginHeight));
			for (Component c : parent.getComponents()) {
				Place p = _places.get(c);
				if (p == null || !c.isVisible())
					continue;
				int x = in.left + _marginWidth + _offset(g[0], p.col, _colSpacing);
				int y = in.top + _marginHeight + _offset(g[1], p.row, _rowSpacing);
				int cw = _offset(g[0], p.col + p.colspan, _colSpacing) - _offset(g[0], p.col, _colSpacing) - _colSpacing;
				int ch = _offset(g[1], p.row + p.rowspan, _rowSpacing) - _offset(g[1], p.row, _rowSpacing) - _rowSpacing;
				Dimension d = c.getPreferredSize();
				int w = p.has('W') ? Math.min(d.width, cw) : cw;
				int h = p.has('H') ? Math.min(d.height, ch) : ch;
				x += p.has('l') ? 0 : p.has('r') ? cw - w : (cw - w) / 2;
				y += p.has('t') ? 0 : p.has('b') ? ch - h : (ch - h) / 2;
				c.setBounds(x, y, w, h);
			}
		}
	}

	/** Adds (or takes away) <code>extra</code> over the sizes that may change. */
	private static void _share(int[] sizes, int[] mins, int[] stretch, int extra)
	{
		int n = 0;
		for (int i = 0; i < sizes.length; i++)
			if (extra > 0 ? stretch[i] > 0 : mins[i] < sizes[i])
				n++;
		for (int i = 0; i < sizes.length && n > 0; i++)
			if (extra > 0 ? stretch[i] > 0 : mins[i] < sizes[i])
				sizes[i] = Math.max(mins[i], sizes[i] + extra / n);
	}

	private static int _span(int[] sizes, int spacing, int margin)
	{
		return _offset(sizes, sizes.length, spacing) - spacing + 2 * margin;
	}

	private static int _offset(int[] sizes, int upto, int spacing)
	{
		int o = 0;
		for (int i = 0; i < upto; i++)
			o += sizes[i] + spacing;
		return o;
	}

	/**
	 * Column widths, row heights, and which columns and rows may stretch.
	 * Asked for minimum sizes, a column or row holding a component with w or h
	 * keeps its preferred size.
	 */
	private int[][] _grid(Container parent, boolean preferred)
	{
		int cols = 0, rows = 0;
		for (Place p : _places.values()) {
			cols = Math.max(cols, p.col + p.colspan);
			rows = Math.max(rows, p.row + p.rowspan);
		}
		int[][] g = { new int[cols], new int[rows], new int[cols], new int[rows] };
		for (Component c : parent.getComponents()) {
			Place p = _places.get(c);
			if (p == null || !c.isVisible())
				continue;
			Dimension d = c.getPreferredSize();
			Dimension m = c.getMinimumSize();
			int w = (preferred || p.has('w')) ? d.width : m.width;
			int h = (preferred || p.has('h')) ? d.height : m.height;
			for (int i = p.col; i < p.col + p.colspan; i++) {
				g[0][i] = Math.max(g[0][i], w / p.colspan);
				g[2][i] += p.has('W') ? 0 : 1;
			}
			for (int i = p.row; i < p.row + p.rowspan; i++) {
				g[1][i] = Math.max(g[1][i], h / p.rowspan);
				g[3][i] += p.has('H') ? 0 : 1;
			}
		}
		return g;
	}

	private Dimension _size(Container parent, boolean preferred)
	{
		synchronized (parent.getTreeLock()) {
			int[][] g = _grid(parent, preferred);
			Insets in = parent.getInsets();
			return new Dimension(in.left + in.right + Math.max(_span(g[0], _colSpacing, _marginWidth), 0),
				in.top + in.bottom + Math.max(_span(g[1], _rowSpacing, _marginHeight), 0));
		}
	}

	private static class Place
	{
		int col, row, colspan = 1, rowspan = 1;
		String opts = "";

		boolean has(char opt)
		{
			return opts.indexOf(opt) >= 0;
		}
	}

	private final Map<Component,Place> _places = new HashMap<Component,Place>();
	private int _colSpacing, _rowSpacing, _marginWidth, _marginHeight;
}
