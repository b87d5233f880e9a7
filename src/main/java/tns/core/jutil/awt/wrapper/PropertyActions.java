/*
 * Contract through which a property model pushes font, colours, tooltip, enabled state and cursor
 * onto a component; each implementer decides which child components receive each setting.
 */
package tns.core.jutil.awt.wrapper;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;

/** Implemented to receive property set events from the PropertyModel.
 */  
public interface PropertyActions {
	public abstract void setFontProp(Font f);
	public abstract void setForegroundProp(Color c);
	public abstract void setBackgroundProp(Color c);
	public abstract void setBackgroundFrameProp(Color c);
	public abstract void setToolTipTextProp(String s);
	public abstract void setEnabledProp(boolean b);
	public abstract void setCursorProp(Cursor c);
};
