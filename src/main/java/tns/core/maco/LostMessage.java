/*
 * An Event that adds a from/to sequence range and a channel to a stack and destination. Both
 * sequence bounds default to -1 when not set.
 */
package tns.core.maco;

public class LostMessage extends Event {

private long from_ = -1;
private long to_ = -1;
private macoURL channel_;

static final long serialVersionUID = 5330974150726206641L;

public LostMessage() {}

public LostMessage(Stack stack, long from, long to, macoURL destination, macoURL channel) {
	super(stack, destination);
	from_ = from;
	to_ = to;
	channel_ = channel;
}

public void setFromSeq(long seqNum) { from_ = seqNum; }

public long getFromSeq() { return from_; }

public void setToSeq(long seqNum) { to_ = seqNum; }

public long getToSeq() { return to_; }

public macoURL getChannel() { return channel_; }

/**
 * Fixed type identifier for this event.
 */
public int id() { return 7; }
}
