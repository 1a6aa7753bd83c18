/*
 * Returns the sensor list from the injected SensorRepository unchanged, with no filtering or
 * mapping.
 */
package app.sensors;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Lista de sensores de modo generico.
 */
public final class SensorListUseCase {
    private final SensorRepository repository;

    public SensorListUseCase(SensorRepository repository) {
        // A null repository fails here, at construction, instead of later.
        Intrinsics.checkNotNullParameter(repository, "repository");

        this.repository = repository;
    }

    public final List<SensorUiModel> getSensors() {
        return repository.getSensors();
    }
}
