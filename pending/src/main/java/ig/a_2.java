/*
 * Singleton enum whose apply and call each return a new empty ArrayList, so it can serve as a
 * supplier of fresh lists.
 */
package ig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import uf.e_2;

public enum a_2 implements Callable<List<Object>>, e_2 {
    INSTANCE;

    a_2() {}

    @Override
    public final Object apply(Object it) throws Exception {
        return new ArrayList<>();
    }

    @Override
    public List<Object> call() throws Exception {
        return new ArrayList<>();
    }
}
