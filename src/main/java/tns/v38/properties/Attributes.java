package tns.v38.properties;

import java.io.Serializable;

import tns.core.jutil.PropertyChangeManager;

public interface Attributes extends Serializable{
	/**
	 * Returns an integer representing the Type of Attribute this Object grasps.
	 * 
	 * @return  The Attribute type.
	 */
	public int getType();
	
	/**
	 * Returns a String identifying the Type of Attribute this Object grasps.
	 * 
	 * @return  The Attribute String.
	 */
	public String getTypeString();
	
	/**
	 * Fills in the Property Manager with Key/Value Pairs reflecting the Properties 
	 * under the Control of this Attributes Object.
	 * 
	 * @param props  The Property Manager to be filled in.
	 */
	public void convertToProperties(PropertyChangeManager props);
	

}
