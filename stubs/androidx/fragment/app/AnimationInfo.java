package androidx.fragment.app;

/**
 * Stand-in for DefaultSpecialEffectsController's private AnimationInfo (R8 name e_2): c holds the
 * special effect, whose completion a is told when this info's animation has ended.
 */
public final class e_2 {
  public final Effect c;

  public e_2(Effect effect) {
    this.c = effect;
  }

  /** The special effect an animation belongs to. */
  public static final class Effect {
    public final Completion a;

    public Effect(Completion completion) {
      this.a = completion;
    }
  }

  /** Completes a special effect. */
  public interface Completion {
    void c(e_2 info);
  }
}
