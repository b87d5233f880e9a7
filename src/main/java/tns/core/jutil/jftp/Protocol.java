package tns.core.jutil.jftp;

import java.util.Vector;

// Abstract base class for higher level protocols such as FTP.
abstract class Protocol {

	// currentDir contains the directory we are currently working on.
	private String currentDir;

	// Changes to directory d.
	public abstract void changeDir(String d);

	// Deletes directory d.
	public abstract void deleteDir(String d);

	// Deletes file f.
	public abstract void deleteFile(String f);

	// Retrieves file tree information.
	public abstract Vector fileList();

	// Retrieves the current working directory.
	public abstract String getCurrentDir();

	// Makes a new directory with the name d.
	public abstract void makeDir(String d);

	// Writes text.
	protected abstract void printText(String text);

	// Renames a file or directory from rf to nf.
	public abstract void rename(String rf, String nf);
}
