package callbacks;

/** One result handed back, with an answer of its own (as a Kotlin function of one argument). */
public interface ResultCallback {
    Object onResult(Object result);
}
