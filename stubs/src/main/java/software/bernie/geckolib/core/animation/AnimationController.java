// Stand-in for GeckoLib's AnimationController: each frame it calls its handler and keeps the
// animation the handler sets. A new animation (or any after forceAnimationReset) starts RUNNING; a
// played one stops after PLAY_FRAMES frames, a looped one never does. STOP from the handler clears it.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.core.object.PlayState;

public class AnimationController<T> {
	public static final int PLAY_FRAMES = 10;
	private final String name;
	private final AnimationStateHandler<T> handler;
	private RawAnimation currentAnimation;
	private State animationState = State.STOPPED;
	private boolean needsAnimationReset;
	private int frames;
	private int animationsStarted;

	public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> handler) {
		this.name = name;
		this.handler = handler;
	}

	public String getName() {
		return name;
	}

	public State getAnimationState() {
		return animationState;
	}

	public RawAnimation getCurrentRawAnimation() {
		return currentAnimation;
	}

	/** How many animations this controller has started so far. */
	public int getAnimationsStarted() {
		return animationsStarted;
	}

	public void forceAnimationReset() {
		needsAnimationReset = true;
	}

	public void setAnimation(RawAnimation animation) {
		if (animation == null || (!needsAnimationReset && animation.equals(currentAnimation)))
			return;
		currentAnimation = animation;
		needsAnimationReset = false;
		animationState = State.RUNNING;
		frames = 0;
		animationsStarted++;
	}

	/** One frame. */
	public void process(AnimationState<T> state) {
		if (handler.handle(state.withController(this)) == PlayState.STOP) {
			currentAnimation = null;
			animationState = State.STOPPED;
			return;
		}
		if (animationState == State.RUNNING && !currentAnimation.loops() && ++frames >= PLAY_FRAMES)
			animationState = State.STOPPED;
	}

	public enum State {
		RUNNING, TRANSITIONING, PAUSED, STOPPED
	}

	@FunctionalInterface
	public interface AnimationStateHandler<A> {
		PlayState handle(AnimationState<A> state);
	}
}
