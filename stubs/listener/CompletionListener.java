package listener;

/** Stand-in for an AppLovin SDK internal completion listener; named as a type only. */
public interface CompletionListener {
}
