package support;

import com.fenvolia.ixvonex.service.ServiceIxvoNex;

/**
 * Injector the service component implements for ServiceIxvoNex. BaseIxvoNexService casts the
 * generated component to this and calls it once per service.
 */
public interface ServiceInjector {
    void injectServiceIxvoNex(ServiceIxvoNex service);
}
