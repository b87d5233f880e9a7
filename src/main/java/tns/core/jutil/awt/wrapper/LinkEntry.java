package tns.core.jutil.awt.wrapper;

/**
 * One radio link as a LinkEntryStateListener is told of it: the IP address
 * of the far unit and the link's data.
 */
public class LinkEntry {
  public LinkEntry(String ipAddress, String linkData) {
    _ipAddress = ipAddress;
    _linkData = linkData;
  }

  public String getIPAddress() {
    return(_ipAddress);
  }

  public String getLinkData() {
    return(_linkData);
  }

  private String _ipAddress;
  private String _linkData;
}
