package async;

/**
 * Called once an asset is sent, with its id (null when there was nothing to send).
 */
public interface AssetCallback {
    void run(String assetId);
}
