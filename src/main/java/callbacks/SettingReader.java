package callbacks;

/** Reads one setting by name from a source (e.g. a ContentResolver). */
public interface SettingReader<S, N, V> {
    V read(S source, N name);
}
