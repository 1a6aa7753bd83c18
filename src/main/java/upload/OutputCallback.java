package upload;

/**
 * Receives the text an upload reports (the server's response).
 */
public interface OutputCallback {
    void run(String message);
}
