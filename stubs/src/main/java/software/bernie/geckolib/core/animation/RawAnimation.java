// Stand-in for GeckoLib's RawAnimation: named animations played once or looped, in order.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
	private final List<Stage> stages = new ArrayList<>();

	private RawAnimation() {
	}

	public static RawAnimation begin() {
		return new RawAnimation();
	}

	/**
	 * Only play-once and looped stages exist here, while GeckoLib also has held and wait stages.
	 */
	public RawAnimation thenPlay(String animationName) {
		stages.add(new Stage(animationName, false));
		return this;
	}

	public RawAnimation thenLoop(String animationName) {
		stages.add(new Stage(animationName, true));
		return this;
	}

	boolean loops() {
		return !stages.isEmpty() && stages.get(stages.size() - 1).loop();
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof RawAnimation animation && stages.equals(animation.stages);
	}

	@Override
	public int hashCode() {
		return stages.hashCode();
	}

	@Override
	public String toString() {
		return String.join(" then ", stages.stream().map(Stage::animationName).toList());
	}

	private record Stage(String animationName, boolean loop) {
	}
}
