/*
 * Arranges a container's components in a grid of cells addressed by column and row, as a layout
 * manager. Each added component is stored with its cell in two parallel vectors, kept
 * index-aligned. getSize derives the occupied column and row range and caches it until the set of
 * cells changes. preferredLayoutSize turns that range into per-column widths, per-row heights and
 * their offsets; layoutContainer calls it first, then places each visible component from those
 * arrays, with the grid centred in the container.
 */
package tns.core.jutil.awt.wrapper;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Point;
import java.util.Vector;

public class LCDCells implements LayoutManager2 {
    public LCDCells() { this(8,8); }
    public LCDCells(int hg,int vg) {
	hgap=hg; vgap=vg;
	kids=new Vector<Component>(16,4);
	refs=new Vector<Point>(16,4);
	qnty=false;
    }
    public void addLayoutComponent(String rf,Component co) { addLayoutComponent(co,rf);  }
    /**
     * A null constraint means cell (0,0), a Point gives column x and row y, and a string such as
     * "b12" becomes column 2, row 12; any other constraint, or a string that fails to parse,
     * leaves the layout unchanged.
     */
    public void addLayoutComponent(Component co,Object ob) {
	int ic=0,ir=0;
	boolean ok=(ob==null);
	if (ob instanceof Point) { ic=((Point)ob).x;
	    ir=((Point)ob).y; ok=true; }
	if (ob instanceof String) {
	    String st=((String)ob).trim().toUpperCase();
	    try {
		char ch=st.charAt(0);
		if (ch>='A' && ch<='Z') { ic=ch-'A'+1;
		    st=st.substring(1);
		    ir=Integer.parseInt(st);
		    ok=true; }
	    }catch (Exception e) { }
	}
	if (! ok) return;
	// Drops the component from any earlier cell, then evicts whatever component already holds the
	// target cell, so each component and each cell appear at most once.
	removeLayoutComponent(co);
	Point pt=new Point(ic,ir);
	int lo=refs.indexOf(pt);
	if (lo >=0) { kids.removeElementAt(lo);
	    refs.removeElementAt(lo); }
	kids.addElement(co);
	refs.addElement(pt);
	qnty=false;
    }
    public Dimension getGaps() { return new Dimension(hgap,vgap); }
    public float getLayoutAlignmentX(Container pc) { return 0.5f; }
    public float getLayoutAlignmentY(Container pc) { return 0.5f; }
    public Dimension getSize() {
	if (! qnty) {
	    int nk=kids.size();
	    if (nk != 0) {
		iclo=Integer.MAX_VALUE; ichi=Integer.MIN_VALUE;
		irlo=iclo; irhi=ichi;
		for (int i=0; i<nk; i++) { Point pt=(Point)refs.elementAt(i);
		    iclo=Math.min(iclo,pt.x); ichi=Math.max(ichi,pt.x);
		    irlo=Math.min(irlo,pt.y); irhi=Math.max(irhi,pt.y); }
		// For cells (2,3) and (4,1), columns run 2..4 and rows 1..3, giving three of each.
		ncol=ichi-iclo+1; nrow=irhi-irlo+1;  qnty=true; }
	    else { ncol=0; nrow=0; }
	} return new Dimension(ncol,nrow); }
    public void invalidateLayout(Container pc) {  }
    public void layoutContainer(Container pc) {
	int nk=kids.size(); if (nk==0) return;
	Dimension cs=pc.getSize();
	Insets in=pc.getInsets();
	Dimension ps=preferredLayoutSize(pc);
	int xo=(cs.width-ps.width)/2+in.left+hgap;
	int yo=(cs.height-ps.height)/2+in.top+vgap;
	for (int i=0; i<nk; i++) { Component co=(Component)kids.elementAt(i);
	    if (co.isVisible()) { Dimension sz=co.getPreferredSize();
		int ht=sz.height; 
		Point pt=(Point)refs.elementAt(i);
		int ic=pt.x-iclo,ir=pt.y-irlo;
		int wd=wdth[ic]; ic=xo+lfte[ic];
		// The component takes its column's full width and its own preferred height, centred
		// vertically in its row.
		ir=yo+tope[ir]+(hite[ir]-ht)/2;
		co.setBounds(ic,ir,wd,ht); }
	}
    }
    public Dimension maximumLayoutSize(Container pc) { int mx=32767;
	return new Dimension(mx,mx); }
    public Dimension minimumLayoutSize(Container pc) { return preferredLayoutSize(pc); }
    public Dimension preferredLayoutSize(Container pc) {
	getSize(); int pw=0,ph=0;
	if (qnty) { wdth=new int[ncol]; hite=new int[nrow];
	    int nk=kids.size();
	    for (int i=0; i<nk; i++) { Component co=(Component)kids.elementAt(i);
		if (co.isVisible()) { Dimension sz=co.getPreferredSize();
		    Point pt=(Point)refs.elementAt(i);
		    int ic=pt.x-iclo,ir=pt.y-irlo;
		    wdth[ic]=Math.max(wdth[ic],sz.width);
		    hite[ir]=Math.max(hite[ir],sz.height); }
	    } lfte=new int[ncol];
	    for (int i=0; i<ncol; i++) { int cw=wdth[i];
		// Gaps go only between non-empty columns: widths 30, 0, 20 with hgap 8 give offsets 0, 30,
		// 38 and a width of 58, then 74 with the outer gaps, before insets.
		if (pw>0 && cw>0) pw+=hgap;
		lfte[i]=pw; pw+=cw; } tope=new int[nrow];
	    for (int i=0; i<nrow; i++) { int rh=hite[i];
		if (ph>0 && rh>0) ph+=vgap; tope[i]=ph; ph+=rh;
	    } if (pw>0) pw=hgap+pw+hgap;
	    if (ph>0) ph=vgap+ph+vgap;
	} Insets in=pc.getInsets();
	pw=in.left+pw+in.right;
	ph=in.top+ph+in.bottom;
	return new Dimension(pw,ph); }
    public void removeLayoutComponent(Component co) {
	int lo=kids.indexOf(co);
	if (lo >= 0) { kids.removeElementAt(lo);
	    refs.removeElementAt(lo);  qnty=false; }
    }
    public void setGaps(int hg,int vg) { hgap=hg; vgap=vg; }
    public String toString() { String st="LCDCells[";
	st=st+"components="+kids.size();
	if (qnty) st=st+",columns="+ncol+",rows="+nrow;
	return st+"]"; }
    private int hgap,vgap;
    private Vector kids,refs;
    /**
     * True while iclo..irhi, ncol and nrow match the stored cells; an add, or a remove of a stored
     * component, clears it.
     */
    private boolean qnty;
    private int iclo,ichi,irlo,irhi;
    private int ncol,nrow;
    private int[] wdth,hite,lfte,tope;
}
