package tns.v38.Hamlet;

/**
 * Interface ActiveWorkSpaceListener defines the method required
 * for callback when a workspace is activated or needs to update itself.
 */
public interface ActiveWorkSpaceListener {

    /**
     * Method which gets the activeChanged event.
     * @param ev ActiveWorkSpaceEvent.
     */
    public void activeChanged(ActiveWorkSpaceEvent ev);
}
