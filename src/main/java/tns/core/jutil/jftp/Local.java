/*
 * Holds a local working directory and runs directory and file operations through java.io.File,
 * resolving relative names against that directory. Failures are not thrown; they go out as "ERROR:
 * ..." lines through the owning FTPProtocol's sendMessage. Like CommandInterpreter, it is a
 * singleton bound to the first client.
 */
package tns.core.jutil.jftp;

import java.io.File;
import java.util.Vector;

/**
 * The local side of FTPProtocol: the directories and files of this machine.
 * The working directory starts as user.dir; relative names resolve against it.
 */
class Local extends Protocol {
	private static Local instance = null;
	private FTPProtocol parent;
	/**
	 * Starts at user.dir; only a successful changeDir replaces it.
	 */
	private String localCurrentDir = System.getProperty("user.dir");
	private Vector localFileList = new Vector();

	private Local(FTPProtocol client) {
		parent = client;
	}

	// Singleton
	static Local getLocalProtocol(FTPProtocol client) {
		if (instance == null)
			instance = new Local(client);
		return instance;
	}

	private File resolve(String name) {
		File f = new File(name);
		// With the current directory "/home/u", "docs" resolves to "/home/u/docs", while "/tmp" is
		// kept as given.
		return f.isAbsolute() ? f : new File(localCurrentDir, name);
	}

	public void changeDir(String d) {
		File f = resolve(d);
		// Only an existing directory is accepted; it is stored absolute and normalized, so
		// "/home/u" with "../x" becomes "/home/x".
		if (f.isDirectory())
			localCurrentDir = f.getAbsoluteFile().toPath().normalize().toString();
		else
			printText("ERROR: No such local directory " + d + "\r\n");
	}

	public void deleteDir(String d) {
		// The isDirectory check keeps deleteDir from removing a plain file; a directory that is
		// not empty also fails, because File.delete returns false.
		if (!resolve(d).isDirectory() || !resolve(d).delete())
			printText("ERROR: Could not remove local directory " + d + "\r\n");
	}

	public void deleteFile(String f) {
		if (!resolve(f).isFile() || !resolve(f).delete())
			printText("ERROR: Could not delete local file " + f + "\r\n");
	}

	/** The names in the current directory (directories end with the separator). */
	public Vector fileList() {
		Vector v = new Vector();
		File[] files = new File(localCurrentDir).listFiles();
		// listFiles gives null when the directory is missing or unreadable; the null check then
		// yields an empty list.
		for (int i = 0; files != null && i < files.length; i++)
			v.addElement(files[i].isDirectory() ? files[i].getName() + File.separator : files[i].getName());
		// Kept so getLocalFileList returns the last listing without reading the disk again.
		localFileList = v;
		return v;
	}

	public String getCurrentDir() {
		return localCurrentDir;
	}

	public String getLocalCurrentDir() {
		return localCurrentDir;
	}

	public Vector getLocalFileList() {
		return localFileList;
	}

	public void makeDir(String d) {
		// mkdir makes one level only; it fails if the parent is missing or the name already
		// exists.
		if (!resolve(d).mkdir())
			printText("ERROR: Could not make local directory " + d + "\r\n");
	}

	protected void printText(String text) {
		parent.sendMessage(text);
	}

	public void rename(String rf, String nf) {
		if (!resolve(rf).renameTo(resolve(nf)))
			printText("ERROR: Could not rename local file " + rf + "\r\n");
	}
}
