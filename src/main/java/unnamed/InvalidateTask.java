package unnamed;

/**
 * Wraps a view's invalidate call so it can be queued as a Runnable.
 */
final class InvalidateTask implements Runnable {
	final InvalidatableView  v;
	InvalidateTask(InvalidatableView  view) {
		v = view;
	}
	@Override
	public final void run() {
		v.invalidate();
	}
}
