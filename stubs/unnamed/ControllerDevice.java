/*
 * Stand-in for the engine controller: the device at the other end of the app's Bluetooth link.
 * It speaks the frame protocol of BluetoothCommandHandler over two streams (what the app writes,
 * what the app reads): 55 00 AA 00 | L | payload | CK_lo CK_hi, L = payload length + 2,
 * CK = L + sum of the payload bytes. It keeps the 61-byte parameter record, the calibration rows
 * and the 36-byte key record it is sent and returns them when asked, and streams live frames
 * computed from its own changing state. Its key record starts all zero (unregistered).
 * It writes one frame per write, and the next only once the app has taken the previous one from
 * its socket, so that the app reads one frame per read.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class ControllerDevice {
    private static final byte[] HEADER = {(byte) 0x55, 0x00, (byte) 0xAA, 0x00};
    /** Least pause after the app has taken a frame, before the next one. */
    private static final long FRAME_GAP_MS = 20;
    /** Least pause after the app has taken a live frame. */
    private static final long LIVE_GAP_MS = 50;

    private final InputStream fromApp;
    private final OutputStream toApp;
    private final InputStream appReads;
    private final byte[] versionText = new byte[8];
    private final long chipId;

    private final byte[] parameters = new byte[61];
    private final byte[][] workRows = new byte[4 * 16][32];
    private final byte[][] otherTables = new byte[6][32];
    private final byte[] keyRecord = new byte[36];

    private final LinkedBlockingQueue<byte[]> replies = new LinkedBlockingQueue<byte[]>();
    private volatile boolean streaming;
    private volatile boolean running;
    private volatile int testMode;
    private volatile int testValue;
    private long startTime;
    private Thread reader;
    private Thread writer;

    /**
     * @param fromApp what the app writes to its socket
     * @param toApp   what the app reads from its socket
     * @param appReads the socket's input stream the app reads, to see whether it took a frame
     * @param version firmware version text (at most 8 characters)
     * @param chipId  chip id, not zero
     */
    public ControllerDevice(InputStream fromApp, OutputStream toApp, InputStream appReads, String version, long chipId) {
        this.fromApp = fromApp;
        this.toApp = toApp;
        this.appReads = appReads;
        byte[] text = version.getBytes();
        System.arraycopy(text, 0, this.versionText, 0, Math.min(text.length, 8));
        this.chipId = chipId;
    }

    public synchronized void start() {
        running = true;
        startTime = System.nanoTime();
        reader = new Thread(new Runnable() {
            public void run() {
                readCommands();
            }
        }, "controller-reader");
        writer = new Thread(new Runnable() {
            public void run() {
                writeFrames();
            }
        }, "controller-writer");
        reader.setDaemon(true);
        writer.setDaemon(true);
        reader.start();
        writer.start();
    }

    /** Ends both threads; the app's next read then fails as on a lost link. */
    public synchronized void stop() throws InterruptedException {
        running = false;
        if (reader != null) {
            reader.interrupt();
            writer.interrupt();
            writer.join(2000);
        }
    }

    /** The stored parameter record (61 bytes). */
    public byte[] parameterRecord() {
        return parameters;
    }

    /** The stored key record (18-byte header, 16-byte key, 2 spare bytes). */
    public byte[] keyRecord() {
        return keyRecord;
    }

    /** Row {@code row} (0..15) of work table {@code table} (0..3), 32 bytes. */
    public byte[] workRow(int table, int row) {
        return workRows[table * 16 + row];
    }

    // ---------------------------------------------------------------- reading the app's frames

    private void readCommands() {
        byte[] pending = new byte[1024];
        int count = 0;
        byte[] chunk = new byte[256];
        try {
            while (running) {
                int n = fromApp.read(chunk);
                if (n < 0)
                    break;
                if (count + n > pending.length)
                    count = 0;
                System.arraycopy(chunk, 0, pending, count, n);
                count += n;
                count = takeFrames(pending, count);
            }
        } catch (IOException e) {
            // the app's side is gone
        }
    }

    /** Handles every whole frame at the start of buf; returns the number of bytes left. */
    private int takeFrames(byte[] buf, int count) {
        int pos = 0;
        while (true) {
            int start = indexOfHeader(buf, pos, count);
            if (start < 0) {
                pos = Math.max(pos, count - (HEADER.length - 1));
                break;
            }
            if (start + 5 > count) {
                pos = start;
                break;
            }
            int length = buf[start + 4] & 0xFF;
            int payloadLength = length - 2;
            int end = start + 5 + payloadLength + 2;
            if (payloadLength < 1) {
                pos = start + 1;
                continue;
            }
            if (end > count) {
                pos = start;
                break;
            }
            int sum = length;
            for (int i = start + 5; i < start + 5 + payloadLength; i++)
                sum += buf[i] & 0xFF;
            int lo = buf[end - 2] & 0xFF;
            int hi = buf[end - 1] & 0xFF;
            if ((sum & 0xFFFF) == (lo | (hi << 8))) {
                byte[] payload = new byte[payloadLength];
                System.arraycopy(buf, start + 5, payload, 0, payloadLength);
                handle(payload);
                pos = end;
            } else {
                pos = start + 1;
            }
        }
        System.arraycopy(buf, pos, buf, 0, count - pos);
        return count - pos;
    }

    private static int indexOfHeader(byte[] buf, int from, int count) {
        for (int i = from; i + HEADER.length <= count; i++) {
            boolean match = true;
            for (int j = 0; j < HEADER.length && match; j++)
                match = buf[i + j] == HEADER[j];
            if (match)
                return i;
        }
        return -1;
    }

    private void handle(byte[] p) {
        int command = p[0] & 0xFF;
        if (command == 0x00) {
            streaming = true;
            return;
        }
        if (command == 0xA0) {
            testMode = arg(p, 1) & 0x0F;
            testValue = arg(p, 2);
            streaming = true;
            return;
        }
        streaming = false;
        switch (command) {
            case 0xF0: {
                byte[] r = new byte[17];
                r[0] = (byte) 0xF1;
                System.arraycopy(versionText, 0, r, 1, 8);
                for (int i = 0; i < 4; i++)
                    r[13 + i] = (byte) (chipId >> (8 * i));
                reply(r);
                break;
            }
            case 0xB0: {
                byte[] r = new byte[35];
                r[0] = (byte) 0xB1;
                synchronized (keyRecord) {
                    System.arraycopy(keyRecord, 0, r, 1, 34);
                }
                reply(r);
                break;
            }
            case 0xC0:
                synchronized (keyRecord) {
                    copyIn(p, 1, keyRecord);
                }
                reply(new byte[]{(byte) 0xC1});
                break;
            case 0x10: {
                byte[] r = new byte[62];
                r[0] = 0x11;
                synchronized (parameters) {
                    System.arraycopy(parameters, 0, r, 1, 61);
                }
                reply(r);
                break;
            }
            case 0x20:
                synchronized (parameters) {
                    copyIn(p, 1, parameters);
                }
                reply(new byte[]{0x21});
                break;
            case 0x30: {
                int table = arg(p, 1);
                int row = arg(p, 2);
                byte[] r = new byte[67];
                r[0] = 0x31;
                r[1] = (byte) table;
                r[2] = (byte) row;
                copyOut(work(table, row), r, 3);
                copyOut(work(table, row + 1), r, 35);
                reply(r);
                break;
            }
            case 0x40: {
                int table = arg(p, 1);
                int row = arg(p, 2);
                copyIn(p, 3, work(table, row));
                copyIn(p, 35, work(table, row + 1));
                reply(new byte[]{0x41, (byte) table, (byte) row});
                break;
            }
            case 0x70: {
                int index = arg(p, 1);
                byte[] r = new byte[34];
                r[0] = 0x71;
                r[1] = (byte) index;
                copyOut(other(index), r, 2);
                reply(r);
                break;
            }
            case 0x80: {
                int index = arg(p, 1);
                copyIn(p, 2, other(index));
                reply(new byte[]{(byte) 0x81, (byte) index});
                break;
            }
            default:
                break;
        }
    }

    private static int arg(byte[] p, int i) {
        return i < p.length ? p[i] & 0xFF : 0;
    }

    /** Rows out of range read as zeros and keep nothing. */
    private byte[] work(int table, int row) {
        return (table < 4 && row < 16) ? workRows[table * 16 + row] : new byte[32];
    }

    private byte[] other(int index) {
        return index < 6 ? otherTables[index] : new byte[32];
    }

    private static void copyIn(byte[] p, int from, byte[] to) {
        synchronized (to) {
            System.arraycopy(p, from, to, 0, Math.max(0, Math.min(to.length, p.length - from)));
        }
    }

    private static void copyOut(byte[] from, byte[] r, int at) {
        synchronized (from) {
            System.arraycopy(from, 0, r, at, from.length);
        }
    }

    private void reply(byte[] payload) {
        replies.add(payload);
    }

    // ---------------------------------------------------------------- writing to the app

    private void writeFrames() {
        try {
            while (running) {
                byte[] payload = replies.poll(FRAME_GAP_MS, TimeUnit.MILLISECONDS);
                boolean live = payload == null;
                if (live) {
                    if (!streaming)
                        continue;
                    payload = liveFrame();
                }
                toApp.write(frame(payload));
                toApp.flush();
                // the next frame only once the app has taken this one, and the gap after that
                while (running && appReads.available() > 0)
                    Thread.sleep(2);
                Thread.sleep(live ? LIVE_GAP_MS : FRAME_GAP_MS);
            }
        } catch (IOException e) {
            // the app's side is gone
        } catch (InterruptedException e) {
            // stopped
        }
    }

    static byte[] frame(byte[] payload) {
        int length = payload.length + 2;
        byte[] f = new byte[payload.length + 7];
        System.arraycopy(HEADER, 0, f, 0, 4);
        f[4] = (byte) length;
        System.arraycopy(payload, 0, f, 5, payload.length);
        int sum = length;
        for (byte b : payload)
            sum += b & 0xFF;
        f[f.length - 2] = (byte) sum;
        f[f.length - 1] = (byte) (sum >> 8);
        return f;
    }

    /** 01 + d0..d20, from the engine state at this moment. */
    private byte[] liveFrame() {
        double t = (System.nanoTime() - startTime) / 1e9;
        double load = 0.5 - 0.5 * Math.cos(t * 0.7);
        int rpm = (int) (850 + 2650 * load);
        int period = 10000000 / rpm;
        int table;
        int octane;
        synchronized (parameters) {
            table = (parameters[1] >> 4) & 0x03;
            octane = parameters[2];
        }
        double temperature = Math.min(90.0, 20.0 + 3.0 * t);
        double volts = 13.8 + 0.3 * Math.sin(t * 1.3);
        double advance = 8.0 + rpm / 150.0 + octane / 2.0;
        int workMode = rpm < 1200 ? 2 : 3;

        byte[] p = new byte[22];
        p[0] = 0x01;
        p[1] = (byte) (workMode | (testMode << 4));
        p[2] = (byte) (table | 0x04 | (((int) t & 1) << 3) | (rpm < 1200 ? 0x10 : 0));
        p[3] = (byte) 0x07;
        p[4] = (byte) octane;
        p[5] = (byte) Math.round(advance * 2);
        p[6] = (byte) (load * 15 * 16);
        p[7] = (byte) period;
        p[8] = (byte) (period >> 8);
        p[9] = (byte) period;
        p[10] = (byte) (period >> 8);
        p[11] = adc(1.0 + 2.5 * load);
        p[12] = adc(4.0 - temperature / 30.0);
        p[13] = adc(0.5 + 4.0 * load);
        p[14] = adc(0.3 + 0.2 * Math.abs(Math.sin(t * 5)));
        p[15] = (byte) Math.round(temperature);
        p[16] = (byte) Math.round(volts * 10);
        p[17] = (byte) Math.round(2 * (2.0 + load * 3.0 + testValue / 100.0));
        p[18] = adc(volts / 4.0);
        return p;
    }

    private static byte adc(double volts) {
        return (byte) Math.max(0, Math.min(255, Math.round(volts * 256 / 5)));
    }
}
