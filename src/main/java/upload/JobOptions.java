package upload;

/**
 * Options of an upload run as a background job (FileUpload with async set); none are read yet.
 */
public class JobOptions {
}
