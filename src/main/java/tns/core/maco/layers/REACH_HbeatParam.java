/*
 * Serializable holder for one heartbeat registration's listener flag, talker flag and registration
 * ID, all set only in the constructor and read back through getters.
 */
package tns.core.maco.layers;

import java.io.Serializable;

class REACH_HbeatParam implements Serializable {

    private int registrationID_ ;
    private boolean isListener_ ;
    private boolean isTalker_;
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after compatible edits.
     */
    static final long serialVersionUID = 3944715103296691248L;

    protected REACH_HbeatParam(boolean isListener, boolean isTalker, int rid) {
	
	isListener_ = isListener;
	isTalker_ = isTalker;
	registrationID_ = rid;
	
    }

    
    protected boolean getIsListener() {

	return isListener_;
	
    }

    protected boolean getIsTalker() {
	return isTalker_;
    }
    
    protected int getRegistrationID() {
	
	return registrationID_;
	
    }



}
