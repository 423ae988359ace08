/*
 * Something that can be started and stopped, each call returning a success flag.
 */
package unnamed;

public interface Toggleable {
	public abstract boolean start();

	public abstract boolean stop();
}
