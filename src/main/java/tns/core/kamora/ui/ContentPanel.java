/*
 * Abstract panel that shows and edits a DomainObject; activate and deactivate return true by
 * default, and the title is empty.
 */
package tns.core.kamora.ui;

import tns.core.kamora.db.DomainObject;

public abstract class ContentPanel extends KPanel {

    public abstract void setData(DomainObject obj);
    public abstract boolean syncData();
    public abstract void setEditable(boolean val);

    public boolean activate() {
        return true;
    }

    public boolean deactivate() {
        return true;
    }

    public String getTitle() {
        return "";
    }
}
