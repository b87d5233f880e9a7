package tns.core.maco;

import java.io.Serializable;

/**
 * One member of a channel, as a View lists it.
 */
public class ChannelMember implements Serializable {

	static final long serialVersionUID = 7240367542937021547L;

	/**
	 * @param url the member's stack URL
	 * @param isListener whether the member listens on the channel
	 * @param isTalker whether the member talks on the channel
	 */
	public ChannelMember(macoURL url, boolean isListener, boolean isTalker) {
		url_ = url;
		isListener_ = isListener;
		isTalker_ = isTalker;
	}

	public macoURL getURL() { return url_; }

	public boolean isListener() { return isListener_; }

	public boolean isTalker() { return isTalker_; }

	public String toString() {
		return url_ + (isListener_ ? " listener" : "") + (isTalker_ ? " talker" : "");
	}

	private macoURL url_;
	private boolean isListener_;
	private boolean isTalker_;
}
