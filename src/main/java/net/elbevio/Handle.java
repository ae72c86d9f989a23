/*
 * Contract for NIO key handlers that can report a timeout.
 */
package net.elbevio;

import java.nio.channels.SelectionKey;

public interface Handle {
	boolean isTimeOut();

	void handle(SelectionKey key);
}
