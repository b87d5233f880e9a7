/*
 * Base for property change listeners that keep a reference to the component they update, which
 * subclasses reach through _comp.
 */
package tns.core.jutil.awt.wrapper;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public abstract class AbstractPropertyChange implements PropertyChangeListener
	{
		protected Component _comp;

		public AbstractPropertyChange(Component c)
			{
				_comp = c;
			}

		abstract public void propertyChange(PropertyChangeEvent evt);
	}
