import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad SDK's VservManager; ad services are not rebuilt here. It shows no ad:
 * showAtEnd only ends the MIDlet, as the real one does once its end ad is over.
 */
public class VservManager {

	private final MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public void showAtEnd() {
		midlet.notifyDestroyed();
	}
}
