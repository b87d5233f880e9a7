/*
 * Carries a local directory path and a Vector describing its files from a source object to
 * LocalFileListListener handlers; either value can be replaced later through its setter.
 */
package tns.core.jutil.jftp;

import java.util.EventObject;
import java.util.Vector;

public class LocalFileListEvent extends EventObject {
	Vector fileInfo;
	String currentLocalDir;
	/**
	 * Leaves both the file Vector and the directory null until the setters fill them.
	 */
	public LocalFileListEvent(Object source) {
		super(source);
	}

	public LocalFileListEvent(Object source, Vector fileInfo, String currentLocalDir) {
		super(source);
		this.fileInfo = fileInfo;
		this.currentLocalDir = currentLocalDir;
	}

	public String getLocalDir() {
		return currentLocalDir;
	}

	public Vector getLocalFileInfo() {
		return fileInfo;
	}
	
	public void setCurrentLocalDir(String dirName) {
		this.currentLocalDir = dirName;
	}
	
	public void setLocalFileInfo(Vector fileInfo) {
		this.fileInfo = fileInfo;
	}
}
