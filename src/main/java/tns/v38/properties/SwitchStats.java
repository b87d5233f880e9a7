/*
 * Serializable holder for seventeen int switch counters and rates, each with one plain getter and
 * one plain setter. A caller fills it through the setters in any order, and toString renders every
 * value on its own line. The fields are the only state, and the object does no arithmetic on them.
 */
package tns.v38.properties;

/**
 * This class represents all the switch statistics.
 */

public class SwitchStats implements java.io.Serializable
{
  /**
   * Every counter is an int, so a caller holding a wider count must narrow it before calling the
   * matching setter.
   */
  private int _nonErroredBytesReceived;
  private int _totalBytesReceived;
  private int _totalBytesTransmitted;
  private int _nonErroredFramesReceived;
  private int _totalFramesReceived;
  private int _broadcastFramesReceived;
  private int _multicastFramesReceived;
  private int _totalFramesTransmitted;
  private int _crcAlignmentErrors;
  private int _oversizeFrameErrors;
  private int _undersizeFrameErrors;
  private int _collisions;
  private int _droppedFrames;
  /**
   * The four average rates are stored exactly as supplied; nothing here derives them from the byte
   * or frame counters above.
   */
  private int _averageByteInputRate;
  private int _averageFrameInputRate;
  private int _averageByteOutputRate;
  private int _averageFrameOutputRate;

  // Accessors

  public int getNonErroredBytesReceived()    { return _nonErroredBytesReceived; }
  public int getTotalBytesReceived() { return _totalBytesReceived; }
  public int getTotalBytesTransmitted() { return _totalBytesTransmitted; }
  public int getNonErroredFramesReceived() { return _nonErroredFramesReceived; }
  public int getTotalFramesReceived() { return _totalFramesReceived; }
  public int getBroadcastFramesReceived() { return _broadcastFramesReceived; }
  public int getMulticastFramesReceived() { return _multicastFramesReceived; }
  public int getTotalFramesTransmitted() { return _totalFramesTransmitted; }
  public int getCrcAlignmentErrors() { return _crcAlignmentErrors; }
  public int getOversizeFrameErrors() { return _oversizeFrameErrors; }
  public int getUndersizeFrameErrors() { return _undersizeFrameErrors; }
  public int getCollisions() { return _collisions; }
  public int getDroppedFrames() { return _droppedFrames; }
  public int getAverageByteInputRate() { return _averageByteInputRate; }
  public int getAverageFrameInputRate() { return _averageFrameInputRate; }
  public int getAverageByteOutputRate() { return _averageByteOutputRate; }
  public int getAverageFrameOutputRate() { return _averageFrameOutputRate; }

  /**
   * Setters store the value with no range or consistency check, so negative values are kept. A
   * non-errored count larger than the matching total is kept as well, for example 120 non-errored
   * bytes against 100 total.
   */
  public void setNonErroredBytesReceived(int val)    { _nonErroredBytesReceived = val; }
  public void setTotalBytesReceived(int val)         { _totalBytesReceived = val; }
  public void setTotalBytesTransmitted(int val)      { _totalBytesTransmitted = val; }
  public void setNonErroredFramesReceived(int val)   { _nonErroredFramesReceived = val; }
  public void setTotalFramesReceived(int val)        { _totalFramesReceived = val; }
  public void setBroadcastFramesReceived(int val)    { _broadcastFramesReceived = val; }
  public void setMulticastFramesReceived(int val)    { _multicastFramesReceived = val; }
  public void setTotalFramesTransmitted(int val)     { _totalFramesTransmitted = val; }
  public void setCrcAlignmentErrors(int val)         { _crcAlignmentErrors = val; }
  public void setOversizeFrameErrors(int val)        { _oversizeFrameErrors = val; }
  public void setUndersizeFrameErrors(int val)       { _undersizeFrameErrors = val; }
  public void setCollisions(int val)                 { _collisions = val; }
  public void setDroppedFrames(int val)              { _droppedFrames = val; }
  public void setAverageByteInputRate(int val)       { _averageByteInputRate = val; }
  public void setAverageFrameInputRate(int val)      { _averageFrameInputRate = val; }
  public void setAverageByteOutputRate(int val)      { _averageByteOutputRate = val; }
  public void setAverageFrameOutputRate(int val)     { _averageFrameOutputRate = val; }

  /**
   * Builds the text with one chained StringBuffer: a "SwitchStats=[" header line, then one "Label
   * = value" line per field in declaration order, then a closing "]" line. With all fields at 0
   * this gives 19 newline-terminated lines, each middle one ending in "= 0".
   */
  public String toString()
  {
    // Labels are padded with spaces so the "=" signs line up in one column. Values come through
    // the public getters rather than the fields, so a subclass that overrides a getter changes
    // what is printed.
    String s = new StringBuffer("SwitchStats=[\n").
      append("NonErroredBytesReceived   = ").
        append(getNonErroredBytesReceived()).append("\n").
      append("TotalBytesReceived        = ").
        append(getTotalBytesReceived()).append("\n").
      append("TotalBytesTransmitted     = ").
        append(getTotalBytesTransmitted()).append("\n").
      append("NonErroredFramesReceived  = ").
        append(getNonErroredFramesReceived()).append("\n").
      append("TotalFramesReceived       = ").
        append(getTotalFramesReceived()).append("\n").
      append("BroadcastFramesReceived   = ").
        append(getBroadcastFramesReceived()).append("\n").
      append("MulticastFramesReceived   = ").
        append(getMulticastFramesReceived()).append("\n").
      append("TotalFramesTransmitted    = ").
        append(getTotalFramesTransmitted()).append("\n").
      append("CrcAlignmentErrors        = ").
        append(getCrcAlignmentErrors()).append("\n").
      append("OversizeFrameErrors       = ").
        append(getOversizeFrameErrors()).append("\n").
      append("UndersizeFrameErrors      = ").
        append(getUndersizeFrameErrors()).append("\n").
      append("Collisions                = ").
        append(getCollisions()).append("\n").
      append("DroppedFrames             = ").
        append(getDroppedFrames()).append("\n").
      append("AverageByteInputRate      = ").
        append(getAverageByteInputRate()).append("\n").
      append("AverageFrameInputRate     = ").
        append(getAverageFrameInputRate()).append("\n").
      append("AverageByteOutputRate     = ").
        append(getAverageByteOutputRate()).append("\n").
      append("AverageFrameOutputRate    = ").
        append(getAverageFrameOutputRate()).append("\n").
      append("]\n").toString();
    // The returned string always ends with a newline after "]".
    return s;
  }
  
}
