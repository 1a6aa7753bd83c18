/*
 * Immutable value pairing a sensor number with an availability flag; equality and hashing use both
 * fields.
 */
package ixvonex.shake;

public final class SensorStatus {
    private final int number;
    private final boolean available;

    public SensorStatus(int number, boolean available) {
        this.number = number;
        this.available = available;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SensorStatus)) {
            return false;
        }
        SensorStatus sensorIxvoNex = (SensorStatus)other;
        if (this.number != sensorIxvoNex.number) {
            return false;
        }
        return this.available == sensorIxvoNex.available;
    }

    @Override
    public int hashCode() {
        // The result is number*31 plus the flag's hash, so equal instances hash equally. For
        // example, number 2 and available true give 62+1231=1293.
        return Integer.hashCode(this.number) * 31 + Boolean.hashCode(this.available);
    }

    @Override
    public String toString() {
        // The printed name is SensorIxvoNex, not the class name.
        return "SensorIxvoNex(number=" + this.number + ", available=" + this.available + ")";
    }
}
