package tns.v38.ips.application;

import java.io.Serializable;

/**
 * Class <b>ManifestEntry</b> describes one archived configuration:
 * the check-in remarks, who archived it, when (ms since the epoch)
 * and the version number of the archive.
 */
public class ManifestEntry implements Serializable
{
	public ManifestEntry(String remarks, String whoArchived, long dateArchived, long versionOfArchive)
	{
		_remarks = remarks;
		_whoArchived = whoArchived;
		_dateArchived = dateArchived;
		_versionOfArchive = versionOfArchive;
	}

	public String getRemarks()
	{
		return _remarks;
	}

	public String getWhoArchived()
	{
		return _whoArchived;
	}

	public long getDateArchived()
	{
		return _dateArchived;
	}

	public long getVersionOfArchive()
	{
		return _versionOfArchive;
	}

	/** The version list shows each entry by its version. */
	public String toString()
	{
		return "v" + _versionOfArchive;
	}

	String _remarks;
	String _whoArchived;
	long _dateArchived;
	long _versionOfArchive;

	static final long serialVersionUID = 1L;
}
