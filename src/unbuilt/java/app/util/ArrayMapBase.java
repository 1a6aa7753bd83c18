package app.util;

import androidx.collection.z_2;

public abstract class ArrayMapBase extends z_2 {

    protected ArrayMapBase() {
        super(0);
    }

}
