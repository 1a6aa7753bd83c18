package app.util;

import androidx.collection.SimpleArrayMap;

public abstract class ArrayMapBase extends SimpleArrayMap {

    protected ArrayMapBase() {
        super(0);
    }

}
