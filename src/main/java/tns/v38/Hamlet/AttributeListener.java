package tns.v38.Hamlet;

/**
 * Interface AttributeListener specifies the method
 * attributeChanged which gets fired as attributes are set.
 */
public interface AttributeListener {

    /**
     * Method attributeChanged gets fired when attributes
     * are updated.
     * @param ev Event describing the update.
     */
    public void attributeChanged(AttributeEvent ev);
}
