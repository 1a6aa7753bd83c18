/*
 * A one-argument callback that casts its argument to J0_2 and returns
 * TypeApproximations.approximate of it. INSTANCE is a shared ready-made instance.
 */
package app.belvotix;

import kotlinfunctions.CommandSender;

import kotlin.reflect.jvm.internal.impl.types.J0_2;

class ApproximatorFunction implements CommandSender {
    public static final ApproximatorFunction INSTANCE = new ApproximatorFunction();

    public ApproximatorFunction() {
    }

    @Override
    public Object invoke(Object obj) {
        return TypeApproximations.approximate((J0_2) obj);
    }
}
