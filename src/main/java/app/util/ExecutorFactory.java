package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public interface ExecutorFactory {

    ExecutorService newExecutor(int config, ThreadFactory newFactory, int otherParams);

}
