package androidx.emoji2.text;

/**
 * Stand-in for androidx.emoji2.text.EmojiCompat (emoji2 is not on the class path; its internals are
 * package-private). sInstance is the configured instance, get() returns it, getLoadState() reports the
 * load state (LOAD_STATE_LOADING, LOAD_STATE_SUCCEEDED or LOAD_STATE_FAILED).
 */
public class EmojiCompat {
  public static final int LOAD_STATE_LOADING = 0;
  public static final int LOAD_STATE_SUCCEEDED = 1;
  public static final int LOAD_STATE_FAILED = 2;

  public static volatile EmojiCompat sInstance;

  public final CompatInternal mHelper;
  public volatile int mLoadState;

  public EmojiCompat(CompatInternal helper) {
    this.mHelper = helper;
  }

  public static EmojiCompat get() {
    EmojiCompat instance = sInstance;
    if (instance == null) {
      throw new IllegalStateException("EmojiCompat is not initialized.");
    }
    return instance;
  }

  public int getLoadState() {
    return mLoadState;
  }

  /**
   * EmojiCompat's InitCallback: onFailed is called when loading failed, onInitialized when it
   * succeeded. Both do nothing by default.
   */
  public abstract static class InitCallback {
    public void onFailed(Throwable throwable) {
    }

    public void onInitialized() {
    }
  }

  /** EmojiCompat's internal helper: mMetadataRepo is its metadata repository. */
  public static class CompatInternal {
    public final MetadataRepo mMetadataRepo;

    public CompatInternal(MetadataRepo repo) {
      this.mMetadataRepo = repo;
    }
  }
}
