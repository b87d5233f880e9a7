/*
 * Checked exception used across maco, with a fixed default message or caller-supplied details.
 */
package tns.core.maco.exception;

/**
 * A generic maco exception
 */
 public class macoException extends Exception {
	 
	 static final long serialVersionUID = -9054152385717995393L;
	 
 	public macoException() {  super("macoException"); } 
    public macoException(String details) {   super(details); }
    
}
