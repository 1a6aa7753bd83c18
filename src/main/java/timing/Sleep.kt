package timing

/** Waits on the calling thread. */
fun sleep(millis: Long) {
    Thread.sleep(millis)
}
