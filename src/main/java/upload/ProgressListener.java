package upload;

/**
 * Upload progress: the KBs sent so far of the total (100 of 100 when done).
 */
public interface ProgressListener {
    void onProgress(Long progress, Long total);
}
