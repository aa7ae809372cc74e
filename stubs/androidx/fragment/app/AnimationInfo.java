package androidx.fragment.app;

/**
 * Stand-in for DefaultSpecialEffectsController's private AnimationInfo: effect holds the special
 * effect, whose completion is told when this info's animation has ended.
 */
public final class AnimationInfo {
  public final Effect effect;

  public AnimationInfo(Effect effect) {
    this.effect = effect;
  }

  /** The special effect an animation belongs to. */
  public static final class Effect {
    public final Completion completion;

    public Effect(Completion completion) {
      this.completion = completion;
    }
  }

  /** Completes a special effect. */
  public interface Completion {
    void complete(AnimationInfo info);
  }
}
