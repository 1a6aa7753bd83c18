/*
 * Runs one shell command against an ADB daemon over TCP and returns its text output as an RxJava
 * Single. Connections are authenticated with a key pair loaded from two cache files, or generated
 * and saved there when loading fails. runCommand can first switch the global adb_enabled setting
 * on and wait until a test command succeeds, then switch it back off when the command is closed.
 * Output is read until the shell prompt seen in the second line reappears, the stream closes or
 * the timeout fires; on timeout the text gathered so far is returned instead of an error.
 */
package app.adb

import android.content.Context
import android.util.Log
import app.rx.retryWithDelay
import app.rx.singleFromRunnableCompute
import app.rx.singleSubscribeIo
import com.fenvolia.common.SettingType
import com.fenvolia.common.encodeBase64
import com.fenvolia.common.getCacheFile
import com.fenvolia.common.removeSubstring
import com.tananaev.adblib.AdbBase64
import com.tananaev.adblib.AdbConnection
import com.tananaev.adblib.AdbCrypto
import com.tananaev.adblib.AdbStream
import io.reactivex.rxjava3.core.Single
import java.net.ConnectException
import java.net.Socket
import java.util.concurrent.TimeUnit
import timing.sleep

class AdbWifiHelper(private val context: Context) {

    fun logDebug(s: String, throwable: Throwable? = null): Int {
        return Log.d("ADB", s, throwable)
    }

    private val privateKeyFile by lazy {
        context.getCacheFile("priv.key")
    }
    private val publicKeyFile by lazy {
        context.getCacheFile("pub.key")
    }

    private val bytesDecoder by lazy {
        AdbBase64 { bs -> bs.encodeBase64() }
    }

    /**
     * Resolved once per helper instance. If either key file is missing or loading throws, a new
     * pair is generated and written over both files, so later instances reuse it.
     */
    private val adbCrypto by lazy {
        val holder = if (!publicKeyFile.exists() || !privateKeyFile.exists()) {
            null
        } else {
            try {
                AdbCrypto.loadAdbKeyPair(bytesDecoder, privateKeyFile, publicKeyFile)
            } catch (e: Throwable) {
                logDebug("Couldn't read adb crypto from file", e)
                null
            }
        }

        if (holder == null) {
            val kp = AdbCrypto.generateAdbKeyPair(bytesDecoder)
            kp.saveAdbKeyPair(privateKeyFile, publicKeyFile)
            logDebug("Generated new adb crypto key pair")
            kp
        } else {
            logDebug("Loaded existing adb crypto key pair")
            holder
        }
    }

    class AdbConnectArgs(
        val ip: String,
        val port: Int,
        val command: String,
        val timeoutMillis: Int,
        val stripFirstLine: Boolean,
        val enableIfDisabled: Boolean
    )

    class AdbConnectException: RuntimeException("Can't connect to ADB Wifi. Check here: https://help.example/userguide/en/help/ah_adb_wifi.html") {

    }

    fun runCommand(args: AdbConnectArgs): Single<String> {
        var stream: AdbStream? = null
        var c: AdbConnection? = null

        val settingType = SettingType.Global
        val enableSettingName = "adb_enabled"
        // The setting is read when runCommand is called, not on subscription. enable is true only
        // when asked for and the stored value isn't exactly "1".
        val enabledValue = settingType.getter(enableSettingName) as String?
        val enable = args.enableIfDisabled && enabledValue != "1"

        // Switches ADB on or off if it had to be enabled for this command; when switching on, waits until it accepts connections
        fun enableSetting(value: String) {
            if (!enable) return
            settingType.setter.invoke(enableSettingName, value)
            sleep(250)
            if(value == "1") {
                val wait = singleFromRunnableCompute {
                    testConnection()
                        .timeout(2, TimeUnit.SECONDS)
                        .map {
                            // A false result is turned into an error so that the retry below tries
                            // again.
                            if (!it) {
                                throw RuntimeException("Can't enable debugging")
                            }
                            it
                        }
                }
                // blockingGet holds the calling thread until the probe succeeds; if every attempt
                // fails, the error escapes enableSetting and fails the command.
                wait.retryWithDelay(3, 1, TimeUnit.SECONDS).blockingGet()
            }
        }

        // Reached from the read loop's finally and from both doFinally hooks, so it may run more
        // than once; any error while restoring the setting or closing is swallowed.
        fun closeAll() {
            try {
                enableSetting("0")
                stream?.close()
                c?.close()
            } catch (e: Throwable) {
            }
        }

        return singleFromRunnableCompute {
            enableSetting("1")

            val connection: AdbConnection
            // Only ConnectException becomes AdbConnectException; other failures while creating the
            // socket or handshaking propagate unchanged. c is set before connect() so that
            // closeAll can close a half-open connection.
            try {
                val socket = Socket(args.ip, args.port)
                connection = AdbConnection.create(socket, adbCrypto)
                c = connection
                connection.connect()
            } catch (ex: ConnectException) {
                throw AdbConnectException()
            }

            val s: AdbStream
            try {
                s = connection.open("shell:")
                stream = s
            } catch (e: Throwable) {
                throw AdbConnectException()
            }

            s.write(args.command + '\n')

            val bb = StringBuilder()

            // With stripFirstLine, only the third line is kept: "a\nb\nc\nd" gives "c", and fewer
            // than three lines give an empty string.
            fun output() = bb.toString().removeSubstring("\r").removeSubstring("^@")
                .let { if (args.stripFirstLine) it.split("\n").drop(2).take(1).joinToString("\n") else it }

            // Reading runs as its own Single. If it outlasts timeoutMillis, the timeout error is
            // replaced by whatever output has been buffered so far.
            singleSubscribeIo {
                var commandEnded: String? = null
                try {
                    while (!s.isClosed()) {
                        val bytes = s.read()
                        val contentRead = String(bytes, charset("US-ASCII"))
                        bb.append(contentRead)

                        if(commandEnded?.let { contentRead.contains(it) } == true) {
                            break
                        }

                        // Once the first lines are in, the shell prompt is known; it shows up again when the command is done
                        if (commandEnded == null) {
                            val currentText = bb.toString()
                            val newLineCount = currentText.count { it == '\n' }
                            if(newLineCount >= 2) {
                                // For example, a second line of "device:/ $ test" yields the
                                // prompt "device:/ $", which ends reading once a later chunk
                                // contains it.
                                val lastLine = currentText.split("\n")[1].removeSubstring("^@")
                                val commandDirectory = lastLine.substringBefore(":/")
                                val currentDirectory = "$commandDirectory:/ $"
                                commandEnded = currentDirectory
                                // The prompt may already be in the chunk that revealed it; there
                                // it is recognised only when "|" comes directly before it.
                                if(contentRead.contains("|$currentDirectory")) {
                                    break
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // A read failure replaces everything read so far with an "Error:" message,
                    // which is returned as normal output rather than as an error.
                    bb.clear()
                    bb.append("Error: ${e.message}")
                } finally {
                    closeAll()
                }

                output()
            }
                .timeout(args.timeoutMillis.toLong(), TimeUnit.MILLISECONDS)
                .onErrorResumeNext { Single.just(output()) }
                .doFinally { closeAll() }
        }.doFinally { closeAll() }
    }

    /**
     *
     * Connects to an ADB Wifi port to run a shell command
     *
     * @param command. Command to run.
     * @param timeoutMillis. Timeout time for command to run. If it doesn't finish in time, the output read so far will be returned
     * @param stripFirstLine. Set to "true" so that only the 3rd line of the output is returned
     * @param port. ADB Wifi port
     * @param host. Host where ADB is running.
     */
    fun connect(command: String, timeoutMillis: Int = 1000, stripFirstLine: Boolean = false, port: Int = context.defaultAdbPort, host: String = "localhost", enableIfDisabled: Boolean = false): Single<String> {
        val args = AdbConnectArgs(
            ip = host,
            port = port,
            command = command,
            timeoutMillis = timeoutMillis,
            stripFirstLine = stripFirstLine,
            enableIfDisabled = enableIfDisabled
        )
        return runCommand(args)
    }

    /**
     * Gives true for any emitted output, including an "Error:" text or partial output after a
     * timeout. Gives false only when the Single errors or when connect throws while building it.
     */
    fun tryCommand(command: String, timeoutMillis: Int = 1000): Single<Boolean> {
        return try {
            connect(command, timeoutMillis)
                .map { true }
                .onErrorResumeNext { Single.just(false) }
        } catch (e: Throwable) {
            Single.just(false)
        }
    }

    /**
     * Success means a shell stream was opened and written to, not that the command itself
     * succeeded.
     */
    fun testConnection() = tryCommand("test")

    companion object AdbWifiFactory {

        /**
         * Test if we can connect
         */
        fun testAdbWifi(context: Context): Single<Boolean> {
            // A fresh helper is built on each call, so the key pair is read from the cache files
            // again.
            return AdbWifiHelper(context).testConnection()
        }
    }

}
