/*
 * Keeps a mutable tally tied to a PlaybackState, where accumulate adds each amount to total and
 * latches anyPositive once any positive amount arrives.
 */
package playback.session;

public final class Counters {
	public PlaybackState state;
	public int total;
	public boolean anyPositive;
	public int countE;
	public int countG;
	public boolean enabledFlag;
	public boolean flagF;

	public Counters(PlaybackState state) {
		this.state = state;
	}

	public final void accumulate(int amount) {
		anyPositive |= amount > 0;
		total += amount;
	}
}
