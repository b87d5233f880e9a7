package tns.v38.Hamlet;

/**
 * Interface AttributeUpdateListener specifies the method
 * attributeUpdated which gets fired as attributes are set.
 */
public interface AttributeUpdateListener {

    /**
     * Method attributeUpdated gets fired when attributes
     * are updated.
     * @param ev Event describing the update.
     */
    public void attributeUpdated(AttributeUpdateEvent ev);
}
