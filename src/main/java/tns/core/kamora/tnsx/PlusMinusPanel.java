/*
 * Pairs one wrapped component with a small toggle button that collapses and expands it, in a
 * one-row HtmlLayout table where the component's cell stretches and the button's cell fits its
 * size. Selecting the button removes the component and shows "+"; deselecting re-adds it under
 * "left" and shows "-", then revalidates the parent. The button is disabled whenever no component
 * is wrapped.
 */
package tns.core.kamora.tnsx;

import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import tns.core.jutil.awt.HtmlLayout;
import tns.core.kamora.util.KamoraUtils;

/**
 * This class provides the + / - zoom widget that can be placed next to other components.
 */

public class PlusMinusPanel extends JPanel {
	JToggleButton zoom;
	/**
	 * Wrapped component, always added under the "left" cell name; may be null.
	 */
	Component theComponent;
	public static final int LEFT = 0;
	public static final int RIGHT = 1;

	public PlusMinusPanel() {
		this(null, RIGHT, false);
	}

	public PlusMinusPanel(Component comp) {
		this(comp, RIGHT, false);
	}

	public PlusMinusPanel(Component comp, int orientation) {
		this(comp, orientation, false);
	}

	/**
	 * Constructor with component as a parameter. This is the
	 * component that will be zoomed and unzoomed.
	 */
	public PlusMinusPanel(Component comp, int orientation, boolean state) {
        String lay = null;
		// LEFT lists the "right" cell, which holds the button, first, so the button appears before
		// the component.
		if (orientation == LEFT) {
            lay =
            "<table rows=1 cols=2 horz=max vert=max>"+
            "<tr><td component=right horz=fit vert=fit>"+
            "<td component=left horz=max vert=max>";
        } else {
            lay =
            "<table rows=1 cols=2 horz=max vert=max>"+
            "<tr><td component=left horz=max vert=max>"+
            "<td component=right horz=fit vert=fit>";
        }
		setLayout(new HtmlLayout(lay));
		ItemListener itemListener = new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				int st = evt.getStateChange();
				if (st == ItemEvent.SELECTED) {
					zoom.setText("+");
					remove(theComponent);
					zoom.setToolTipText("Click To Expand");
				} else {
					zoom.setText("-");
					add(theComponent, "left");
					zoom.setToolTipText("Click To Collapse");
				}
				// Revalidating the parent lets the surrounding layout reflow after the component
				// is removed or re-added; skipped until the panel has a parent.
				if (getParent() != null) {
					getParent().invalidate();
					getParent().validate();
				}
			}
		};
		KamoraUtils.getResourceManager();
		zoom = new JToggleButton("-");
		zoom.setFont(new Font("Dialog", Font.BOLD, 10));
		zoom.setVerticalTextPosition(AbstractButton.TOP);
		zoom.setVerticalAlignment(AbstractButton.TOP);
		zoom.addItemListener(itemListener);
		zoom.setMargin(new Insets(0, 0, 0, 0));
		zoom.setToolTipText("Click To Collapse");
		theComponent = comp;

		if ((theComponent != null) && (state == true)) {
			zoom.setSelected(state);
			zoom.setText("+");
			zoom.setToolTipText("Click To Expand");
		}
		// With no component there is nothing to collapse, so the button stays disabled.
		zoom.setEnabled(theComponent != null);

		add(zoom, "right");
		if (theComponent != null) {
			add(theComponent, "left");
		}
	}

	/**
	 * Replaces the wrapped component; the panel must already have a parent, since getParent() is
	 * dereferenced without a null check.
	 */
	public void addComponent(Component comp) {
		if (theComponent != null) {
			remove(theComponent);
		}
		theComponent = comp;
		add(theComponent, "left");
		zoom.setEnabled(theComponent != null);
		getParent().invalidate();
		getParent().validate();
	}
}
