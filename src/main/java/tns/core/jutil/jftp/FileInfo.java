package tns.core.jutil.jftp;

import java.util.StringTokenizer;

/**
 * One entry of a remote directory listing, parsed from the server's LIST line.
 */
public class FileInfo {
	private String name;
	private boolean file = true;

	public FileInfo() {
	}

	public String getName() {
		return name;
	}

	public boolean isFile() {
		return file;
	}

	/** "-rw-r--r--   1 user group  1234 Dec 10 21:30 name" (for links the name ends at " -> ") */
	public void setRemoteDescriptionUNIX(String line) {
		StringTokenizer st = new StringTokenizer(line);
		String perms = st.nextToken();
		file = perms.charAt(0) == '-';
		for (int i = 1; i < 8 && st.hasMoreTokens(); i++)
			st.nextToken();
		name = st.hasMoreTokens() ? st.nextToken("").trim() : "";
		int arrow = name.indexOf(" -> ");
		if (perms.charAt(0) == 'l' && arrow != -1)
			name = name.substring(0, arrow);
	}

	/** "12-10-26  09:30PM       &lt;DIR&gt;          name" or "12-10-26  09:30PM  1234 name" */
	public void setRemoteDescriptionDOS(String line) {
		StringTokenizer st = new StringTokenizer(line);
		st.nextToken();
		st.nextToken();
		file = !st.nextToken().equalsIgnoreCase("<DIR>");
		name = st.hasMoreTokens() ? st.nextToken("").trim() : "";
	}

	/** CMS "NAME TYPE FM FORMAT LRECL RECORDS BLOCKS DATE TIME": the file is NAME.TYPE */
	public void setRemoteDescriptionVM(String line) {
		StringTokenizer st = new StringTokenizer(line);
		name = st.nextToken();
		if (st.hasMoreTokens())
			name = name + "." + st.nextToken();
		file = true;
	}
}
