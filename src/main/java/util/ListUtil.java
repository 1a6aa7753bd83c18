package util;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the items of a list.
 */
public class ListUtil {
    public interface MapFunction<T, R> {
        R run(T item);
    }

    public static <T, R> List<R> map(List<T> items, MapFunction<T, R> function) {
        ArrayList<R> result = new ArrayList<>();
        for (T item : items) result.add(function.run(item));
        return result;
    }
}
